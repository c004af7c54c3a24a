/*
 * Response body with a numeric "status" and a text "message", filled only by gson; either getter
 * returns null when its key is missing from the JSON.
 */
package lordatra.rksssi.railinshort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LordatraPostOffersNPromosRes {
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

}
