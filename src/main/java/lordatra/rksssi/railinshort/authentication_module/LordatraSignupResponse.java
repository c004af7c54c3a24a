/*
 * Gson model of the sign-up reply: an Integer "status", a "message", the new "user_id" and an
 * "otp", all read-only. status is a boxed Integer, so it is null when the key is missing and
 * unboxing it into an int would then throw.
 */
package lordatra.rksssi.railinshort.authentication_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LordatraSignupResponse {
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("otp")
    @Expose
    private String otp;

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

    /**
     * @return The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @return The otp
     */
    public String getOtp() {
        return otp;
    }

}
