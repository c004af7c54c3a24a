/*
 * Holds process-wide mutable state that screens share through public static fields. This covers
 * the user and device IDs, region and category selections, server-supplied lists, checkout form
 * fields and selected product strings. Nothing synchronizes access, and every value is lost when
 * the process ends. Each reader therefore depends on some screen having set the value earlier in
 * the same process.
 */
package lordatra.rksssi.railinshort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import lordatra.rksssi.railinshort.news_module.ResultArray;

public class LordatraConstantValues {
    /**
     * An empty string, not null, is the starting value before any ID is known.
     */
    public static String lordatraUserID = "";
    public static String lordatraDeviceID = "";

    public static int lordatraIsIndiaSelected = 1;

    /**
     * These lists, and the JSON arrays further down, stay null until assigned, so readers must
     * check for null.
     */
    public static List<String> lordatraCountriesStaticList;
    public static List<String> lordatraZonesStaticList;
    public static List<ResultArray> lordatraNewsArray;

    /**
     * Explicitly null until some screen fills it.
     */
    public static List<String> lordatraDealsImages = null;

    public static String lordatraCategoryVal = "";

    public static String lordatraFromHome = "";

    public static String lordatraRegdBonus="";
    public static String lordatraPPCRate="";
    public static String lordatraPPIRate="";

    public static List<String> lordatraCats, lordatraDivisions, lordatraCatsValue;

    public static String lordatraZoneID = "", lordatraDivID = "", lordatraPostedDate = "";

    public static String lordatraRefreshHome = "";

    public static String lordatraFromNotif = "";

    public static String lordatraNewsLink = "";

    public static String name,email,mobile,address,country,state,city,pin,shop_id;
    public static String name_premium,email_premium,mobile_premium,address_premium,country_premium,state_premium,city_premium,pin_premium,shop_name,shop_mob,shop_redeem_upto;
    public static String name_deal,email_deal,mobile_deal,address_deal,country_deal,state_deal,city_deal,pin_deal;
    public static String name1,email1,mobile1,address1,country1,state1,city1,pin1;

    public static JSONArray lordatraCountriesArray, lordatraStatesArray, lordatraCitiesArray,lordatraZonesArray,lordatraDivisionsArray;

    /**
     * Gson skips static fields by default, so these annotations only take effect with a Gson
     * instance configured to include statics. Both lists start empty rather than null.
     */
    @Expose
    @SerializedName("popup_ads_array")
    public static List<PopupAdsArray> popupAdsArray = new ArrayList<PopupAdsArray>();
    @Expose
    @SerializedName("slider_array1")
    public static List<SliderArray1> sliderArray1 = new ArrayList<SliderArray1>();


    /**
     * Defaults to 0 until set.
     */
    public static int lordatraNoOfDaysRakhi;

    public static String lordatraMainImg="";
    public static String lordatraMainName="";
    public static String lordatraMainDesc="";

    public static String products_id_str;
    public static String products_name_str;
    public static String products_img_str;
    public static String products_qty_str;
    public static String products_shipping_ai_str;
    public static String products_shipping_aa_str;
    public static String products_shipping_ii_str;
    public static String products_shipping_ia_str;
    public static String products_total_str;
    public static String products_payable_str;
}
