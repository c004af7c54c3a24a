/*
 * Request body for a social sign-in: like the login body it carries device details (app version,
 * device id and info, MAC id, OS version, device type), but in place of a password it sends the
 * name, email and mobile number plus an "is_social" marker. The caller fills it through setters
 * only and gson writes every field under its snake_case key.
 */
package lordatra.rksssi.railinshort.authentication_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialLoginReq {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email_id")
    @Expose
    private String emailId;

    /**
     * Mobile number is text, which keeps a leading zero or plus sign intact.
     */
    @SerializedName("mob_no")
    @Expose
    private String mobNo;

    /**
     * The marker is a string, not a boolean, so the JSON carries whatever text the caller sets.
     */
    @SerializedName("is_social")
    @Expose
    private String isSocial;

    @SerializedName("app_version")
    @Expose
    private String appVersion;

    @SerializedName("device_id")
    @Expose
    private String deviceId;

    @SerializedName("device_info")
    @Expose
    private String deviceInfo;

    /**
     * The MAC id is taken as given; this class does not read it from the device.
     */
    @SerializedName("mac_id")
    @Expose
    private String macId;

    @SerializedName("os_version")
    @Expose
    private String osVersion;

    @SerializedName("device_type")
    @Expose
    private String deviceType;

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param emailId The email_id
     */
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * @param mobNo The mob_no
     */
    public void setMobNo(String mobNo) {
        this.mobNo = mobNo;
    }

    /**
     * @param isSocial The is_social
     */
    public void setIsSocial(String isSocial) {
        this.isSocial = isSocial;
    }

    /**
     * @param appVersion The app_version
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * @param deviceId The device_id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @param deviceInfo The device_info
     */
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * @param macId The mac_id
     */
    public void setMacId(String macId) {
        this.macId = macId;
    }

    /**
     * @param osVersion The os_version
     */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * @param deviceType The device_type
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

}
