/*
 * Read-only gson model of one slider item with an image URL ("img_url") and a target URL
 * ("ad_url"); either getter returns null when its key is absent.
 */
package lordatra.rksssi.railinshort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SliderArray1 {
    @SerializedName("img_url")
    @Expose
    private String imgUrl;

    @SerializedName("ad_url")
    @Expose
    private String adUrl;

    /**
     * @return The imgUrl
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * @return The adUrl
     */
    public String getAdUrl() {
        return adUrl;
    }

}
