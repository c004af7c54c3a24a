/*
 * Gson model of the social sign-in reply: a "message" and a nested "user_data" object that gson
 * builds as a UserData; getUserData returns null when that object is absent.
 */
package lordatra.rksssi.railinshort.authentication_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialLoginRes {
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("user_data")
    @Expose
    private UserData userData;

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return The userData
     */
    public UserData getUserData() {
        return userData;
    }

}
