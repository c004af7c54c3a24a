/*
 * Checks Home's third page, the story and pop-up ad page held by PopUpFrag, whose WebView is kept
 * in the static PopUpFrag.browser. The first test shows that the page loads the link of the news
 * shown on the feed, that tapping or closing the ad returns the pager to the feed and replaces the
 * static popupAdsArray with a new list from the server, and that back first steps the WebView back
 * before it finishes Home. The second starts with no browser and no network and checks the toast
 * and that back then leaves at once.
 */
package lordatra.rksssi.railinshort.news_module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import device.Device;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.PopupAdsArray;
import lordatra.rksssi.railinshort.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full story and pop-up ad page (home page 2), and back on it. */
@RunWith(RobolectricTestRunner.class)
public class PopUpFragTest {

    /**
     * The shadow of this application records started activities, read in order below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storyPageLoadsTheShownNewsItsAdReportsClickAndCloseAndBackStepsTheWebViewBack() {
        Activity home = NewsFragTest.launchToHome();
        shadowOf(app).getNextStartedActivity(); // the launch pop-up ad
        // The feed shows its second news, so the story page must load that news's link, not the
        // first one's.
        NewsFrag.verticalViewPager.setCurrentItem(1);
        LordatraHomeActivity.pager.setCurrentItem(2);
        assertEquals("http://www.newsportal.example/news/4.html", shadowOf(PopUpFrag.browser).getLastLoadedUrl());

        ImageView adImg = home.findViewById(R.id.adImageView);
        // The ad is tapped only after Glide has set a bitmap on it, so the tap acts on a loaded
        // ad.
        assertTrue(Device.idleUntil(() -> adImg.getDrawable() instanceof GlideBitmapDrawable));
        // The current list is kept so the later wait can detect its replacement by identity.
        List<PopupAdsArray> ads = LordatraConstantValues.popupAdsArray;
        adImg.performClick();
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://www.example.com/offers/winter-sale", ad.getDataString());
        // The tap opens the ad's link and also returns Home's pager to the feed page.
        assertEquals(1, LordatraHomeActivity.pager.getCurrentItem());
        // the report's answer (the get_all payload) replaces the ads
        assertTrue(Device.idleUntil(() -> LordatraConstantValues.popupAdsArray != ads));

        List<PopupAdsArray> ads2 = LordatraConstantValues.popupAdsArray;
        LordatraHomeActivity.pager.setCurrentItem(2);
        // Close also returns to the feed, but unlike the tap it starts no activity.
        home.findViewById(R.id.adCloseBtn).performClick();
        assertEquals(1, LordatraHomeActivity.pager.getCurrentItem());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Close reports to the server too, and its answer again replaces the list.
        assertTrue(Device.idleUntil(() -> LordatraConstantValues.popupAdsArray != ads2));

        LordatraHomeActivity.pager.setCurrentItem(2);
        ShadowWebView web = shadowOf(PopUpFrag.browser);
        // Two history entries give the WebView a page to go back to.
        web.pushEntryToHistory("http://www.newsportal.example/news/4.html");
        web.pushEntryToHistory("http://www.newsportal.example/news/1.html");
        // The first back goes back in the WebView and leaves Home open.
        home.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(home.isFinishing());
        // The second back finishes Home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineTheStoryPageStillShowsAndBackLeaves() {
        PopUpFrag.browser = null; // as in a new process
        new PopUpFrag().setUserVisibleHint(true); // shown before its view is built: onCreateView loads it
        // The network is dropped before Home opens, so the story page's load runs offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity home = Device.open(new Intent(app, LordatraHomeActivity.class).putExtra("LordatraShowPopUpAd", "Lordatra007"));
        LordatraHomeActivity.pager.setCurrentItem(2);
        // The story page's offline toast differs in wording from the feed's.
        assertTrue(ShadowToast.showedToast("Please check your internet connection & try again!"));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
