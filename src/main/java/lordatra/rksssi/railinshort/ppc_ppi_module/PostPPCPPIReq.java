/*
 * Request body with three string fields sent under the keys ad_id, advert_opt and type. It has
 * setters only, so the values leave the object only through the JSON converter.
 */
package lordatra.rksssi.railinshort.ppc_ppi_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostPPCPPIReq {
    @SerializedName("ad_id")
    @Expose
    private String adId;

    @SerializedName("advert_opt")
    @Expose
    private String advertOpt;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * @param adId The ad_id
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * @param advertOpt The advert_opt
     */
    public void setAdvertOpt(String advertOpt) {
        this.advertOpt = advertOpt;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

}
