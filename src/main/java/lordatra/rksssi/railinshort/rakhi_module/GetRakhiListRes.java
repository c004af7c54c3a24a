/*
 * Rakhi list response: a status, a message under the key messege, and the RakhiArray rows from
 * rakhi_array.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRakhiListRes {
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("messege")
    @Expose
    private String messege;

    /**
     * Null when rakhi_array is absent, so a missing list and an empty list are different cases for
     * callers.
     */
    @SerializedName("rakhi_array")
    @Expose
    private List<RakhiArray> rakhiArray = null;

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @return The messege
     */
    public String getMessege() {
        return messege;
    }

    /**
     * @return The rakhiArray
     */
    public List<RakhiArray> getRakhiArray() {
        return rakhiArray;
    }

}
