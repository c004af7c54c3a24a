/*
 * Request body for fetching news with category, zone id, division id and posted date filters plus
 * the device id, each written by gson under its snake_case key. Values are strings set through
 * setters only; the class is never read back in Java.
 */
package lordatra.rksssi.railinshort.news_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetNewsReq {
    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("zone_id")
    @Expose
    private String zoneId;

    @SerializedName("division_id")
    @Expose
    private String divisionId;

    /**
     * The date goes out in whatever text form the caller gives.
     */
    @SerializedName("posted_date")
    @Expose
    private String postedDate;

    @SerializedName("device_id")
    @Expose
    private String deviceId;

    /**
     * @param category The category
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @param zoneId The zone_id
     */
    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * @param divisionId The division_id
     */
    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    /**
     * @param postedDate The posted_date
     */
    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }

    /**
     * @param deviceId The device_id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
