/*
 * Checks the news feed page of Home: one card a page with the newest first, a tap that opens the
 * card screen with the news extras, an empty filtered result, and the offline toast. Filter values
 * live in static fields of LordatraConstantValues and the results in the static NewsFrag.results,
 * so each test and the shared launchToHome helper blank them first. A non-null results list is the
 * sign that a feed request has finished. launchToHome is public and static so other test classes
 * can reach a loaded feed of four news.
 */
package lordatra.rksssi.railinshort.news_module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.Device;
import lordatra.rksssi.railinshort.LordatraConstantValues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news feed (home page 1). */
@RunWith(RobolectricTestRunner.class)
public class NewsFragTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noFilter() {
        // The chained assignments blank all four filter fields, so no filter left by an earlier
        // test narrows the feed request.
        LordatraConstantValues.lordatraCategoryVal = LordatraConstantValues.lordatraZoneID = "";
        LordatraConstantValues.lordatraDivID = LordatraConstantValues.lordatraPostedDate = "";
        // Results are cleared so a later wait for a non-null list only succeeds on this test's own
        // response.
        NewsFrag.results = null;
        Device.awaitBackend();
    }

    /** Starts the app from the launcher and follows the splash to Home, without a news filter; the pop-up ad Home starts is left queued. */
    public static Activity launchToHome() {
        // The same reset is repeated here because callers in other classes have no @Before of
        // their own.
        LordatraConstantValues.lordatraCategoryVal = LordatraConstantValues.lordatraZoneID = "";
        LordatraConstantValues.lordatraDivID = LordatraConstantValues.lordatraPostedDate = "";
        NewsFrag.results = null;
        Device.awaitBackend();
        Application app = RuntimeEnvironment.getApplication();
        Device.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity home = Device.follow();
        // With no filter the backend returns exactly four news; waiting for that count ensures the
        // feed is fully loaded before callers tap cards.
        assertTrue(Device.idleUntil(() -> NewsFrag.results != null && NewsFrag.results.size() == 4));
        return home;
    }

    /** Home as the splash opens it. */
    private Activity openHome() {
        // Opens Home with the same extra the splash passes, without going through the splash.
        Intent home = new Intent(app, LordatraHomeActivity.class).putExtra("LordatraShowPopUpAd", "Lordatra007");
        return Device.open(home);
    }

    @Test
    public void feedShowsOneCardAPageNewestFirstAndATapOpensTheCard() {
        launchToHome();
        // getmText3 of the first result is the link of the newest news.
        assertEquals("http://www.newsportal.example/news/2.html", NewsFrag.results.get(0).getmText3());
        String shown = Device.visibleText(NewsFrag.verticalViewPager);
        assertTrue(shown, shown.startsWith("Station wifi reaches 500 more stations\nFree wifi"));
        assertTrue(shown, shown.contains("By Tech Desk\n2026-12-11 14:05:00"));

        // Paging to item 1 shows the second card, the next older news.
        NewsFrag.verticalViewPager.setCurrentItem(1);
        shown = Device.visibleText(NewsFrag.verticalViewPager);
        assertTrue(shown, shown.startsWith("Fare rules for senior citizens restored"));

        // The pop-up ad start Home queued is popped, so the next read is the card screen the tap
        // starts.
        shadowOf(app).getNextStartedActivity(); // the launch pop-up ad
        // Child 1 is the card of the page just shown.
        NewsFrag.verticalViewPager.getChildAt(1).performClick();
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(LordatraOffersList.class.getName(), card.getComponent().getClassName());
        assertEquals("Fare rules for senior citizens restored", card.getStringExtra("lordatraAdTitle"));
        // The card screen receives the news fields as string extras, among them the title and
        // image URL read here.
        assertEquals("http://www.newsportal.example/images/news-4.png", card.getStringExtra("lordatraImgUrl"));
    }

    @Test
    public void filterWithoutNewsSaysSoAndOfflineAsksForTheNetwork() {
        // The category is set before Home opens, so the feed's first request carries it; the
        // backend has no news in category "19".
        LordatraConstantValues.lordatraCategoryVal = "19";
        Activity home = openHome();
        // An empty list, not null, means the request finished with no news.
        assertTrue(Device.idleUntil(() -> NewsFrag.results != null));
        assertEquals(0, NewsFrag.results.size());
        assertTrue(Device.visibleText(home.getWindow().getDecorView()).contains("No news found"));

        // With no active network the feed must not make its request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NewsFrag.results = null;
        LordatraConstantValues.lordatraCategoryVal = "";
        openHome();
        // Offline there is no result to wait for, so the test settles for a fixed second before
        // checking.
        Device.settle(1000);
        assertTrue(ShadowToast.showedToast("Please check your internet connection."));
        // Results still null shows no feed response was stored.
        assertNull(NewsFrag.results);
    }
}
