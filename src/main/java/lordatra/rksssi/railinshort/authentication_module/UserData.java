/*
 * Read-only gson model of the user object nested under "user_data" in the social sign-in reply,
 * with id, name, contact, bonus and location fields taken from snake_case keys. Unlike the plain
 * login reply it names the person "name" rather than "fullname". Each getter returns null for a
 * key the JSON leaves out.
 */
package lordatra.rksssi.railinshort.authentication_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {
    /**
     * The id stays text and is never converted to a number here.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("email_id")
    @Expose
    private String emailId;

    /**
     * Bonus arrives as a string and is not parsed here.
     */
    @SerializedName("registration_bonus")
    @Expose
    private String registration_bonus;

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("city")
    @Expose
    private String city;

    /**
     * @return The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @return The emailId
     */
    public String getEmailId() {
        return emailId;
    }

    /**
     * @return The registration_bonus
     */
    public String getRegistration_bonus() {
        return registration_bonus;
    }

    /**
     * @return The country
     */
    public String getCountry() {
        return country;
    }

    /**
     * @return The state
     */
    public String getState() {
        return state;
    }

    /**
     * @return The city
     */
    public String getCity() {
        return city;
    }

}
