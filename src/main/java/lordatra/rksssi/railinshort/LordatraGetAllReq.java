/*
 * Request body with one field, the device id, which gson writes under the JSON key "device_id".
 */
package lordatra.rksssi.railinshort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LordatraGetAllReq {
    @SerializedName("device_id")
    @Expose
    private String deviceID;

    /**
     * @param deviceID The device_id
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

}
