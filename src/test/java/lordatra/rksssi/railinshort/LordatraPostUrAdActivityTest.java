/*
 * Robolectric tests of the advertise hub's four buttons. Offers and promos first refreshes the
 * base prices and pop-up ads, then needs storage permission before opening LordatraPostPopUpAd.
 * The other buttons open their forms directly. The second test shows that the forms still open
 * after a failed refresh or with no network, and that a failed refresh keeps the stored price.
 */
package lordatra.rksssi.railinshort;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import device.Device;
import lordatra.rksssi.railinshort.news_module.LordatraPostNews;
import lordatra.rksssi.railinshort.post_layer_slider_module.LordatraPostLayerSlider;
import lordatra.rksssi.railinshort.post_popup_module.LordatraPostPopUpAd;
import retrofit.RestAdapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LordatraPostUrAdActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    private LordatraPostUrAdActivity openHub() {
        return (LordatraPostUrAdActivity) Device.open(new Intent(app, LordatraPostUrAdActivity.class));
    }

    /**
     * Waits until an activity start is recorded and returns its class name, or null if none
     * arrived before Device.idleUntil gave up; the one-slot array lets the lambda store the
     * intent.
     */
    private String next() {
        Intent[] next = new Intent[1];
        Device.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    @Test
    public void offersRefreshAdsAndOpenPopUpAdOnlyOnceStorageIsGranted() {
        Device.awaitBackend();
        // Emptied so the first-ad-id assertion can pass only if the refresh filled the list.
        LordatraConstantValues.popupAdsArray.clear();
        LordatraPostUrAdActivity hub = openHub();

        hub.findViewById(R.id.button_offresNpromos).performClick();
        // Waiting for the permission request is enough for the next three assertions, since the
        // refresh's values are stored before permission is asked.
        Device.idleUntil(() -> shadowOf(hub).getLastRequestedPermission() != null);
        assertEquals("75", app.getSharedPreferences("LordatraPrefs", 0).getString("lordatraPopUpsBasePrice", ""));
        assertEquals("40", app.getSharedPreferences("LordatraPrefs", 0).getString("lordatraLayersBasePrice", ""));
        assertEquals("1", LordatraConstantValues.popupAdsArray.get(0).getAdId());
        PermissionsRequest asked = shadowOf(hub).getLastRequestedPermission();
        assertEquals(LordatraPostUrAdActivity.PERMISSIONS_MULTIPLE_REQUEST, asked.requestCode);
        assertArrayEquals(new String[]{STORAGE}, asked.requestedPermissions);
        // After settling, the system permission dialog appears as a started activity, and the
        // pop-up form has not started yet.
        Device.settle(300);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A denial opens nothing; the form opens only once the shadow app grants storage and a
        // granted result arrives.
        hub.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app).grantPermissions(STORAGE);
        hub.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(LordatraPostPopUpAd.class.getName(), next());

        hub.findViewById(R.id.button_EVENTS).performClick();
        assertEquals(LordatraPostLayerSlider.class.getName(), next());
        hub.findViewById(R.id.lordatraProfServices).performClick();
        assertEquals(LordatraContactUs.class.getName(), next());
        hub.findViewById(R.id.button_advwithus007).performClick();
        assertEquals(LordatraPostNews.class.getName(), next());
    }

    @Test
    public void offlineAndFailedRefreshStillOpenTheAdForms() {
        shadowOf(app).grantPermissions(STORAGE);
        // Storage is granted first so no permission request intervenes, and a known base price is
        // stored to show that a failed refresh leaves it.
        app.getSharedPreferences("LordatraPrefs", 0).edit().putString("lordatraPopUpsBasePrice", "60").commit();
        LordatraPostUrAdActivity hub = openHub();
        // restInt is replaced by an adapter whose host cannot resolve, so the refresh fails.
        hub.restInt = new RestAdapter.Builder().setEndpoint("http://unknown-host.invalid/admin").build()
                .create(LordatraAPIsInterface.class);
        hub.findViewById(R.id.button_EVENTS).performClick();
        assertEquals(LordatraPostLayerSlider.class.getName(), next());
        hub.findViewById(R.id.button_offresNpromos).performClick();
        assertEquals(LordatraPostPopUpAd.class.getName(), next());
        assertEquals("60", app.getSharedPreferences("LordatraPrefs", 0).getString("lordatraPopUpsBasePrice", ""));

        // When offline, each button starts its form at once, so the started activity is read
        // without waiting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        hub.findViewById(R.id.button_offresNpromos).performClick();
        assertEquals(LordatraPostPopUpAd.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.button_EVENTS).performClick();
        assertEquals(LordatraPostLayerSlider.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
