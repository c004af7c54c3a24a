/*
 * Robolectric tests of registration, reached through the login screen's signup button. The form
 * checks its fields in form order, then the terms box, then registers. A dialog asks to go on, and
 * an OTP view follows whose code the backend mails to the address. The right code verifies and
 * then logs in, storing the profile. A code of the wrong length, a code refused by the server and
 * a lost connection each leave the OTP view usable. Setup also creates the launcher activity,
 * because the country, state and city suggestions come from data it loads into
 * LordatraConstantValues.
 */
package lordatra.rksssi.railinshort.authentication_module;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import device.Device;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.LordatraSplashActivity;
import lordatra.rksssi.railinshort.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LordatraSignupActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("LordatraPrefs", 0);

    @Before
    public void startedAndLoggedOut() {
        Device.awaitBackend();
        prefs.edit().clear().commit();
        LordatraConstantValues.lordatraUserID = "";
        // The launcher screen reads the country/state/city asset into LordatraConstantValues.
        Robolectric.buildActivity(LordatraSplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).create();
    }

    /**
     * Reaches signup the way a user does, through the login screen's signup button.
     */
    private Activity openSignup() {
        Activity login = Device.open(new Intent(app, LordatraLoginActivity.class));
        login.findViewById(R.id.button_signup).performClick();
        return Device.follow();
    }

    /** The OTP the backend mailed to the address, as the user reads it in the inbox. */
    private static String mailedOtp(String email) throws IOException {
        // Reads the code from the backend's mail endpoint for that address.
        try (InputStream in = new URL("http://www.newsportal.example/mail/" + email).openStream()) {
            // The whole response body, decoded as UTF-8, is taken as the code.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Opens the field's suggestion list and taps the entry. */
    private static void pick(Activity a, int id, String entry) {
        // Picking through the popup runs the field's item-click handling, which a plain setText
        // does not.
        AutoCompleteTextView field = (AutoCompleteTextView) a.findViewById(id);
        field.showDropDown();
        // mPopup is the AutoCompleteTextView's private ListPopupWindow, read by reflection because
        // the widget does not expose it.
        ListPopupWindow list = ReflectionHelpers.getField(field, "mPopup");
        // Every matching entry is clicked; with no match, the assertion below fails.
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (entry.equals(field.getAdapter().getItem(i))) {
                list.performItemClick(i);
            }
        }
        assertEquals(entry, field.getText().toString());
    }

    /** Form with picked country/state/city and gender → register → mailed OTP (wrong, then right) → verify → login. */
    @Test
    public void signupWithOtpLogsIn() throws Exception {
        Activity signup = openSignup();
        // nanoTime keeps the address unregistered on every run.
        String email = "new" + System.nanoTime() + "@mail.example";
        text(signup, R.id.et_name, "New Member");
        text(signup, R.id.et_email, email);
        text(signup, R.id.et_mobile, "9000000002");
        pick(signup, R.id.et_country, "India");
        // et_city holds the state and et_location the city, as the error texts in the next test
        // show.
        pick(signup, R.id.et_city, "Karnataka");
        pick(signup, R.id.et_location, "Mysuru");
        signup.findViewById(R.id.et_gender).performClick();
        // The gender field opens a popup menu, where item 1 is Female; performItemAction runs that
        // item's click handling.
        MenuBuilder genders = (MenuBuilder) ShadowPopupMenu.getLatestPopupMenu().getMenu();
        genders.performItemAction(genders.getItem(1), 0);
        assertEquals("Female", ((TextView) signup.findViewById(R.id.et_gender)).getText().toString());
        text(signup, R.id.et_pwd, "newpass1");
        ((CheckBox) signup.findViewById(R.id.lordatraChkBox)).setChecked(true);
        signup.findViewById(R.id.button_signup).performClick();

        // Registration answers with a confirm dialog, and its positive button leads to the OTP
        // view.
        assertTrue(Device.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Device.idleUntil(() -> signup.findViewById(R.id.otp) != null));
        EditText otp = (EditText) signup.findViewById(R.id.otp);
        String code = mailedOtp(email);

        // An extra digit gives a code of the wrong length, which is refused at once without
        // waiting for a call.
        otp.setText(code + "9");
        signup.findViewById(R.id.submit).performClick();
        assertEquals("Entered wrong OTP", ShadowToast.getTextOfLatestToast());
        // a wrong code of the right length is refused by the server, and the OTP view can be used again
        ShadowToast.reset();
        // Toasts were reset just before, so the wait below sees only the server's answer; this
        // picks a six-digit code that differs from the real one.
        otp.setText(code.equals("000000") ? "111111" : "000000");
        signup.findViewById(R.id.submit).performClick();
        assertTrue(Device.idleUntil(() -> "Entered wrong OTP".equals(ShadowToast.getTextOfLatestToast())));
        View otpProgress = signup.findViewById(R.id.lordatraProgressBar1);
        assertEquals(View.GONE, otpProgress.getVisibility());
        // verified, but the login after it cannot go out: the OTP view is usable again too
        otp.setText(code);
        signup.findViewById(R.id.submit).performClick();
        // The network is taken away just after the click, so the verify request has already gone
        // out but the login after it finds no connection; the old NetworkInfo is kept for
        // restoring.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(Device.idleUntil(() -> "Please check your internet connection.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, otpProgress.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The same code is submitted again with the network back, and this time the screen
        // finishes.
        signup.findViewById(R.id.submit).performClick();

        assertTrue(Device.idleUntil(signup::isFinishing));
        assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast());
        // lordatraSignUp reads 1 after a signup login, and the stored state and city are the
        // picked suggestions.
        assertEquals("1", prefs.getString("lordatraSignUp", ""));
        assertEquals(LordatraConstantValues.lordatraUserID, prefs.getString("lordatraUserID", ""));
        assertEquals("New Member", prefs.getString("lordatraFullName", ""));
        assertEquals("9000000002", prefs.getString("lordatraMobNo", ""));
        assertEquals("Karnataka", prefs.getString("lordatraState", ""));
        assertEquals("Mysuru", prefs.getString("lordatraCity", ""));
    }

    /** Each field is checked in form order, then the T&C box; a registered email is refused with the server's message. */
    @Test
    public void fieldChecksInOrderThenTermsThenRefusal() {
        Activity signup = openSignup();
        // Parallel arrays. Each round clicks signup, expects errors[i] on fields[i] and then fills
        // in values[i], so the next click fails one field further on. Email and mobile appear
        // twice, first empty and then malformed.
        int[] fields = {R.id.et_name, R.id.et_email, R.id.et_email, R.id.et_mobile, R.id.et_mobile, R.id.et_country,
                R.id.et_city, R.id.et_location, R.id.et_gender, R.id.et_pwd};
        String[] errors = {"Enter full name", "Enter email id", "Enter valid email id", "Enter mobile no.",
                "Enter valid mobile no.", "Enter country", "Enter state", "Enter city", "Select gender", "Enter password"};
        // 98765 has five digits, so the second mobile round gets the invalid-number error.
        String[] values = {"Test User", "test.mail.example", "test@mail.example", "98765", "9876543210", "India",
                "Maharashtra", "Mumbai", "Male", "secret123"};
        for (int i = 0; i < fields.length; i++) {
            signup.findViewById(R.id.button_signup).performClick();
            assertEquals(errors[i], String.valueOf(((TextView) signup.findViewById(fields[i])).getError()));
            // The suggestion fields and gender are filled with plain setText here, and the checks
            // still pass on that text.
            text(signup, fields[i], values[i]);
        }
        signup.findViewById(R.id.button_signup).performClick();
        // With every field passing, the unchecked terms box stops this click with a toast and no
        // dialog.
        assertNull(((TextView) signup.findViewById(R.id.et_pwd)).getError());
        assertEquals("Accept terms & conditions", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((CheckBox) signup.findViewById(R.id.lordatraChkBox)).setChecked(true);
        signup.findViewById(R.id.button_signup).performClick();
        // Once the box is checked the call goes out, and the server refuses this address as
        // already registered; no dialog and no user ID follow.
        assertTrue(Device.idleUntil(() -> "Email id already registered".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", prefs.getString("lordatraUserID", ""));
    }
}
