/*
 * Robolectric tests of the launcher screen. It is started from the package's launch intent. It
 * fills the static lists in LordatraConstantValues, writes prices to the LordatraPrefs file and
 * then starts LordatraHomeActivity. The cases cover a full start against the backend, a start
 * whose price request fails, a registration error followed by an ad answer with no ads, and a
 * start with no network. The tests share the LordatraConstantValues statics and the prefs file
 * with the app, so the asserts read the state the splash left behind.
 */
package lordatra.rksssi.railinshort;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.Device;
import lordatra.rksssi.railinshort.news_module.LordatraHomeActivity;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.mime.TypedString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LordatraSplashActivityTest {

    /**
     * Resolves the activity the manifest marks as launcher, so the splash is started the way the
     * system starts it; the instanceof check then confirms which class that is.
     */
    private static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Mode 0 is MODE_PRIVATE; the name must match the file the app writes its prices to, or every
     * getString below falls back to the empty default.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LordatraPrefs", 0);
    }

    @Test
    public void startLoadsListsRegistersAndOpensHomeWithServerData() {
        Device.awaitBackend();
        // Cleared before the start, so the later equality proves that this start set the name.
        LordatraConstantValues.lordatraMainName = "";
        Activity splash = Device.open(launcher());
        assertTrue(splash instanceof LordatraSplashActivity);

        // Index 25 is the last of the 26 category values.
        assertEquals(26, LordatraConstantValues.lordatraCats.size());
        assertEquals("26", LordatraConstantValues.lordatraCatsValue.get(25));
        assertEquals(68, LordatraConstantValues.lordatraDivisions.size());
        assertTrue(LordatraConstantValues.lordatraCountriesStaticList.contains("India"));
        assertEquals(17, LordatraConstantValues.lordatraZonesStaticList.size());
        assertEquals(LordatraConstantValues.lordatraCats.get(0), LordatraConstantValues.lordatraZonesStaticList.get(0));

        // follow hands back the activity the splash starts next; the home screen gets the pop-up
        // ad marker as an extra.
        Activity home = Device.follow();
        assertTrue(home instanceof LordatraHomeActivity);
        assertEquals("Lordatra007", home.getIntent().getStringExtra("LordatraShowPopUpAd"));
        assertFalse(LordatraConstantValues.lordatraDeviceID.isEmpty());
        // Server prices replace the defaults: 75 and 40 here, against 60 and 50 in the failure
        // test below.
        assertEquals("75", prefs().getString("lordatraPopUpsBasePrice", ""));
        assertEquals("40", prefs().getString("lordatraLayersBasePrice", ""));
        assertEquals(2, LordatraConstantValues.popupAdsArray.size());
        assertEquals("Designer Rakhi Set", LordatraConstantValues.lordatraMainName);
        assertTrue(LordatraConstantValues.lordatraMainImg.startsWith("http"));
    }

    @Test
    public void getAllFailureKeepsDefaultPricesAndStillOpensHome() {
        LordatraSplashActivity splash = (LordatraSplashActivity) Device.open(launcher());
        // Swapped in after open and before follow, so the price request the splash makes
        // afterwards goes to an unresolvable .invalid host.
        splash.restInt = new RestAdapter.Builder().setEndpoint("http://unknown-host.invalid/admin").build()
                .create(LordatraAPIsInterface.class);

        Activity home = Device.follow();
        assertTrue(home instanceof LordatraHomeActivity);
        // With that request failed, the defaults remain (60 for pop-ups, 50 for layers, 60 for
        // sponsors), and home still opens.
        assertEquals("60", prefs().getString("lordatraPopUpsBasePrice", ""));
        assertEquals("50", prefs().getString("lordatraLayersBasePrice", ""));
        assertEquals("60", prefs().getString("lordatraSponsorsBasePrice", ""));
    }

    @Test
    public void registrationErrorOrAnAnswerWithoutAdsStillOpensHome() {
        Device.awaitBackend();
        Application app = RuntimeEnvironment.getApplication();
        Device.open(launcher());
        // With the started services dropped, the splash gets no token, so the RegistrationError
        // broadcast is what lets it move on.
        shadowOf(app).clearStartedServices(); // no token comes
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("RegistrationError"));
        assertTrue(Device.follow() instanceof LordatraHomeActivity);
        // Keeps that start from being taken for the second splash's target on the next follow.
        shadowOf(app).clearNextStartedActivities(); // the launch pop-up ad

        LordatraSplashActivity splash = (LordatraSplashActivity) Device.open(launcher());
        // A client that answers every request with status 0 and the message field "No Ads Found".
        // The splash therefore gets a well-formed answer with no ads, toasts the message and still
        // opens home.
        splash.restInt = new RestAdapter.Builder().setEndpoint("https://www.newsportal.example/admin")
                .setClient(request -> new Response(request.getUrl(), 200, "OK", Collections.emptyList(),
                        new TypedString("{\"status\":0,\"messege\":\"No Ads Found\"}")))
                .build().create(LordatraAPIsInterface.class);
        assertTrue(Device.follow() instanceof LordatraHomeActivity);
        assertTrue(ShadowToast.showedToast("No Ads Found"));
    }

    @Test
    public void offlineStartToastsAndStaysOnSplash() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app's connectivity check reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Device.open(launcher());
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());

        // Even after 1000 ms of settling nothing has been started, so the splash stays where it
        // is.
        Device.settle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
