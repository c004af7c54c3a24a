/*
 * Request body for posting a pop-up ad: the caller fills it through the setters and gson writes
 * each field under its @SerializedName key, such as noOfDays as "no_of_days" and imgString as
 * "img_string". Every value, the day count and start date included, travels as a string, so any
 * number or date formatting is left to the caller. The class has no getters; it is only written to
 * and then handed to the serialiser.
 */
package lordatra.rksssi.railinshort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LordatraPostPopUpAdReq {
    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("ppcppi")
    @Expose
    private String ppcppi;

    @SerializedName("advertopt")
    @Expose
    private String advertopt;

    /**
     * Kept as a string, so a count such as 7 goes out quoted as "7".
     */
    @SerializedName("no_of_days")
    @Expose
    private String noOfDays;

    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;

    @SerializedName("transaction_id")
    @Expose
    private String transactionId;

    /**
     * Start date text is sent unchanged; no format is checked here.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;

    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * The image travels inside the JSON as this one string value, so its length adds directly to
     * the request size.
     */
    @SerializedName("img_string")
    @Expose
    private String imgString;

    /**
     * The Java name keeps the underscore, so its setter is setReferral_no, unlike the camel-case
     * fields.
     */
    @SerializedName("referral_no")
    @Expose
    private String referral_no;

    /**
     * @param position The position
     */
    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param ppcppi The ppcppi
     */
    public void setPpcppi(String ppcppi) {
        this.ppcppi = ppcppi;
    }

    /**
     * @param advertopt The advertopt
     */
    public void setAdvertopt(String advertopt) {
        this.advertopt = advertopt;
    }

    /**
     * @param noOfDays The no_of_days
     */
    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    /**
     * @param paymentStatus The payment_status
     */
    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * @param transactionId The transaction_id
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * @param startDate The start_date
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @param imgString The img_string
     */
    public void setImgString(String imgString) {
        this.imgString = imgString;
    }

    /**
     * @param referral_no The referral_no
     */
    public void setReferral_no(String referral_no) {
        this.referral_no = referral_no;
    }

}
