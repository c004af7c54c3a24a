/*
 * Robolectric test of the menu page of the home pager, entered through a launch with a stored
 * login. It checks that Logout clears the login state and that each menu button starts its screen.
 * It checks that the main rakhi name and picture come from shop data. It also checks that tapping
 * a category switches to the news page and narrows NewsFrag.results to that category.
 */
package lordatra.rksssi.railinshort.news_module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.Device;
import lordatra.rksssi.railinshort.LordatraAbtUs;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.LordatraPostUrAdActivity;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.authentication_module.LordatraLoginActivity;
import lordatra.rksssi.railinshort.notifications_module.LordatraNotificationsList;
import lordatra.rksssi.railinshort.rakhi_module.LordatraPreRakhiPg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu (home page 0). */
@RunWith(RobolectricTestRunner.class)
public class FilterFragTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next started activity from the application's queue and returns its class name;
     * reads must match starts in order.
     */
    private String nextStarted() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuLogsOutOpensItsScreensAndItsCategoriesFilterTheNews() {
        SharedPreferences pref = app.getSharedPreferences("LordatraPrefs", Context.MODE_PRIVATE);
        // A stored user ID and name make the launch come up logged in, so the menu button reads
        // Logout.
        pref.edit().putString("lordatraUserID", "1").putString("lordatraFullName", "Test User").commit();
        Activity home = NewsFragTest.launchToHome();
        shadowOf(app).getNextStartedActivity(); // the launch pop-up ad
        LordatraHomeActivity.pager.setCurrentItem(0);
        Button login = home.findViewById(R.id.lordatraLoginBtn);
        assertEquals("Logout", login.getText().toString());
        login.performClick();
        assertEquals("Login", login.getText().toString());
        // Logout removes both keys rather than blanking them, and it empties the static user ID.
        assertFalse(pref.contains("lordatraUserID") || pref.contains("lordatraFullName"));
        assertEquals("", LordatraConstantValues.lordatraUserID);
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        // Now logged out, the same button opens the login screen.
        login.performClick();
        assertEquals(LordatraLoginActivity.class.getName(), nextStarted());

        home.findViewById(R.id.lordatraNotifBtn).performClick();
        Intent notif = shadowOf(app).getNextStartedActivity();
        assertEquals(LordatraNotificationsList.class.getName(), notif.getComponent().getClassName());
        // The notifications list learns through the LordatraFilterFrag extra that it was opened
        // from the menu.
        assertEquals("007", notif.getStringExtra("LordatraFilterFrag"));
        home.findViewById(R.id.lordatraAdvertiseBtn).performClick();
        assertEquals(LordatraPostUrAdActivity.class.getName(), nextStarted());
        home.findViewById(R.id.lordatraAbtUsBtn).performClick();
        assertEquals(LordatraAbtUs.class.getName(), nextStarted());

        assertEquals("Designer Rakhi Set", ((TextView) home.findViewById(R.id.lordatraRakhiName)).getText().toString());
        ImageView rakhiImg = home.findViewById(R.id.lordatraRakhiImg);
        // the main rakhi's picture from the shop (the error drawable would be the layout's own icon)
        assertTrue(Device.idleUntil(() -> rakhiImg.getDrawable() instanceof GlideBitmapDrawable));
        // The Rakhi entry goes to LordatraPreRakhiPg first, not straight to the list.
        home.findViewById(R.id.lordatraRakhiLL).performClick();
        assertEquals(LordatraPreRakhiPg.class.getName(), nextStarted());

        ViewGroup cats = home.findViewById(R.id.lordatraCatsLL);
        // One child per category, 26 in all; child 22 is Tech.
        assertEquals(26, cats.getChildCount());
        TextView tech = (TextView) cats.getChildAt(22);
        assertEquals("Tech", tech.getText().toString());
        tech.performClick();
        // Tapping a category moves the pager to the news page, item 1.
        assertEquals(1, LordatraHomeActivity.pager.getCurrentItem());
        // The filtered list arrives asynchronously; Tech has a single story here, and it must also
        // appear on screen.
        assertTrue(Device.idleUntil(() -> NewsFrag.results.size() == 1));
        assertEquals("Station wifi reaches 500 more stations", NewsFrag.results.get(0).getmText1());
        assertTrue(Device.visibleText(home.getWindow().getDecorView()).contains("Station wifi reaches 500 more stations"));
    }
}
