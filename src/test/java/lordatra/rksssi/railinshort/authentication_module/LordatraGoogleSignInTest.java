/*
 * Robolectric tests of Google sign-in from the rakhi list. Tapping Buy now while logged out starts
 * a sign-in for result with request code 7. The email and displayName in the result decide what
 * follows. An unknown account, or a known one without a mobile, gets a mobile view whose submit
 * verifies the number and logs in. A known account with a mobile logs straight in, and a cancelled
 * result starts nothing. Each test starts logged out, with the prefs file cleared, the static user
 * ID emptied and India selected.
 */
package lordatra.rksssi.railinshort.authentication_module;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import device.Device;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.LordatraTnC;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.news_module.LordatraHomeActivity;
import lordatra.rksssi.railinshort.rakhi_module.LordatraRakhi;
import lordatra.rksssi.railinshort.rakhi_module.LordatraRakhiDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LordatraGoogleSignInTest {

    /**
     * Both fields are built per test instance; prefs is the same LordatraPrefs file the app reads
     * and writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("LordatraPrefs", 0);

    @Before
    public void loggedOut() {
        // Each test talks to the backend, so setup waits for it first.
        Device.awaitBackend();
        prefs.edit().clear().commit();
        LordatraConstantValues.lordatraUserID = "";
        // 1 marks India as selected; the later tests open LordatraRakhi directly and skip the
        // country screen that would set it.
        LordatraConstantValues.lordatraIsIndiaSelected = 1;
    }

    /** On the rakhi list, taps the first card's Buy now and answers the sign-in (request 7) with the account. */
    private Activity signInFromRakhi(Activity rakhi, String email, String name) {
        // The cards fill in asynchronously, so the click waits until a Buy now button exists.
        assertTrue(Device.idleUntil(() -> rakhi.findViewById(R.id.buy_now) != null));
        rakhi.findViewById(R.id.buy_now).performClick();
        // Only the request code of this intent is checked. receiveResult then hands the given
        // email and displayName back to the rakhi screen as the sign-in's answer.
        ShadowActivity.IntentForResult signIn = shadowOf(rakhi).getNextStartedActivityForResult();
        assertEquals(7, signIn.requestCode);
        shadowOf(rakhi).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("email", email).putExtra("displayName", name));
        // Returns the same activity so a caller can open and sign in in one expression.
        return rakhi;
    }

    /** From the menu's Rakhi, a new Google account is added ("User Added "), asked for its mobile, then logged in. */
    @Test
    public void newGoogleAccountIsAddedAndLoggedInWithMobile() {
        Activity home = Device.open(new Intent(app, LordatraHomeActivity.class));
        // Page 0 of the home pager is the menu; its Rakhi entry leads to the country screen.
        LordatraHomeActivity.pager.setCurrentItem(0);
        home.findViewById(R.id.lordatraRakhiLL).performClick();
        Activity country = Device.follow();
        ((Spinner) country.findViewById(R.id.et_category)).setSelection(1);
        // Gives the spinner selection time to be delivered before OK reads it.
        Device.settle(100);
        country.findViewById(R.id.ok).performClick();
        // nanoTime makes the address new on every run, so the backend treats it as an unknown
        // account and adds it.
        String email = "g" + System.nanoTime() + "@mail.example";
        Activity rakhi = signInFromRakhi(Device.follow(), email, "New Googler");

        assertTrue(Device.idleUntil(() -> rakhi.findViewById(R.id.et_mobile) != null));
        assertEquals("New Googler", prefs.getString("lordatraFullName", ""));
        assertEquals(email, prefs.getString("lordatraEmailID", ""));
        // Name and email are stored at once, but no user ID until the mobile is verified.
        assertEquals("", prefs.getString("lordatraUserID", ""));

        // An empty mobile stops before the verify call.
        EditText mobile = (EditText) rakhi.findViewById(R.id.et_mobile);
        rakhi.findViewById(R.id.button_submit).performClick();
        assertEquals("Enter mobile no.", String.valueOf(mobile.getError()));
        // The progress bar stays hidden, which shows that no call was started.
        assertEquals(View.GONE, rakhi.findViewById(R.id.lordatraProgressBar1).getVisibility());

        mobile.setText("9000000001");
        rakhi.findViewById(R.id.button_submit).performClick();
        // The mobile view going away marks the end of the verify and login calls.
        assertTrue(Device.idleUntil(() -> rakhi.findViewById(R.id.et_mobile) == null));
        assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("9000000001", prefs.getString("lordatraMobNo", ""));
        assertFalse(LordatraConstantValues.lordatraUserID.isEmpty());
        assertEquals(LordatraConstantValues.lordatraUserID, prefs.getString("lordatraUserID", ""));
        // The home activity underneath has its menu button switched to Logout without being
        // reopened.
        assertEquals("Logout", ((Button) home.findViewById(R.id.lordatraLoginBtn)).getText().toString());

        // Logged in now: Buy now opens the rakhi details instead of the sign-in.
        rakhi.findViewById(R.id.buy_now).performClick();
        assertEquals(LordatraRakhiDetails.class.getName(),
                shadowOf(rakhi).getNextStartedActivity().getComponent().getClassName());

        // The verify call gave the account its mobile: a later sign-in logs in without asking for it.
        prefs.edit().clear().commit();
        // Clearing both the prefs and the static user ID brings back the logged-out state, so Buy
        // now asks for sign-in again.
        LordatraConstantValues.lordatraUserID = "";
        Activity again = signInFromRakhi(Device.open(new Intent(app, LordatraRakhi.class)), email, "New Googler");
        // Logged in once a user ID reaches the prefs; no mobile view appears, because the account
        // now has one.
        assertTrue(Device.idleUntil(() -> !prefs.getString("lordatraUserID", "").isEmpty()));
        assertNull(again.findViewById(R.id.et_mobile));
        assertEquals("9000000001", prefs.getString("lordatraMobNo", ""));
    }

    /** Known accounts: a Google one without mobile gets the mobile view (with its T&C link); a password one logs in. */
    @Test
    public void knownAccountsAndCancelledSignIn() {
        // The backend knows this address but holds no mobile for it, so the mobile view appears
        // and no user ID is stored.
        Activity rakhi = signInFromRakhi(Device.open(new Intent(app, LordatraRakhi.class)), "social@mail.example", "Social User");
        assertTrue(Device.idleUntil(() -> rakhi.findViewById(R.id.et_mobile) != null));
        assertEquals("", prefs.getString("lordatraUserID", ""));
        rakhi.findViewById(R.id.lordatraTnC).performClick();
        Intent tnc = shadowOf(rakhi).getNextStartedActivity();
        assertEquals(LordatraTnC.class.getName(), tnc.getComponent().getClassName());
        // The T&C link passes the sale terms file name as the LordatraTnCFile extra.
        assertEquals("tc- sale-Info-App-1.html", tnc.getStringExtra("LordatraTnCFile"));

        // A cancelled sign-in (no account in the result) calls nothing.
        Activity cancelled = Device.open(new Intent(app, LordatraRakhi.class));
        assertTrue(Device.idleUntil(() -> cancelled.findViewById(R.id.buy_now) != null));
        cancelled.findViewById(R.id.buy_now).performClick();
        // RESULT_CANCELED with an empty intent carries no email.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, new Intent());
        // After 500 ms the progress bar is still hidden and no mobile view exists, so no request
        // went out.
        Device.settle(500);
        assertEquals(View.GONE, cancelled.findViewById(R.id.lordatraProgressBar).getVisibility());
        assertNull(cancelled.findViewById(R.id.et_mobile));

        // A known account with a mobile: user ID 1 and its stored mobile come back without any
        // prompt.
        signInFromRakhi(Device.open(new Intent(app, LordatraRakhi.class)), "test@mail.example", "Test User");
        assertTrue(Device.idleUntil(() -> "1".equals(prefs.getString("lordatraUserID", ""))));
        assertEquals("1", LordatraConstantValues.lordatraUserID);
        assertEquals("9876543210", prefs.getString("lordatraMobNo", ""));
        assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast());
    }
}
