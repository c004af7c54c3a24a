package lordatra.rksssi.railinshort.authentication_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Signup request body. Its keys differ from the login bodies: name, mob_no and pwd rather than
 * email_id with password.
 */
public class LordatraSignupRequest {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email_id")
    @Expose
    private String emailId;

    @SerializedName("mob_no")
    @Expose
    private String mobNo;

    /**
     * location is sent apart from country and city.
     */
    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("pwd")
    @Expose
    private String pwd;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("city")
    @Expose
    private String city;

    /**
     * Same "referral_no" key as LordatraPostPopUpAdReq.
     */
    @SerializedName("referral_no")
    @Expose
    private String referral_no;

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
     * @param location The location
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @param pwd The pwd
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * @param gender The gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * @param country The country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * @param city The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @param referral_no The referral_no
     */
    public void setReferral_no(String referral_no) {
        this.referral_no = referral_no;
    }

}
