/*
 * Checkout response holding the server's message and the order id.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckOutRes {
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * order_id is kept as a String and is null when the response omits it.
     */
    @SerializedName("order_id")
    @Expose
    private String orderId;

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return The orderId
     */
    public String getOrderId() {
        return orderId;
    }

}
