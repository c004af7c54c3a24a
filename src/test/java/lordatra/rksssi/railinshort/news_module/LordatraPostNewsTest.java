/*
 * Covers the news submission form, LordatraPostNews, end to end and on its failure paths. The
 * first test reaches the form as a user does (launcher, Home, Advertise, then the news button on
 * the hub), submits with three spinner choices, accepts the thank-you dialog and then filters the
 * feed by the same category to find the new news at the top. The second opens the form directly
 * after a launcher start and walks the field checks one by one, then the offline toast, then a
 * request to a host that cannot resolve, whose error toast must leave the progress bar hidden and
 * no dialog. Both rely on the static state of NewsFrag and LordatraHomeActivity.
 */
package lordatra.rksssi.railinshort.news_module;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import device.Device;
import lordatra.rksssi.railinshort.LordatraAPIsInterface;
import lordatra.rksssi.railinshort.R;
import retrofit.RestAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LordatraPostNewsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The launcher intent runs the app's real start, so the splash and its requests happen before
     * any screen the test uses.
     */
    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static EditText field(Activity a, int id) {
        return (EditText) a.findViewById(id);
    }

    /**
     * Sets a spinner by index and then settles for 100 ms, so the selection listener has run
     * before the next field is set or read.
     */
    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        Device.settle(100);
    }

    @Test
    public void newsPostedFromTheAdvertiseHubComesBackInTheFeed() {
        // The backend must be up before the launcher start, because the start's requests fill the
        // lists the form's spinners use.
        Device.awaitBackend();
        Device.open(launcher());
        // Home is the activity the splash starts; it is kept to use its menu and feed later.
        Activity home = Device.follow();
        Device.follow(); // the launch pop-up ad over Home
        // Page 0 of Home's pager holds the menu with the Advertise button the next click needs.
        LordatraHomeActivity.pager.setCurrentItem(0);
        home.findViewById(R.id.lordatraAdvertiseBtn).performClick();
        Device.follow().findViewById(R.id.button_advwithus007).performClick();
        Activity form = Device.follow();
        assertTrue(form instanceof LordatraPostNews);

        // nanoTime makes the title unique, so the news found first in the feed is this run's post
        // and not one left by an earlier run.
        String title = "Night trains to Patna " + System.nanoTime();
        field(form, R.id.et_title).setText(title);
        field(form, R.id.et_desc).setText("Two overnight trains a week from the first of the month.");
        // Spinner indexes count from zero, so index 25 is the 26th entry, and the feed check at
        // the end expects the category value "26".
        select(form, R.id.et_category, 25); // Travel, "26"
        select(form, R.id.et_zone, 2); // East Central Railway
        select(form, R.id.et_division, 1); // Danapur, the 6th division
        form.findViewById(R.id.button_postNews).performClick();
        // Waits until the latest dialog is an AlertDialog with exactly the thank-you message; any
        // other dialog or message keeps waiting.
        assertTrue(Device.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Thank you for submitting your news. It will be live shortly.".equals(
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()))));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing Ok on the thank-you dialog finishes the form.
        assertTrue(Device.idleUntil(form::isFinishing));

        // the menu's Travel row filters the feed: get_news brings the posted news back first
        ((ViewGroup) home.findViewById(R.id.lordatraCatsLL)).getChildAt(25).performClick();
        // The wait needs both a non-empty list and the new title first, since an older list can
        // still be in NewsFrag.results right after the tap.
        assertTrue(Device.idleUntil(() -> NewsFrag.results.size() > 0 && title.equals(NewsFrag.results.get(0).getmText1())));
        // getmr and getmText7 echo the category and division values the form sent.
        assertEquals("26", NewsFrag.results.get(0).getmr());
        assertEquals("6", NewsFrag.results.get(0).getmText7());
        // Tapping a category row also moves Home's pager to page 1, the feed.
        assertEquals(1, LordatraHomeActivity.pager.getCurrentItem());
    }

    @Test
    public void postChecksFieldsNetworkAndShowsFailure() {
        Device.open(launcher()); // the start fills the category, zone and division lists
        // Opened directly, skipping the hub, since only the form's own checks are tested.
        LordatraPostNews form = (LordatraPostNews) Device.open(new Intent(app, LordatraPostNews.class));
        // Each click stops at the first field that fails, so the errors appear in the order title,
        // description, link.
        form.findViewById(R.id.button_postNews).performClick();
        assertEquals("Enter title", field(form, R.id.et_title).getError().toString());
        field(form, R.id.et_title).setText("Platform works at Pune");
        form.findViewById(R.id.button_postNews).performClick();
        assertEquals("Enter description", field(form, R.id.et_desc).getError().toString());
        field(form, R.id.et_desc).setText("Platform 3 closes for two weeks.");
        // A link that is not a URL is refused, but the next step shows an empty link passes, so
        // the link is optional.
        field(form, R.id.et_newsLink).setText("not a link");
        form.findViewById(R.id.button_postNews).performClick();
        assertEquals("Enter valid news link", field(form, R.id.et_newsLink).getError().toString());
        field(form, R.id.et_newsLink).setText("");

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored once the offline check is done.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the post stops at a toast before any request is made.
        form.findViewById(R.id.button_postNews).performClick();
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);

        // The form's restInt is swapped for an adapter whose host is under the reserved .invalid
        // domain, which never resolves, so the call fails and the error path runs.
        form.restInt = new RestAdapter.Builder().setEndpoint("http://unknown-host.invalid/admin").build()
                .create(LordatraAPIsInterface.class);
        form.findViewById(R.id.button_postNews).performClick();
        // The error toast starts with "Error : " followed by the failure's text, so only the
        // prefix is checked.
        assertTrue(Device.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error : ")));
        // The failure path must hide the progress bar again and show no thank-you dialog.
        assertEquals(View.GONE, form.findViewById(R.id.lordatraProgressBar).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
