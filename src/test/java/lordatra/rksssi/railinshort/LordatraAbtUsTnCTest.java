/*
 * Robolectric tests for two info screens. The home menu's About us button opens LordatraAbtUs with
 * its intro text. The sign-up terms link opens a WebView screen that loads a bundled HTML asset
 * and finishes on its close button.
 */
package lordatra.rksssi.railinshort;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;
import lordatra.rksssi.railinshort.authentication_module.LordatraSignupActivity;
import lordatra.rksssi.railinshort.news_module.LordatraHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LordatraAbtUsTnCTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The menu's About us opens the about screen. */
    @Test
    public void aboutUsFromMenu() {
        Activity home = Device.open(new Intent(app, LordatraHomeActivity.class));
        LordatraHomeActivity.pager.setCurrentItem(0);
        home.findViewById(R.id.lordatraAbtUsBtn).performClick();
        // Device.follow gives the activity the click started, which each test then checks by its
        // class or its views.
        Activity about = Device.follow();
        assertEquals(LordatraAbtUs.class, about.getClass());
        assertTrue(Device.visibleText(about.getWindow().getDecorView()).contains("Rail InShort brings short news"));
    }

    /** T&C from the sign-up link loads its asset page; close finishes. */
    @Test
    public void termsShowAssetPage() {
        Activity signup = Device.open(new Intent(app, LordatraSignupActivity.class));
        signup.findViewById(R.id.lordatraTnC).performClick();
        Activity tnc = Device.follow();
        // The asset name contains a space and the comparison is exact, so the file name and this
        // string must change together.
        assertEquals("file:///android_asset/tc- sale-Info-App-1.html",
                shadowOf((WebView) tnc.findViewById(R.id.adImageView)).getLastLoadedUrl());
        tnc.findViewById(R.id.adCloseBtn).performClick();
        assertTrue(tnc.isFinishing());
    }
}
