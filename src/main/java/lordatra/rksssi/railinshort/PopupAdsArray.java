/*
 * Read-only gson model of one pop-up ad entry, mapping "ad_id", "img_url", "ad_url" and "position"
 * to fields; with no setters, values come only from deserialisation and stay null for keys absent
 * in the JSON.
 */
package lordatra.rksssi.railinshort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopupAdsArray {
    @SerializedName("ad_id")
    @Expose
    private String adId;

    @SerializedName("img_url")
    @Expose
    private String imgUrl;

    @SerializedName("ad_url")
    @Expose
    private String adUrl;

    @SerializedName("position")
    @Expose
    private String position;

    /**
     * @return The adId
     */
    public String getAdId() {
        return adId;
    }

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

    /**
     * @return The position
     */
    public String getPosition() {
        return position;
    }

}
