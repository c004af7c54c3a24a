/*
 * Robolectric tests that walk the rakhi shop screens from the home menu through country choice,
 * list, details, address and cart to payment, and check the order card the cart then shows.
 * Screens hand data to each other through static LordatraConstantValues fields, so order() presets
 * those fields to open the cart directly, and tearDown puts back the user ID and country flag that
 * the tests change. The asserted amounts come from the served rakhi data: rakhi 1 is Designer
 * Rakhi Set at Rs. 250 or $ 5, and Silver Rakhi's sale has ended. PaymentGateway.setTestAnswer
 * picks the payment result, and every test leaves it at false, which the unpaid case relies on.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.payment.gateway.PaymentGateway;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.Device;
import lordatra.rksssi.railinshort.DataObject;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.LordatraPayUMoneyActivity;
import lordatra.rksssi.railinshort.LordatraSplashActivity;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.news_module.LordatraHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the Android activities and views on the JVM, so clicks, toasts and started intents are read
 * through Robolectric shadows rather than a device.
 */
@RunWith(RobolectricTestRunner.class)
public class LordatraRakhiShopTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Device.awaitBackend();
        // a logged-in user, as the login leaves it
        LordatraConstantValues.lordatraUserID = "1";
        // commit() writes synchronously, so the address screen opened later in the same test
        // already reads "Test User" for name1.
        app.getSharedPreferences("LordatraPrefs", 0).edit().putString("lordatraUserID", "1")
                .putString("lordatraFullName", "Test User").putString("lordatraMobNo", "9876543210")
                .putString("lordatraEmailID", "test@mail.example").commit();
    }

    @After
    public void tearDown() {
        // Static fields outlive a test, so both are reset here; a later test that relies on the
        // default flag 1 (rupees) would otherwise see dollars left behind.
        LordatraConstantValues.lordatraUserID = "";
        LordatraConstantValues.lordatraIsIndiaSelected = 1;
    }

    private static String text(Activity a, int id) {
        // The cast also covers EditText and AutoCompleteTextView, which extend TextView, so one
        // helper reads every input field used here.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static CharSequence error(Activity a, int id) {
        // Gives null when the field has no error set, which the email1 check relies on after a
        // valid entry.
        return ((TextView) a.findViewById(id)).getError();
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static void click(Activity a, int id) {
        // performClick runs the click listener synchronously, so toasts and errors can be asserted
        // right after it returns.
        a.findViewById(id).performClick();
    }

    private static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        // A Spinner reports a new selection through a callback posted to the main looper, so the
        // looper is given time before the dependent views are checked.
        Device.settle(100);
    }

    private Intent intent(Class<?> cls) {
        return new Intent(app, cls);
    }

    /** The products_* strings as LordatraRakhiDetails leaves them for rakhi 1. */
    private static void order(String id, String price, int qty) {
        LordatraConstantValues.products_id_str = id;
        LordatraConstantValues.products_name_str = "Designer Rakhi Set";
        LordatraConstantValues.products_img_str = "";
        LordatraConstantValues.products_qty_str = "" + qty;
        LordatraConstantValues.products_shipping_ii_str = "50";
        LordatraConstantValues.products_shipping_ia_str = "400";
        LordatraConstantValues.products_shipping_ai_str = "300";
        LordatraConstantValues.products_shipping_aa_str = "600";
        // The total is the string of a double, so price "250" and qty 2 give "500.0", which is why
        // the cart shows "Rs. 500.0" rather than "Rs. 500".
        LordatraConstantValues.products_total_str = "" + Double.parseDouble(price) * qty;
        LordatraConstantValues.products_payable_str = LordatraConstantValues.products_total_str;
        LordatraConstantValues.lordatraNoOfDaysRakhi = 7;
    }

    private static void fillCartAddress(Activity cart) {
        type(cart, R.id.address, "12 Park Street");
        type(cart, R.id.pin, "700016");
        type(cart, R.id.etCity, "Kolkata");
        type(cart, R.id.etState, "West Bengal");
        type(cart, R.id.etCountry, "India");
    }

    private static boolean ordered(Activity cart) {
        // Only a visible card_view3 counts as a placed order; the failed payment, offline and
        // ended-sale cases assert that it stays hidden.
        return cart.findViewById(R.id.card_view3).getVisibility() == View.VISIBLE;
    }

    @Test
    public void rakhiFromMenuThroughPaymentEndsInOrderCard() {
        Device.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity home = Device.follow();
        shadowOf(app).clearNextStartedActivities(); // the launch pop-up ad
        // The rakhi entry R.id.lordatraRakhiLL is clicked with the home pager on its first page.
        LordatraHomeActivity.pager.setCurrentItem(0);
        click(home, R.id.lordatraRakhiLL);

        Activity country = Device.follow();
        // Position 0 is the placeholder; countryMustBeChosenBeforeTheList shows that OK with
        // nothing chosen stays on this screen.
        select(country, R.id.et_category, 1);
        click(country, R.id.ok);

        Activity list = Device.follow();
        RecyclerView cards = (RecyclerView) list.findViewById(R.id.my_recycler_view);
        // The list loads its cards after the screen opens, so the test waits until cards exist and
        // the progress bar is gone before clicking the first one.
        assertTrue(Device.idleUntil(() -> cards.getChildCount() > 0
                && list.findViewById(R.id.lordatraProgressBar).getVisibility() == View.GONE));
        cards.getChildAt(0).performClick();

        Activity details = Device.follow();
        assertTrue(details instanceof LordatraRakhiDetails);
        // The price arrives after the details screen opens, so the test polls for it; with
        // quantity 2 it becomes the 500 subtotal below.
        assertTrue(Device.idleUntil(() -> text(details, R.id.lordatraRakhiPrice).equals("Rs. 250")));
        assertEquals("Designer Rakhi Set", text(details, R.id.lordatraRakhiName));
        type(details, R.id.et_Qty, "2");
        click(details, R.id.button_buyNow);

        Activity address = Device.follow();
        assertEquals("Test User", text(address, R.id.name1)); // prefilled from "LordatraPrefs"
        // The address screen has two blocks of the same fields, one with the suffix "1" (whose
        // name1 is prefilled) and one without; both must be filled before pay_now moves on.
        for (String prefix : new String[]{"", "1"}) {
            type(address, id("address" + prefix), "12 Park Street");
            type(address, id("pin" + prefix), "700016");
            type(address, id("etCity" + prefix), "Kolkata");
            type(address, id("etState" + prefix), "West Bengal");
            type(address, id("etCountry" + prefix), "India");
        }
        type(address, R.id.name, "Sister");
        type(address, R.id.mobile, "9000000001");
        type(address, R.id.email, "sister@mail.example");
        click(address, R.id.pay_now);

        Activity cart = Device.follow();
        // Worked total: 250 times 2 gives 500.0, and shipping is 100.0, which is 50 per rakhi for
        // 2 rakhis, so the grand total is 600.0.
        assertEquals("Rs. 500.0", text(cart, R.id.subtotal));
        assertEquals("Rs. 100.0", text(cart, R.id.shipping));
        assertEquals("Rs. 600.0", text(cart, R.id.grand_total));
        fillCartAddress(cart);
        // The finally block turns the paid answer off again even if an assertion fails, since
        // later tests expect an unpaid gateway.
        PaymentGateway.setTestAnswer(true);
        try {
            click(cart, R.id.pay_now);
            Activity pay = Device.follow();
            assertTrue(pay instanceof LordatraPayUMoneyActivity);
            // The amount handed to the payment screen is the grand total, shipping included.
            assertEquals(600.0, pay.getIntent().getDoubleExtra("lordatraPopUpsBasePrice", 0), 0.001);
            // Robolectric does not deliver a started activity's result by itself, so the payment
            // screen's result code and intent are fed back to the cart by hand.
            shadowOf(cart).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        } finally {
            PaymentGateway.setTestAnswer(false);
        }

        assertTrue(Device.idleUntil(() -> ordered(cart)));
        assertTrue(text(cart, R.id.order_id).startsWith("ORD"));
        assertEquals("Test User", text(cart, R.id.ll_name));
        assertTrue(text(cart, R.id.delivery_address).startsWith("12 Park Street, Kolkata - 700016"));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 7);
        // The expected delivery date is today plus 7 days, matching lordatraNoOfDaysRakhi as the
        // details screen sets it.
        assertEquals(new SimpleDateFormat("dd MMM, yyyy").format(c.getTime()), text(cart, R.id.exp_date));
        assertEquals("Rs. 600.0", text(cart, R.id.total_paid));
    }

    private int id(String name) {
        // The view IDs are built from strings in the loop above, so they are looked up by resource
        // name; an unknown name gives 0, findViewById then gives null, and type would throw.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** Each list adapter keeps its own rows; a holder bound again drops the earlier row's countdown, size and colour. */
    @Test
    public void adaptersKeepTheirOwnRowsAndBindAgainCleanly() {
        // The parent only gives the inflated rows a ViewGroup; it is never attached to a window.
        FrameLayout parent = new FrameLayout(app);
        ArrayList<DataObject> deals = new ArrayList<>();
        deals.add(new DataObject("Heading", "2099-08-31 23:59:59", "2026-01-01 00:00:00", "7-9", "Countdown deal", "1", "1",
                new ArrayList<>(), "4"));
        deals.add(new DataObject("Heading", "2099-08-31 15:30:00", "2026-01-01 00:00:00", "7-9", "Dated deal", "2", "0",
                new ArrayList<>(), "4"));
        LordatraDealsRecyclerAdapter list = new LordatraDealsRecyclerAdapter(deals, app, 0);
        // Built and dropped on purpose: the count of 2 below shows that a second adapter did not
        // replace the first one's rows.
        new LordatraDealsRecyclerAdapter(new ArrayList<>(), app, 7); // another screen's list
        assertEquals(2, list.getItemCount());
        LordatraDealsRecyclerAdapter.DataObjectHolder deal = list.onCreateViewHolder(parent, 0);
        list.onBindViewHolder(deal, 0);
        // Row 0 is a countdown deal and row 1 a dated one; binding the same holder to both checks
        // that row 0's countdown does not carry over.
        list.onBindViewHolder(deal, 1);
        // Three seconds of looper time lets any tick still pending from row 0 run before the end
        // text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView ends = (TextView) deal.itemView.findViewById(R.id.lordatraEndDtTime);
        assertTrue(ends.getText().toString().startsWith("Deal Ends: "));

        ArrayList<DataObject> rows = new ArrayList<>();
        rows.add(new DataObject("1", "Designer Rakhi Set", "50", "0.0", "250", "250", "Red", "L", "", "1"));
        rows.add(new DataObject("2", "Silver Rakhi", "60", "0.0", "900", "900", "", "", "", "1"));
        LordatraRakhiCartRecyclerViewAdapter cart = new LordatraRakhiCartRecyclerViewAdapter(rows, app);
        LordatraRakhiCartRecyclerViewAdapter.DataObjectHolder row = cart.onCreateViewHolder(parent, 0);
        cart.onBindViewHolder(row, 0);
        assertEquals("Size : L", row.size.getText().toString());
        // Row 1 has empty size and colour, so both texts must be cleared rather than keep "Size :
        // L" and "Red" from row 0.
        cart.onBindViewHolder(row, 1);
        assertEquals("", row.size.getText().toString());
        assertEquals("", row.color.getText().toString());
    }

    @Test
    public void countryMustBeChosenBeforeTheList() {
        Activity country = Device.open(intent(LordatraPreRakhiPg.class));
        click(country, R.id.ok);
        assertEquals("Select your country", ShadowToast.getTextOfLatestToast());
        // No intent was started, so the list never opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void listLeavesOutEndedRakhisAndFillsSubCategoriesByCategory() {
        Activity list = Device.open(intent(LordatraRakhi.class));
        RecyclerView cards = (RecyclerView) list.findViewById(R.id.my_recycler_view);
        assertTrue(Device.idleUntil(() -> cards.getChildCount() > 0
                && list.findViewById(R.id.lordatraProgressBar).getVisibility() == View.GONE));
        // The served data holds two rakhis, but Silver Rakhi's sale has ended, so a single card is
        // shown.
        assertEquals(1, cards.getChildCount());
        String shown = Device.visibleText(cards);
        assertTrue(shown.contains("Designer Rakhi Set"));
        assertFalse(shown.contains("Silver Rakhi"));

        Spinner subcats = (Spinner) list.findViewById(R.id.et_category1);
        select(list, R.id.et_category, 2); // Mens Fashion: 11 sub categories after the placeholder
        // Mens Fashion at position 2 lists 11 sub categories, and the placeholder at position 0
        // makes 12 entries.
        assertEquals(12, subcats.getAdapter().getCount());
        assertEquals("Bags & Wallets", subcats.getAdapter().getItem(1));
        select(list, R.id.et_category, 15); // Food & Beverages has none
        // A category with no sub categories hides the sub category spinner instead of showing only
        // its placeholder.
        assertEquals(View.GONE, subcats.getVisibility());
    }

    @Test
    public void detailsPriceInDollarsQuantityChecksAndUnknownRakhi() {
        // Flag 2 switches prices to dollars, so rakhi 1 shows "$ 5" instead of "Rs. 250".
        LordatraConstantValues.lordatraIsIndiaSelected = 2;
        Activity details = Device.open(intent(LordatraRakhiDetails.class).putExtra("lordatraDealID", "1"));
        assertTrue(Device.idleUntil(() -> text(details, R.id.lordatraRakhiPrice).equals("$ 5")));

        click(details, R.id.button_buyNow);
        assertEquals("Enter quantity", error(details, R.id.et_Qty));
        type(details, R.id.et_Qty, "0");
        click(details, R.id.button_buyNow);
        assertEquals("Enter valid quantity", error(details, R.id.et_Qty));
        // Neither the empty nor the zero quantity started the address screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        type(details, R.id.et_Qty, "3");
        click(details, R.id.button_buyNow);
        // The details screen stores the rakhi's delivery days, which the cart later adds to today
        // for the expected date.
        assertEquals(7, LordatraConstantValues.lordatraNoOfDaysRakhi);
        assertEquals(LordatraRakhiAddress.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Device.open(intent(LordatraRakhiDetails.class).putExtra("lordatraDealID", "99"));
        // An ID the server does not know gives a toast rather than an empty details screen.
        assertTrue(Device.idleUntil(() -> "Rakhi not found".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void addressSuggestsStatesAndCitiesAndChecksFirstBlockFirst() {
        Robolectric.buildActivity(LordatraSplashActivity.class).create(); // loads the country lists
        Activity address = Device.open(intent(LordatraRakhiAddress.class));
        AutoCompleteTextView country = (AutoCompleteTextView) address.findViewById(R.id.etCountry);
        AutoCompleteTextView state = (AutoCompleteTextView) address.findViewById(R.id.etState);
        country.setText("India");
        // Picking the first suggestion fills the state suggestions for the chosen country; the
        // listener is called directly because Robolectric shows no drop-down to tap.
        country.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ListAdapter states = state.getAdapter();
        assertEquals("Maharashtra", states.getItem(0));
        state.setText("Karnataka");
        // Choosing a state then fills the city suggestions, checked through the first city entry.
        state.getOnItemClickListener().onItemClick(null, null, 2, 0);
        assertEquals("Bengaluru", ((AutoCompleteTextView) address.findViewById(R.id.etCity)).getAdapter().getItem(0));

        type(address, R.id.address, "1 MG Road");
        click(address, R.id.pay_now);
        // Only the first block is checked at this point, even though the second block's address
        // was typed.
        assertEquals("Enter address", error(address, R.id.address1)); // name1 was prefilled
        type(address, R.id.address1, "12 Park Street");
        type(address, R.id.pin1, "700016");
        type(address, R.id.etCity1, "Kolkata");
        type(address, R.id.etState1, "West Bengal");
        type(address, R.id.etCountry1, "India");
        type(address, R.id.email1, "not-an-email");
        click(address, R.id.pay_now);
        assertEquals("Enter valid email id", error(address, R.id.email1));
        type(address, R.id.email1, "test@mail.example");
        click(address, R.id.pay_now);
        // Once the first block is valid, checking moves on to the second block, and the earlier
        // email1 error is cleared.
        assertEquals("Enter name", error(address, R.id.name));
        assertNull(error(address, R.id.email1));
        // None of the failed pay_now clicks opened the next screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cartInDollarsChecksFieldsAndChecksOutWithoutPayment() {
        LordatraConstantValues.lordatraIsIndiaSelected = 2;
        // Worked total: $ 5 times 2 gives 10.0, and shipping of 100.0 makes 110.0.
        order("1", "5", 2);
        Activity cart = Device.open(intent(LordatraRakhiCart.class));
        assertEquals("$ 10.0", text(cart, R.id.subtotal));
        assertEquals("$ 100.0", text(cart, R.id.shipping));
        assertEquals("$ 110.0", text(cart, R.id.grand_total));
        // The cart row shows the quantity taken from products_qty_str.
        assertTrue(Device.visibleText(cart.findViewById(R.id.lordatra_recycler_view)).contains("Quantity : 2"));

        click(cart, R.id.pay_now);
        assertEquals("Enter address", error(cart, R.id.address));
        fillCartAddress(cart);
        type(cart, R.id.email, "bad");
        click(cart, R.id.pay_now);
        assertEquals("Enter valid email id", error(cart, R.id.email));
        type(cart, R.id.email, "test@mail.example");
        click(cart, R.id.pay_now);
        assertTrue(Device.idleUntil(() -> ordered(cart)));
        // In dollars the order goes straight through without the payment screen; the card still
        // shows the order ID and the amount.
        assertNull(shadowOf(app).getNextStartedActivity()); // no payment screen
        assertTrue(text(cart, R.id.order_id).startsWith("ORD"));
        assertEquals("$ 110.0", text(cart, R.id.total_paid));
    }

    @Test
    public void cartRowRemovalUnpaidOfflineAndServerRefusalPlaceNoOrder() {
        LordatraConstantValues.lordatraIsIndiaSelected = 1;
        order("1", "250", 1);
        Activity cart = Device.open(intent(LordatraRakhiCart.class));
        fillCartAddress(cart);
        type(cart, R.id.mobile, "9000000009");
        // setTestAnswer was left at false, so the payment screen reports an unpaid result.
        click(cart, R.id.pay_now); // the gateway answers unpaid
        Activity pay = Device.follow();
        assertEquals("9000000009", pay.getIntent().getStringExtra("lordatraMobNo")); // as entered, not as stored
        shadowOf(cart).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());
        // Waits so that a late order update would show up before the card is asserted hidden.
        Device.settle(500);
        assertFalse(ordered(cart));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the cart treat the device as offline; the saved network is
        // put back afterwards so later steps can reach the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(cart, R.id.pay_now);
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(network);

        // Closing the row hides both cart cards and clears products_id_str.
        cart.findViewById(R.id.adCloseBtn).performClick();
        assertEquals(View.GONE, cart.findViewById(R.id.card_view).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.card_view1).getVisibility());
        assertEquals("", LordatraConstantValues.products_id_str);

        LordatraConstantValues.lordatraIsIndiaSelected = 2;
        // The server refuses the checkout of an ended rakhi, and the cart shows its message as a
        // toast without placing an order.
        order("2", "15", 1); // its sale has ended
        Activity ended = Device.open(intent(LordatraRakhiCart.class));
        fillCartAddress(ended);
        click(ended, R.id.pay_now);
        assertTrue(Device.idleUntil(() -> "Sale ended for Silver Rakhi".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ordered(ended));
    }
}
