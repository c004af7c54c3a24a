/*
 * Notification-list response: a numeric status and the NotifArray rows from result_array.
 */
package lordatra.rksssi.railinshort.notifications_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNotifRes {
    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * Stays null when the response has no result_array key, so callers check getResultArray before
     * iterating.
     */
    @SerializedName("result_array")
    @Expose
    private List<NotifArray> resultArray = null;

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @return The resultArray
     */
    public List<NotifArray> getResultArray() {
        return resultArray;
    }

}
