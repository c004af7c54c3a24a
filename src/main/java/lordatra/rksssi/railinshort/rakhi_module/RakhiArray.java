/*
 * Gson model of one rakhi in a list answer: its id, name, heading, start and end date-times, and
 * image URLs, all as strings. It has only getters, so Gson fills the private fields by reflection,
 * using the keys named in SerializedName.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RakhiArray {
    @SerializedName("rakhi_id")
    @Expose
    private String rakhiId;

    @SerializedName("rakhi_name")
    @Expose
    private String rakhiName;

    @SerializedName("heading")
    @Expose
    private String heading;

    @SerializedName("start_date_time")
    @Expose
    private String startDateTime;

    @SerializedName("end_date_time")
    @Expose
    private String endDateTime;

    /**
     * Stays null when the answer has no images key, so callers check for null before reading its
     * size or an element.
     */
    @SerializedName("images")
    @Expose
    private List<String> images = null;

    /**
     * @return The rakhiId
     */
    public String getRakhiId() {
        return rakhiId;
    }

    /**
     * @return The rakhiName
     */
    public String getRakhiName() {
        return rakhiName;
    }

    /**
     * @return The heading
     */
    public String getHeading() {
        return heading;
    }

    /**
     * @return The startDateTime
     */
    public String getStartDateTime() {
        return startDateTime;
    }

    /**
     * @return The endDateTime
     */
    public String getEndDateTime() {
        return endDateTime;
    }

    /**
     * @return The images
     */
    public List<String> getImages() {
        return images;
    }

}
