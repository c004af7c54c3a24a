package lordatra.rksssi.railinshort.rakhi_module;

/**
 * The delivery address of a rakhi order: the same fields as the sender's address.
 */
public class DeliveryAddress1 extends SenderAddress {
}
