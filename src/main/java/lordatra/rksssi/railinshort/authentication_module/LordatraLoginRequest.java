/*
 * Login request body: the caller sets the credentials and device details through the setters, and
 * gson writes each under its snake_case key, e.g. emailId as "email_id" and appVersion as
 * "app_version". There are only setters, so an instance is built for a request and never read back
 * in Java. All values, version numbers included, are strings.
 */
package lordatra.rksssi.railinshort.authentication_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LordatraLoginRequest {
    @SerializedName("email_id")
    @Expose
    private String emailId;

    @SerializedName("password")
    @Expose
    private String password;

    /**
     * App version is text, e.g. "1.0", not a number.
     */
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
     * The MAC id is taken as the caller gives it; this class does not read it from the device.
     */
    @SerializedName("mac_id")
    @Expose
    private String macId;

    @SerializedName("os_version")
    @Expose
    private String osVersion;

    /**
     * Device type is free text; nothing here limits it to a set of values.
     */
    @SerializedName("device_type")
    @Expose
    private String deviceType;

    /**
     * @param emailId The email_id
     */
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * @param password The password
     */
    public void setPassword(String password) {
        this.password = password;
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
