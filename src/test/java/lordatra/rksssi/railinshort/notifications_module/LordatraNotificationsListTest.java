/*
 * Checks the notifications list opened from the menu, from a push with no extras, and offline.
 * Rows come from the backend: a news row shows its title and opens Home with that news's date set
 * as a filter, while other rows show text and may show an image block and open their link. Opened
 * with the menu extra, back only finishes and records the extra in lordatraFromNotif; opened
 * without it, back also starts Home. The empty list is produced by sending the app's HTTP traffic
 * through a local server set as the default proxy.
 */
package lordatra.rksssi.railinshort.notifications_module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;

import device.Device;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.news_module.LordatraHomeActivity;
import lordatra.rksssi.railinshort.news_module.NewsFrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notifications list. */
@RunWith(RobolectricTestRunner.class)
public class LordatraNotificationsListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noFilter() {
        // The filter fields are blanked so a date filter set by an earlier test does not change
        // the feed check.
        LordatraConstantValues.lordatraCategoryVal = LordatraConstantValues.lordatraZoneID = "";
        LordatraConstantValues.lordatraDivID = LordatraConstantValues.lordatraPostedDate = "";
        Device.awaitBackend();
    }

    @Test
    public void listFromTheMenuOpensNewsOfThatDayOrTheLinkAndBackReturns() {
        // The LordatraFilterFrag extra marks an opening from the menu; its value comes back in
        // lordatraFromNotif on back.
        Intent fromMenu = new Intent(app, LordatraNotificationsList.class).putExtra("LordatraFilterFrag", "007");
        Activity notif = Device.open(fromMenu);
        ViewGroup list = notif.findViewById(R.id.lordatra_recycler_view);
        // The backend holds three notifications; waiting for three rows means the list is bound.
        assertTrue(Device.idleUntil(() -> list.getChildCount() == 3));
        // a "news" row shows only its title
        assertEquals("Station wifi reaches 500 more stations\nWinter sale on travel bags\nUp to 40% off for app users this week.\n"
                + "Rail expo this weekend\nModel trains, heritage coaches and talks.\n", Device.visibleText(list));
        // Row 1 has an image, so its image block is visible; row 2 has none, so its block is gone.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.lordatraRL).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.lordatraRL).getVisibility());

        list.getChildAt(1).performClick();
        // An ad row starts a view intent for its link.
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/offers/winter-sale", link.getDataString());

        // Row 0 is the news row; it opens Home and stores that news's posted time as the feed's
        // date filter.
        list.getChildAt(0).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(LordatraHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2026-12-11 14:05:00", LordatraConstantValues.lordatraPostedDate);
        // Results are cleared so the wait below only passes on the filtered feed's answer.
        NewsFrag.results = null;
        Device.open(home);
        assertTrue(Device.idleUntil(() -> NewsFrag.results != null));
        // With the date filter the feed returns two news, and the second one is from the same day.
        assertEquals(2, NewsFrag.results.size());
        assertTrue(NewsFrag.results.get(1).getmText5().startsWith("2026-12-11"));

        notif.onBackPressed();
        assertTrue(notif.isFinishing());
        assertEquals("007", LordatraConstantValues.lordatraFromNotif);
        // Opened from the menu, back starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutNotificationsItSaysSoAndBackGoesHome() throws Exception {
        // the backend stand-in always holds notifications: the empty answer comes from a server the app reaches as its proxy
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", ex -> {
            // The body has status 0 and an empty result array, the shape of an answer with no
            // notifications.
            byte[] body = "{\"status\":0,\"result_array\":[]}".getBytes();
            // The length is sent before the body is written, as the HTTP server requires.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        empty.start();
        ProxySelector before = ProxySelector.getDefault();
        // Every request the app makes goes to this server as its proxy, which gives the same empty
        // answer to any path.
        ProxySelector.setDefault(ProxySelector.of(empty.getAddress()));
        try {
            // as a push notification opens it: no extras
            Activity notif = Device.open(new Intent(app, LordatraNotificationsList.class));
            // The empty answer shows the toast, and the list stays without rows.
            assertTrue(Device.idleUntil(() -> "No Notifications Found".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(0, ((ViewGroup) notif.findViewById(R.id.lordatra_recycler_view)).getChildCount());

            notif.onBackPressed();
            assertTrue(notif.isFinishing());
            // Opened without the menu extra, back starts Home.
            assertEquals(LordatraHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restored in finally so later tests reach the backend again even if an assertion
            // fails; stop(0) shuts the server down without delay.
            ProxySelector.setDefault(before);
            empty.stop(0);
        }
    }

    @Test
    public void offlineItAsksForTheNetwork() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, the list shows the toast at once and makes no request.
        Activity notif = Device.open(new Intent(app, LordatraNotificationsList.class).putExtra("LordatraFilterFrag", "007"));
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) notif.findViewById(R.id.lordatra_recycler_view)).getChildCount());
    }
}
