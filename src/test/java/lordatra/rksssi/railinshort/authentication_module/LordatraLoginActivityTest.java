/*
 * Robolectric tests of email and password login. A good login started from the menu stores the
 * profile in LordatraPrefs and LordatraConstantValues, finishes the login screen and turns the
 * menu button to Logout. Empty or malformed fields and a lost network stop before any call. A
 * wrong password keeps the screen open and stores nothing. Setup waits for the backend and clears
 * the prefs and the static user ID, so each test starts logged out.
 */
package lordatra.rksssi.railinshort.authentication_module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.Device;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.news_module.LordatraHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LordatraLoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("LordatraPrefs", 0);

    @Before
    public void loggedOut() {
        Device.awaitBackend();
        prefs.edit().clear().commit();
        LordatraConstantValues.lordatraUserID = "";
    }

    /** Menu Login → credentials → profile in prefs and constants, menu button turns to Logout. */
    @Test
    public void loginFromMenuStoresProfile() {
        Activity home = Device.open(new Intent(app, LordatraHomeActivity.class));
        // The pager opens on page 1; page 0 holds the menu with the login button.
        LordatraHomeActivity.pager.setCurrentItem(0);
        Button menuLogin = (Button) home.findViewById(R.id.lordatraLoginBtn);
        assertEquals("Login", menuLogin.getText().toString());
        menuLogin.performClick();
        Activity login = Device.follow();

        ((EditText) login.findViewById(R.id.login_email)).setText("test@mail.example");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret123");
        login.findViewById(R.id.button_signin).performClick();

        // Finishing is the sign that the call came back and the profile was stored.
        assertTrue(Device.idleUntil(login::isFinishing));
        assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("1", prefs.getString("lordatraUserID", ""));
        assertEquals("1", LordatraConstantValues.lordatraUserID);
        assertEquals("Test User", prefs.getString("lordatraFullName", ""));
        assertEquals("9876543210", prefs.getString("lordatraMobNo", ""));
        assertEquals("Mumbai", prefs.getString("lordatraCity", ""));
        // The menu button on the home activity below updates without the activity being reopened.
        assertEquals("Logout", menuLogin.getText().toString());
    }

    /** Empty email, malformed email, empty password and no network each stop before the login call. */
    @Test
    public void fieldChecksAndOfflineStopBeforeTheCall() {
        Activity login = Device.open(new Intent(app, LordatraLoginActivity.class));
        EditText email = (EditText) login.findViewById(R.id.login_email);
        EditText pwd = (EditText) login.findViewById(R.id.login_password);
        View signin = login.findViewById(R.id.button_signin);
        View progress = login.findViewById(R.id.lordatraProgressBar);

        // Each click stops at the first bad field, in this order: empty email, an email without @,
        // then an empty password.
        signin.performClick();
        assertEquals("Enter email id", String.valueOf(email.getError()));
        email.setText("test.mail.example");
        signin.performClick();
        assertEquals("Enter valid email id", String.valueOf(email.getError()));
        email.setText("test@mail.example");
        signin.performClick();
        // A valid email clears its own error, leaving only the password error.
        assertNull(email.getError());
        assertEquals("Enter password", String.valueOf(pwd.getError()));
        assertEquals(View.GONE, progress.getVisibility());

        pwd.setText("secret123");
        // The network is removed only once the fields pass, so the connectivity check is what
        // stops this click.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        signin.performClick();
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, progress.getVisibility());
        // The screen not finishing shows that no login went through.
        assertFalse(login.isFinishing());
    }

    /** A wrong password is refused with the server's message; nothing is stored. */
    @Test
    public void refusedLoginShowsServerMessage() {
        Activity login = Device.open(new Intent(app, LordatraLoginActivity.class));
        EditText email = (EditText) login.findViewById(R.id.login_email);
        EditText pwd = (EditText) login.findViewById(R.id.login_password);

        email.setText("test@mail.example");
        pwd.setText("wrong-password");
        login.findViewById(R.id.button_signin).performClick();
        // The toast text is the server's message, so waiting on it also waits for the call to
        // return.
        assertTrue(Device.idleUntil(() -> "Invalid email id or password".equals(ShadowToast.getTextOfLatestToast())));

        assertFalse(login.isFinishing());
        // After a refusal, both the prefs user ID and the static user ID stay empty.
        assertEquals("", prefs.getString("lordatraUserID", ""));
        assertEquals("", LordatraConstantValues.lordatraUserID);
    }
}
