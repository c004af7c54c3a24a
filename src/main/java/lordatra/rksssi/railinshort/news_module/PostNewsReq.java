/*
 * Request body for posting a news item. Each setter fills one field, and @SerializedName gives the
 * JSON key it is sent under, such as zone_id for zoneId and user_id for userId.
 */
package lordatra.rksssi.railinshort.news_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There are setters only, so the values leave the object through serialization of its fields.
 */
public class PostNewsReq {
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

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
     * news_link is taken as a plain string, and nothing here checks its form.
     */
    @SerializedName("news_link")
    @Expose
    private String newsLink;

    /**
     * Every field is a String, including the ids, so numbers have to be passed as text.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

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
     * @param newsLink The news_link
     */
    public void setNewsLink(String newsLink) {
        this.newsLink = newsLink;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
