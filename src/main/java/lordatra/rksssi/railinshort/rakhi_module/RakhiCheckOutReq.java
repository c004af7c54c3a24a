/*
 * Request body for the rakhi checkout: user id, grand total, transaction id, sp_type, the
 * RakhiCartArray rows, and sender and delivery addresses nested as JSON objects. It is set-only
 * and serialized by Gson, so the caller fills it through the setters before sending.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RakhiCheckOutReq {
    /**
     * The only Integer field, so user_id goes out as a JSON number while the totals and ids are
     * strings.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;

    @SerializedName("grand_total")
    @Expose
    private String grandTotal;

    @SerializedName("txn_id")
    @Expose
    private String txnId;

    @SerializedName("sp_type")
    @Expose
    private String spType;

    /**
     * Starts null; setCartArray stores the caller's list itself, so later changes to that list
     * appear in the request.
     */
    @SerializedName("cart_array")
    @Expose
    private List<RakhiCartArray> cartArray = null;

    @SerializedName("sender_address")
    @Expose
    private SenderAddress senderAddress;

    @SerializedName("delivery_address")
    @Expose
    private DeliveryAddress1 deliveryAddress;

    /**
     * @param userId The user_id
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * @param grandTotal The grand_total
     */
    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    /**
     * @param txnId The txn_id
     */
    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    /**
     * @param spType The sp_type
     */
    public void setSpType(String spType) {
        this.spType = spType;
    }

    /**
     * @param cartArray The cart_array
     */
    public void setCartArray(List<RakhiCartArray> cartArray) {
        this.cartArray = cartArray;
    }

    /**
     * @param senderAddress The sender_address
     */
    public void setSenderAddress(SenderAddress senderAddress) {
        this.senderAddress = senderAddress;
    }

    /**
     * @param deliveryAddress The delivery_address
     */
    public void setDeliveryAddress(DeliveryAddress1 deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

}
