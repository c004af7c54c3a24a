/*
 * Request body carrying one value, the rakhi id, sent under the JSON key rakhi_id.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRakhiDetailsReq {
    @SerializedName("rakhi_id")
    @Expose
    private String rakhiId;

    /**
     * @param rakhiId The rakhi_id
     */
    public void setRakhiId(String rakhiId) {
        this.rakhiId = rakhiId;
    }

}
