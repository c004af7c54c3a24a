/*
 * Holds the server's reply to the ad-reporting request, which Gson fills from the JSON keys named
 * in each @SerializedName. @Expose marks every field for Gson setups that only handle annotated
 * fields. The popup screen reads the message first. Only when the message is "DataFound" does it
 * copy the three per-day prices into shared preferences, and the ad lists, registration bonus and
 * PPC and PPI rates into static fields of LordatraConstantValues. Prices and the bonus arrive as
 * strings and are stored without being parsed.
 */
package lordatra.rksssi.railinshort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LordatraGetAllAdsRes {
    /**
     * Boxed Integer, so it stays null when the key is absent; the popup screen only logs it.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * The key keeps the server's spelling "messege", since Gson matches names exactly. Its value
     * "DataFound" is the one case in which the popup screen applies the rest of this object.
     */
    @SerializedName("messege")
    @Expose
    private String messege;

    /**
     * Stored under "lordatraSponsorsBasePrice" in the "LordatraPrefs" preferences.
     */
    @SerializedName("perday_price_sponsor")
    @Expose
    private String perdayPriceSponsor;

    /**
     * Stored under "lordatraLayersBasePrice".
     */
    @SerializedName("perday_price_layerslider")
    @Expose
    private String perdayPriceLayerslider;

    /**
     * Stored under "lordatraPopUpsBasePrice".
     */
    @SerializedName("perday_price_popupad")
    @Expose
    private String perdayPricePopupad;

    /**
     * Stays null when the key is missing from the JSON. Whatever Gson sets here replaces
     * LordatraConstantValues.popupAdsArray, which the popup screen scans by position.
     */
    @SerializedName("popup_ads_array")
    @Expose
    private List<PopupAdsArray> popupAdsArray = null;

    /**
     * Replaces LordatraConstantValues.sliderArray1 when the reply is "DataFound".
     */
    @SerializedName("slider_array1")
    @Expose
    private List<SliderArray1> sliderArray1 = null;

    @SerializedName("registration_bonus")
    @Expose
    private String registrationBonus;

    /**
     * The uppercase key must match the JSON exactly, because Gson name matching is case-sensitive.
     */
    @SerializedName("PPC_price_popupad")
    @Expose
    private String pPCPricePopupad;

    @SerializedName("ppi_price_popupad")
    @Expose
    private String ppiPricePopupad;

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return The messege
     */
    public String getMessege() {
        return messege;
    }

    /**
     * @param messege The messege
     */
    public void setMessege(String messege) {
        this.messege = messege;
    }

    /**
     * @return The perdayPriceSponsor
     */
    public String getPerdayPriceSponsor() {
        return perdayPriceSponsor;
    }

    /**
     * @param perdayPriceSponsor The perday_price_sponsor
     */
    public void setPerdayPriceSponsor(String perdayPriceSponsor) {
        this.perdayPriceSponsor = perdayPriceSponsor;
    }

    /**
     * @return The perdayPriceLayerslider
     */
    public String getPerdayPriceLayerslider() {
        return perdayPriceLayerslider;
    }

    /**
     * @param perdayPriceLayerslider The perday_price_layerslider
     */
    public void setPerdayPriceLayerslider(String perdayPriceLayerslider) {
        this.perdayPriceLayerslider = perdayPriceLayerslider;
    }

    /**
     * @return The perdayPricePopupad
     */
    public String getPerdayPricePopupad() {
        return perdayPricePopupad;
    }

    /**
     * @param perdayPricePopupad The perday_price_popupad
     */
    public void setPerdayPricePopupad(String perdayPricePopupad) {
        this.perdayPricePopupad = perdayPricePopupad;
    }

    /**
     * @return The popupAdsArray
     */
    public List<PopupAdsArray> getPopupAdsArray() {
        return popupAdsArray;
    }

    /**
     * @param popupAdsArray The popup_ads_array
     */
    public void setPopupAdsArray(List<PopupAdsArray> popupAdsArray) {
        this.popupAdsArray = popupAdsArray;
    }

    /**
     * @return The sliderArray1
     */
    public List<SliderArray1> getSliderArray1() {
        return sliderArray1;
    }

    /**
     * @param sliderArray1 The slider_array1
     */
    public void setSliderArray1(List<SliderArray1> sliderArray1) {
        this.sliderArray1 = sliderArray1;
    }

    /**
     * @return The registrationBonus
     */
    public String getRegistrationBonus() {
        return registrationBonus;
    }

    /**
     * @param registrationBonus The registration_bonus
     */
    public void setRegistrationBonus(String registrationBonus) {
        this.registrationBonus = registrationBonus;
    }

    /**
     * @return The pPCPricePopupad
     */
    public String getpPCPricePopupad() {
        // The accessor keeps the field's lowercase leading p, so callers must use this exact
        // spelling.
        return pPCPricePopupad;
    }

    /**
     * @param pPCPricePopupad The PPC_price_popupad
     */
    public void setpPCPricePopupad(String pPCPricePopupad) {
        this.pPCPricePopupad = pPCPricePopupad;
    }

    /**
     * @return The ppiPricePopupad
     */
    public String getPpiPricePopupad() {
        return ppiPricePopupad;
    }

    /**
     * @param ppiPricePopupad The ppi_price_popupad
     */
    public void setPpiPricePopupad(String ppiPricePopupad) {
        this.ppiPricePopupad = ppiPricePopupad;
    }

}
