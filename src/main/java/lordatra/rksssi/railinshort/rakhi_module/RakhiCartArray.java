/*
 * One cart row of the checkout request, built by the app and serialized by Gson under the
 * SerializedName keys. It has only setters. Quantity, amounts and tax values are all strings, so
 * these numbers reach the server as JSON strings.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RakhiCartArray {
    @SerializedName("product_id")
    @Expose
    private String productId;

    @SerializedName("qty")
    @Expose
    private String qty;

    /**
     * paid_amt is the row's whole amount, already price times quantity: "450.0" for three at 150,
     * not the unit price.
     */
    @SerializedName("paid_amt")
    @Expose
    private String paidAmt;

    @SerializedName("shipping")
    @Expose
    private String shipping;

    @SerializedName("shipping_amt")
    @Expose
    private String shippingAmt;

    /**
     * The three tax values are separate strings, and each is set on its own; any value never set
     * stays null.
     */
    @SerializedName("cgst")
    @Expose
    private String cgst;

    @SerializedName("sgst")
    @Expose
    private String sgst;

    @SerializedName("igst")
    @Expose
    private String igst;

    /**
     * @param productId The product_id
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * @param qty The qty
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    /**
     * @param paidAmt The paid_amt
     */
    public void setPaidAmt(String paidAmt) {
        this.paidAmt = paidAmt;
    }

    /**
     * @param shipping The shipping
     */
    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    /**
     * @param shippingAmt The shipping_amt
     */
    public void setShippingAmt(String shippingAmt) {
        this.shippingAmt = shippingAmt;
    }

    /**
     * @param cgst The cgst
     */
    public void setCgst(String cgst) {
        this.cgst = cgst;
    }

    /**
     * @param sgst The sgst
     */
    public void setSgst(String sgst) {
        this.sgst = sgst;
    }

    /**
     * @param igst The igst
     */
    public void setIgst(String igst) {
        this.igst = igst;
    }

}
