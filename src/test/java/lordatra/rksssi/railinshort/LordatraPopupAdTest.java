/*
 * Robolectric tests of the launch pop-up. Home opened from the splash starts LordatraPopupAd at
 * position 0, while Home opened directly starts nothing. The pop-up test waits for Glide to show
 * the ad image, then checks two things: a click opens the ad's link, and close opens nothing.
 * After each, the shared popupAdsArray is replaced by a new list.
 */
package lordatra.rksssi.railinshort;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import device.Device;
import lordatra.rksssi.railinshort.news_module.LordatraHomeActivity;
import lordatra.rksssi.railinshort.news_module.NewsFragTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch pop-up ad Home starts for the splash. */
@RunWith(RobolectricTestRunner.class)
public class LordatraPopupAdTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeFromTheSplashShowsThePopUpWhoseClickAndCloseAreReported() {
        NewsFragTest.launchToHome();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(LordatraPopupAd.class.getName(), start.getComponent().getClassName());
        // The -1 default tells a missing lordatraPos extra apart from position 0.
        assertEquals(0, start.getIntExtra("lordatraPos", -1));

        Activity popUp = Device.open(start);
        ImageView adImg = popUp.findViewById(R.id.adImageView);
        // A GlideBitmapDrawable appears only once the ad image has loaded, so the clicks below act
        // on an ad that is shown.
        assertTrue(Device.idleUntil(() -> adImg.getDrawable() instanceof GlideBitmapDrawable));
        // The old list is kept so its replacement can be detected by reference, since the new list
        // may hold the same ads.
        List<PopupAdsArray> ads = LordatraConstantValues.popupAdsArray;
        adImg.performClick();
        assertTrue(popUp.isFinishing());
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://www.example.com/offers/winter-sale", ad.getDataString());
        // the report's answer (the get_all payload) replaces the ads
        assertTrue(Device.idleUntil(() -> LordatraConstantValues.popupAdsArray != ads));

        List<PopupAdsArray> ads2 = LordatraConstantValues.popupAdsArray;
        popUp = Device.open(start);
        popUp.findViewById(R.id.adCloseBtn).performClick();
        assertTrue(popUp.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(Device.idleUntil(() -> LordatraConstantValues.popupAdsArray != ads2));
    }

    @Test
    public void homeOpenedWithoutTheSplashExtraShowsNoPopUp() {
        Device.open(new Intent(app, LordatraHomeActivity.class));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
