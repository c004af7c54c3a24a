package lordatra.rksssi.railinshort.rakhi_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Details of one rakhi. Prices and shipping rates arrive as Strings and must be parsed before any
 * arithmetic. delivery_days is an Integer and is null when absent.
 */
public class GetRakhiDetailsRes {
    /**
     * The JSON key is spelled "messege", and this annotation must match it.
     */
    @SerializedName("messege")
    @Expose
    private String messege;

    @SerializedName("rakhi_name")
    @Expose
    private String rakhiName;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Null, not empty, when the reply has no images key.
     */
    @SerializedName("images")
    @Expose
    private List<String> images = null;

    // unit price in Rs. and in $
    @SerializedName("price_rs")
    @Expose
    private String priceRs;

    @SerializedName("price_dollar")
    @Expose
    private String priceDollar;

    // shipping rate per piece, India to India
    @SerializedName("shipping_ii")
    @Expose
    private String shippingIi;

    // shipping rate per piece, India to abroad
    @SerializedName("shipping_ia")
    @Expose
    private String shippingIa;

    // shipping rate per piece, abroad to India
    @SerializedName("shipping_ai")
    @Expose
    private String shippingAi;

    // shipping rate per piece, abroad to abroad
    @SerializedName("shipping_aa")
    @Expose
    private String shippingAa;

    @SerializedName("delivery_days")
    @Expose
    private Integer deliveryDays;

    /**
     * @return The messege
     */
    public String getMessege() {
        return messege;
    }

    /**
     * @return The rakhiName
     */
    public String getRakhiName() {
        return rakhiName;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return The images
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * @return The priceRs
     */
    public String getPriceRs() {
        return priceRs;
    }

    /**
     * @return The priceDollar
     */
    public String getPriceDollar() {
        return priceDollar;
    }

    /**
     * @return The shippingIi
     */
    public String getShippingIi() {
        return shippingIi;
    }

    /**
     * @return The shippingIa
     */
    public String getShippingIa() {
        return shippingIa;
    }

    /**
     * @return The shippingAi
     */
    public String getShippingAi() {
        return shippingAi;
    }

    /**
     * @return The shippingAa
     */
    public String getShippingAa() {
        return shippingAa;
    }

    /**
     * @return The deliveryDays
     */
    public Integer getDeliveryDays() {
        return deliveryDays;
    }

}
