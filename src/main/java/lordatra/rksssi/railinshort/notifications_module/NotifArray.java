/*
 * One notification row from the result_array of GetNotifRes, filled from JSON by the
 * @SerializedName keys and read through getters only. Every value is kept as a String, including
 * news_id and posted_date_time.
 */
package lordatra.rksssi.railinshort.notifications_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotifArray {
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    /**
     * linked_url is returned as received, and nothing here checks its form.
     */
    @SerializedName("linked_url")
    @Expose
    private String linkedUrl;

    /**
     * type is free text here, and this class enforces no set of values.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("posted_date_time")
    @Expose
    private String postedDateTime;

    @SerializedName("reported_by")
    @Expose
    private String reportedBy;

    /**
     * news_id is held as text, not as a number, and is null when the key is absent.
     */
    @SerializedName("news_id")
    @Expose
    private String newsId;

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return The imagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * @return The linkedUrl
     */
    public String getLinkedUrl() {
        return linkedUrl;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @return The postedDateTime
     */
    public String getPostedDateTime() {
        return postedDateTime;
    }

    /**
     * @return The reportedBy
     */
    public String getReportedBy() {
        return reportedBy;
    }

    /**
     * @return The newsId
     */
    public String getNewsId() {
        return newsId;
    }

}
