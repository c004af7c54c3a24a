package lordatra.rksssi.railinshort.authentication_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LordatraVerifyAPIReq {

    @SerializedName("referral_no")
    @Expose
    private String referral_no;
    @SerializedName("user_id")
    @Expose
    private String userId;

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

}
