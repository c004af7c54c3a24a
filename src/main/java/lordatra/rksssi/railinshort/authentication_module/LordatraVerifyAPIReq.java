package lordatra.rksssi.railinshort.authentication_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body serialized by Gson. The SerializedName values are the JSON keys the server sees, so
 * a field can be renamed freely, but changing an annotation changes the wire key.
 */
public class LordatraVerifyAPIReq {

    @SerializedName("referral_no")
    @Expose
    private String referral_no;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * There is no getter for otp or mobile. Gson reads the fields directly, so they are still
     * sent.
     */
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    /**
     *
     * @return
     * The referral_no
     */
    public String getReferral_no() {
        return referral_no;
    }

    /**
     *
     * @param referral_no
     * The referral no
     */
    public void setReferral_no(String referral_no) {
        this.referral_no = referral_no;
    }

    /**
     *
     * @return
     * The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     * The user_id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     *
     * @param otp
     * The otp the user entered; the server compares it with the one it sent
     */
    public void setOtp(String otp) {
        this.otp = otp;
    }

    /**
     *
     * @param mobile
     * The mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
