/*
 * Checks the events slider ad form, LordatraPostLayerSlider, reached through the Events button of
 * the advertise hub, and uses the form steps of LordatraPostPopUpAdTest for fields, date, image,
 * payment and the thank-you. The price is days times the per-day rate, and after a paid post the
 * slider's link comes back in LordatraConstantValues.sliderArray1 when the hub refreshes. The
 * second test walks the checks in the order the form applies them and ends with a paid post of
 * zero days that the server refuses.
 */
package lordatra.rksssi.railinshort.post_layer_slider_module;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import device.Device;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.LordatraPostUrAdActivity;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.SliderArray1;

import static lordatra.rksssi.railinshort.post_popup_module.LordatraPostPopUpAdTest.field;
import static lordatra.rksssi.railinshort.post_popup_module.LordatraPostPopUpAdTest.pay;
import static lordatra.rksssi.railinshort.post_popup_module.LordatraPostPopUpAdTest.pickDate;
import static lordatra.rksssi.railinshort.post_popup_module.LordatraPostPopUpAdTest.pickImage;
import static lordatra.rksssi.railinshort.post_popup_module.LordatraPostPopUpAdTest.pickUnusableImages;
import static lordatra.rksssi.railinshort.post_popup_module.LordatraPostPopUpAdTest.thanked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LordatraPostLayerSliderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Events on the advertise hub refreshes the prices (get_all), then opens this form. */
    private Activity open() {
        // The backend must be up before the hub opens, since its get_all sets the per-day rate the
        // form shows.
        Device.awaitBackend();
        // The user id is written straight into LordatraPrefs, where the pop-up ad form tests log
        // in through the menu instead.
        app.getSharedPreferences("LordatraPrefs", 0).edit().putString("lordatraUserID", "1").commit();
        // The storage permission is granted before the form opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Device.open(new Intent(app, LordatraPostUrAdActivity.class)).findViewById(R.id.button_EVENTS).performClick();
        return Device.follow();
    }

    private static void post(Activity a) {
        a.findViewById(R.id.button_postAd).performClick();
    }

    @Test
    public void postPaysDaysTimesLayerPriceThenPostsTheSliderAndThanks() throws IOException {
        Activity form = open();
        assertTrue(form instanceof LordatraPostLayerSlider);
        // The per-day rate of 40 comes from the hub's get_all.
        assertEquals("Rs. 40/ day", ((TextView) form.findViewById(R.id.lordatraRPD)).getText().toString());
        // nanoTime makes the link unique, so finding it in the refreshed list proves it is this
        // run's slider.
        String link = "https://events.example/expo-" + System.nanoTime();
        field(form, R.id.et_CountryET).setText(link);
        field(form, R.id.et_Qty).setText("3");
        pickDate(form);
        pickImage(form);
        assertTrue(form.findViewById(R.id.lordatraRL3).isShown());
        ((CheckBox) form.findViewById(R.id.lordatraChkBox)).setChecked(true);

        // 3 days at Rs. 40 a day give a base price of 120 in the payment intent; the unpaid answer
        // shows "Payment Failed" and posts nothing.
        assertEquals(120.0, pay(form, false).getDoubleExtra("lordatraPopUpsBasePrice", 0), 0.001);
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());
        // A paid answer posts the slider, and the thank-you dialog then closes the form.
        pay(form, true);
        thanked(form);

        // the paid slider now comes back from get_all
        Device.open(new Intent(app, LordatraPostUrAdActivity.class)).findViewById(R.id.button_EVENTS).performClick();
        // Polls until any slider in the refreshed list has this run's link.
        assertTrue(Device.idleUntil(() -> {
            for (SliderArray1 ad : LordatraConstantValues.sliderArray1) {
                if (link.equals(ad.getAdUrl())) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void postChecksFieldsImageTermsNetworkAndShowsServerRefusal() throws IOException {
        Activity form = open();
        post(form);
        assertEquals("Enter URL", field(form, R.id.et_CountryET).getError().toString());
        field(form, R.id.et_CountryET).setText("events.example");
        post(form);
        assertEquals("Enter no. of days", field(form, R.id.et_Qty).getError().toString());
        // "0" passes the form's check, which only refuses an empty count, so the server is what
        // refuses it at the end.
        field(form, R.id.et_Qty).setText("0");
        post(form);
        assertEquals("Enter start date", field(form, R.id.et_dt1).getError().toString());
        pickDate(form);
        post(form);
        assertEquals("Upload ad image", ShadowToast.getTextOfLatestToast());
        // Neither unusable pick sets an image, so the post still asks for one.
        pickUnusableImages(form);
        post(form);
        assertEquals("Upload ad image", ShadowToast.getTextOfLatestToast());
        pickImage(form);
        post(form);
        assertEquals("Accept terms & conditions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.lordatraChkBox)).setChecked(true);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline, the post stops at a toast and starts no payment screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        post(form);
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(online);

        // the server refuses a paid slider of 0 days: its message is shown, no thank-you
        pay(form, true);
        // The server's refusal message is shown as a toast, with no thank-you dialog.
        assertTrue(Device.idleUntil(() -> "Invalid no_of_days".equals(ShadowToast.getTextOfLatestToast())));
        // The refusal path hides the progress bar again.
        assertEquals(View.GONE, form.findViewById(R.id.lordatraProgressBar).getVisibility());
    }
}
