/*
 * Gson model of the login reply: a message plus the user's id, name, contact and location fields,
 * each mapped from its JSON key such as "fullname" or "registration_bonus". It has only getters,
 * so it is filled solely by deserialisation, and any key the server leaves out reads back as null.
 */
package lordatra.rksssi.railinshort.authentication_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LordatraLoginResponse {
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * User id is text; an absent id reads as null, not as an empty string.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("fullname")
    @Expose
    private String fullname;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("email_id")
    @Expose
    private String emailId;

    /**
     * Bonus arrives as a string, so a caller must parse it before any arithmetic.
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
     * @return The fullname
     */
    public String getFullname() {
        return fullname;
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
