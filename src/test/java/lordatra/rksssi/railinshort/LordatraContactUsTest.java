/*
 * Robolectric tests of the contact form. The first reaches the form from the advertise hub with a
 * saved profile, expects name, email and mobile prefilled, and checks the email chooser that send
 * starts. The second opens the form logged out, drives each validation message in turn, then
 * checks the offline toast.
 */
package lordatra.rksssi.railinshort;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LordatraContactUsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns a view's current text as a String; the id must belong to a TextView or a subclass.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Advertise → professional services → form prefilled from the profile → email chooser with the message. */
    @Test
    public void contactFormSendsMessageByEmail() {
        // commit writes the profile synchronously, so it is in place before the hub opens.
        app.getSharedPreferences("LordatraPrefs", 0).edit().putString("lordatraUserID", "1")
                .putString("lordatraFullName", "Test User").putString("lordatraEmailID", "test@mail.example")
                .putString("lordatraMobNo", "9876543210").commit();
        Activity hub = Device.open(new Intent(app, LordatraPostUrAdActivity.class));
        hub.findViewById(R.id.lordatraProfServices).performClick();
        Activity contact = Device.follow();
        // The form reuses the ad layout's ids: et_shopname holds the name, et_adTitle the email,
        // et_Addr the mobile, and et_desc the message.
        assertEquals("Test User", text(contact, R.id.et_shopname));
        assertEquals("test@mail.example", text(contact, R.id.et_adTitle));
        assertEquals("9876543210", text(contact, R.id.et_Addr));

        ((TextView) contact.findViewById(R.id.et_desc)).setText("Please call me about a listing.");
        contact.findViewById(R.id.button_postAd).performClick();

        // Send starts a chooser, and the actual email intent is wrapped inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"contact@mailbox.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Each body line is a label, " : " and a value, and lines are joined by newlines with none
        // at the end.
        assertEquals("Name : Test User\nEmail ID : test@mail.example\nMobile No. : 9876543210\n"
                + "Message : Please call me about a listing.", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Logged out the form starts empty; name, email, mobile and message are checked in order, then the network. */
    @Test
    public void checksInOrderThenOffline() {
        // Cleared prefs mean there is no profile, so every field starts empty.
        app.getSharedPreferences("LordatraPrefs", 0).edit().clear().commit();
        Activity contact = Device.open(new Intent(app, LordatraContactUs.class));
        int[] fields = {R.id.et_shopname, R.id.et_adTitle, R.id.et_Addr, R.id.et_desc};
        String[] errors = {"Enter name", "Enter valid email id", "Enter mobile no.", "Enter description"};
        String[] values = {"A Visitor", "visitor@mail.example", "9000000003", "Hello"};
        // Each pass clicks with only the earlier fields filled, so field i shows error i. With
        // nothing filled the name error shows; with the name set, the email error shows, and so
        // on. String.valueOf turns a missing error into the text null.
        for (int i = 0; i < fields.length; i++) {
            assertEquals("", text(contact, fields[i]));
            contact.findViewById(R.id.button_postAd).performClick();
            assertEquals(errors[i], String.valueOf(((TextView) contact.findViewById(fields[i])).getError()));
            ((TextView) contact.findViewById(fields[i])).setText(values[i]);
        }
        // None of the rejected clicks may start the chooser.
        assertNull(shadowOf(contact).getNextStartedActivity());

        // With all four fields valid, removing the active network stops the click at the
        // connection check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        contact.findViewById(R.id.button_postAd).performClick();
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contact).getNextStartedActivity());
    }
}
