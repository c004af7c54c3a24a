package lordatra.rksssi.railinshort;

import java.util.List;

/**
 * One row of a list screen (not a gson model). The fields mean what each screen puts in them:
 * notifications use the 8-text form, rakhi cards the 7-text + images + type form, the rakhi
 * cart the 10-text form.
 */
public class DataObject {
    /**
     * Fields a constructor does not set stay null: notification rows leave mText8..10 and images
     * null, and card rows leave mText8..10 null.
     */
    private String mText1, mText2, mText3, mText4, mText5, mText6, mText7, mText8, mText9, mText10;
    private String mr;
    private List<String> images;

    /**
     * Notification row: the fifth argument is the type (getmr), the ones after it go to mText5..7.
     */
    public DataObject(String mText1, String mText2, String mText3, String mText4, String mr,
                      String mText5, String mText6, String mText7) {
        this.mText1 = mText1;
        this.mText2 = mText2;
        this.mText3 = mText3;
        this.mText4 = mText4;
        // mr is the fifth argument but is stored apart from the texts. A caller passing texts in
        // numeric order would shift every value after the fourth by one.
        this.mr = mr;
        this.mText5 = mText5;
        this.mText6 = mText6;
        this.mText7 = mText7;
    }

    /**
     * Rakhi card: mText1..mText7, the image URLs and the type (getmr).
     */
    public DataObject(String mText1, String mText2, String mText3, String mText4, String mText5,
                      String mText6, String mText7, List<String> images, String mr) {
        this.mText1 = mText1;
        this.mText2 = mText2;
        this.mText3 = mText3;
        this.mText4 = mText4;
        this.mText5 = mText5;
        this.mText6 = mText6;
        this.mText7 = mText7;
        // The list is kept by reference, so later changes the caller makes to it show through
        // getImages.
        this.images = images;
        this.mr = mr;
    }

    /**
     * Cart row: mText1..mText10 in order.
     */
    public DataObject(String mText1, String mText2, String mText3, String mText4, String mText5,
                      String mText6, String mText7, String mText8, String mText9, String mText10) {
        // Reuses the card constructor with null images and a null type, so cart rows return null
        // from getImages and getmr.
        this(mText1, mText2, mText3, mText4, mText5, mText6, mText7, null, null);
        this.mText8 = mText8;
        this.mText9 = mText9;
        this.mText10 = mText10;
    }

    /**
     * @return The mText1
     */
    public String getmText1() {
        return mText1;
    }

    /**
     * @return The mText2
     */
    public String getmText2() {
        return mText2;
    }

    /**
     * @return The mText3
     */
    public String getmText3() {
        return mText3;
    }

    /**
     * @return The mText4
     */
    public String getmText4() {
        return mText4;
    }

    /**
     * @return The mText5
     */
    public String getmText5() {
        return mText5;
    }

    /**
     * @return The mText6
     */
    public String getmText6() {
        return mText6;
    }

    /**
     * @return The mText7
     */
    public String getmText7() {
        return mText7;
    }

    /**
     * @return The mText8
     */
    public String getmText8() {
        return mText8;
    }

    /**
     * @return The mText9
     */
    public String getmText9() {
        return mText9;
    }

    /**
     * @return The mText10
     */
    public String getmText10() {
        return mText10;
    }

    /**
     * @return The mr
     */
    public String getmr() {
        return mr;
    }

    /**
     * @return The images
     */
    public List<String> getImages() {
        return images;
    }

}
