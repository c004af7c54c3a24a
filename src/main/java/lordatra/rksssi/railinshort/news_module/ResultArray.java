/*
 * One news row from the news-list response, filled from JSON by the @SerializedName keys and read
 * only through getters. NewsFrag copies each row into a DataObject and also keeps the raw rows in
 * LordatraConstantValues.
 */
package lordatra.rksssi.railinshort.news_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultArray {
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("news_link")
    @Expose
    private String newsLink;

    /**
     * NewsFrag loads image_path only when it starts with http.
     */
    @SerializedName("image_path")
    @Expose
    private String imagePath;

    @SerializedName("category")
    @Expose
    private String category;

    /**
     * division_id is kept as text like every field here, even though it names an id.
     */
    @SerializedName("division_id")
    @Expose
    private String divisionId;

    /**
     * posted_date is shown on the card exactly as received; no date parsing happens here.
     */
    @SerializedName("posted_date")
    @Expose
    private String postedDate;

    @SerializedName("reported_by")
    @Expose
    private String reportedBy;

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
     * @return The newsLink
     */
    public String getNewsLink() {
        return newsLink;
    }

    /**
     * @return The imagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * @return The category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @return The divisionId
     */
    public String getDivisionId() {
        return divisionId;
    }

    /**
     * @return The postedDate
     */
    public String getPostedDate() {
        return postedDate;
    }

    /**
     * @return The reportedBy
     */
    public String getReportedBy() {
        return reportedBy;
    }

}
