/*
 * Checks the offers and promos pop-up ad form and holds the shared steps other form tests import:
 * filling a field, picking a start date, answering the gallery pick with a real or an unusable
 * image, paying through the test payment gateway, and accepting the thank-you dialog. The form is
 * reached as a user would: launcher start, whose get_all loads the per-click and per-impression
 * rates, a login from Home's menu, then Advertise and Offers & Promos. The base price is the count
 * times the chosen rate, so 10 clicks at Rs. 2 give 20 and 100 impressions at Rs. 0.5 give 50.
 * After a paid post the ad comes back in popupAdsArray with an absolute link.
 */
package lordatra.rksssi.railinshort.post_popup_module;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.payment.gateway.PaymentGateway;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import device.Device;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.LordatraPostUrAdActivity;
import lordatra.rksssi.railinshort.PopupAdsArray;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.news_module.LordatraHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode gives bitmaps real pixels, so the shown image can be checked as red.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LordatraPostPopUpAdTest {

    private final Application app = RuntimeEnvironment.getApplication();

    public static EditText field(Activity a, int id) {
        return (EditText) a.findViewById(id);
    }

    /**
     * Opens the date picker from the start date field, sets a day and confirms it; the month
     * argument counts from zero, so 0 is January.
     */
    public static void pickDate(Activity a) {
        a.findViewById(R.id.et_dt1).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the picker has closed, so the field holds the date before the caller goes
        // on.
        Device.idleUntil(() -> !picker.isShowing());
    }

    /** The gallery answers the pick with a red PNG in the app's files dir, handed back as the OS does. */
    public static void pickImage(Activity a) throws IOException {
        a.findViewById(R.id.lordatraUploadVendorSignBtn).performClick();
        // The upload button starts an ACTION_PICK intent, which is read from the activity's shadow
        // and answered below.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(a.getFilesDir(), "ad.png");
        // An 80 by 128 bitmap filled red, so the pixel shown on the form can be compared with it.
        Bitmap bitmap = Bitmap.createBitmap(80, 128, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the answer to the form with the request code of the pick intent,
        // as the system would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A gallery row without a file path, then a file that is no image: neither becomes the ad image. */
    public static void pickUnusableImages(Activity a) throws IOException {
        RoboCursor noPath = new RoboCursor();
        // The cursor has only an _id column, so a query on that row finds no file path.
        noPath.setColumnNames(Collections.singletonList("_id"));
        noPath.setResults(new Object[][]{{1}});
        Uri row = Uri.parse("content://media/external/images/media/1");
        // Any query the form makes on this content URI gets that cursor.
        shadowOf(a.getContentResolver()).setCursor(row, noPath);
        File text = new File(a.getFilesDir(), "notes.png");
        // A file named like a PNG that holds only text, so it cannot be decoded as an image.
        Files.write(text.toPath(), "no image".getBytes(StandardCharsets.UTF_8));
        for (Uri picked : new Uri[]{row, Uri.fromFile(text)}) {
            // Toasts are reset each round, so the assertion sees the toast of this pick and not of
            // the one before.
            ShadowToast.reset();
            a.findViewById(R.id.lordatraUploadVendorSignBtn).performClick();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
            assertEquals("Error while save image", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Post: the payment screen opens and answers; its result reaches the form as the OS delivers it. */
    public static Intent pay(Activity a, boolean paid) {
        // The gateway's answer is set before the click and set back to unpaid in finally, so a
        // failed assertion cannot leave later tests paying.
        PaymentGateway.setTestAnswer(paid);
        try {
            a.findViewById(R.id.button_postAd).performClick();
            Activity pay = Device.follow();
            // The payment screen's result code and intent are fed back to the form, matched to the
            // intent that started it.
            shadowOf(a).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
            // The starting intent is returned because it carries the extras the tests check, such
            // as the base price and full name.
            return pay.getIntent();
        } finally {
            PaymentGateway.setTestAnswer(false);
        }
    }

    /** Waits for the thank-you dialog and presses Ok, which leaves the form. */
    public static void thanked(Activity a) {
        // Waits for an AlertDialog with exactly the ad thank-you text; pressing its positive
        // button finishes the form.
        assertTrue(Device.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Thank you for submitting your Ad. It will be live shortly.".equals(
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()))));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Device.idleUntil(a::isFinishing));
    }

    /** As the app gets there: the start's get_all sets the PPC/PPI rates; menu Login, then Advertise → Offers & Promos. */
    private Activity open() {
        Device.awaitBackend();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The launcher start runs the get_all that sets the per-click and per-impression rates.
        Device.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity home = Device.follow();
        shadowOf(app).clearNextStartedActivities(); // the launch pop-up ad
        // Page 0 of Home's pager holds the Login and Advertise buttons.
        LordatraHomeActivity.pager.setCurrentItem(0);
        home.findViewById(R.id.lordatraLoginBtn).performClick();
        Activity login = Device.follow();
        field(login, R.id.login_email).setText("test@mail.example");
        field(login, R.id.login_password).setText("secret123");
        login.findViewById(R.id.button_signin).performClick();
        // The login screen finishes once sign-in succeeds, which the next steps need.
        assertTrue(Device.idleUntil(login::isFinishing));
        home.findViewById(R.id.lordatraAdvertiseBtn).performClick();
        Device.follow().findViewById(R.id.button_offresNpromos).performClick();
        return Device.follow();
    }

    @Test
    public void postPaysCountTimesRateThenPostsTheAdAndThanks() throws IOException {
        Activity form = open();
        // The per-click rate of 2 comes from the start's get_all.
        assertEquals("Rs. 2/ Click", ((TextView) form.findViewById(R.id.lordatraRPD)).getText().toString());
        String link = "shop.example/winter-" + System.nanoTime();
        field(form, R.id.et_CountryET).setText(link);
        field(form, R.id.et_Qty).setText("10");
        ((Spinner) form.findViewById(R.id.et_category)).setSelection(1); // Sub category pop up
        // The settle lets the spinner's selection listener run before the date is picked.
        Device.settle(200);
        pickDate(form);
        assertEquals("2027-01-15", field(form, R.id.et_dt1).getText().toString());
        pickImage(form);
        assertTrue(form.findViewById(R.id.lordatraRL3).isShown());
        ImageView image = (ImageView) form.findViewById(R.id.lordatraImgView13);
        // Glide shows the image through a cross-fade, so the drawable is a TransitionDrawable
        // whose layer 1 is the loaded image.
        assertTrue(Device.idleUntil(() -> image.getDrawable() instanceof TransitionDrawable));
        Drawable shown = ((TransitionDrawable) image.getDrawable()).getDrawable(1);
        // The shown bitmap's first pixel is red, so the form shows the file that was picked.
        assertEquals(Color.RED, ((GlideBitmapDrawable) shown).getBitmap().getPixel(0, 0));
        ((CheckBox) form.findViewById(R.id.lordatraChkBox)).setChecked(true);

        Intent payment = pay(form, false);
        // 10 clicks at Rs. 2 give a base price of 20.
        assertEquals(20.0, payment.getDoubleExtra("lordatraPopUpsBasePrice", 0), 0.001);
        // The full name comes from the account that just logged in.
        assertEquals("Test User", payment.getStringExtra("lordatraFullName"));
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());
        pay(form, true);
        thanked(form);

        // the paid ad now comes back from get_all, its link made absolute
        Device.open(new Intent(app, LordatraPostUrAdActivity.class)).findViewById(R.id.button_offresNpromos).performClick();
        // Polls the refreshed list for an ad with this run's link made absolute and a position
        // value of "3".
        assertTrue(Device.idleUntil(() -> {
            for (PopupAdsArray ad : LordatraConstantValues.popupAdsArray) {
                if (("http://" + link).equals(ad.getAdUrl()) && "3".equals(ad.getPosition())) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void postChecksFieldsImageTermsAndNetworkAndSpinnerSwitchesToImpressions() throws IOException {
        Activity form = open();
        form.findViewById(R.id.button_postAd).performClick();
        assertEquals("Enter URL", field(form, R.id.et_CountryET).getError().toString());
        field(form, R.id.et_CountryET).setText("shop.example");
        form.findViewById(R.id.button_postAd).performClick();
        // With clicks chosen, an empty count gives the clicks error.
        assertEquals("Enter no. of PPC", field(form, R.id.et_Qty).getError().toString());

        ((Spinner) form.findViewById(R.id.et_category1)).setSelection(1);
        Device.settle(200);
        assertEquals("No. of Impressions", field(form, R.id.et_Qty).getHint().toString());
        assertEquals("Rs. 0.5/ Impression", ((TextView) form.findViewById(R.id.lordatraRPD)).getText().toString());
        form.findViewById(R.id.button_postAd).performClick();
        assertEquals("Enter no. of impressions", field(form, R.id.et_Qty).getError().toString());

        // 100 impressions at Rs. 0.5 later give a base price of 50.
        field(form, R.id.et_Qty).setText("100");
        form.findViewById(R.id.button_postAd).performClick();
        assertEquals("Enter start date", field(form, R.id.et_dt1).getError().toString());
        pickDate(form);
        form.findViewById(R.id.button_postAd).performClick();
        assertEquals("Upload ad image", ShadowToast.getTextOfLatestToast());
        pickUnusableImages(form);
        form.findViewById(R.id.button_postAd).performClick();
        assertEquals("Upload ad image", ShadowToast.getTextOfLatestToast());
        pickImage(form);
        form.findViewById(R.id.button_postAd).performClick();
        assertEquals("Accept terms & conditions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.lordatraChkBox)).setChecked(true);
        // Cancel removes the picked image, so the next post asks for an image again.
        form.findViewById(R.id.lordatraCancel13).performClick();
        form.findViewById(R.id.button_postAd).performClick();
        assertEquals("Upload ad image", ShadowToast.getTextOfLatestToast());
        pickImage(form);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline, the post stops at a toast and starts no payment screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        form.findViewById(R.id.button_postAd).performClick();
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, the post reaches payment and its base price is 100 times 0.5,
        // that is 50.
        assertEquals(50.0, pay(form, false).getDoubleExtra("lordatraPopUpsBasePrice", 0), 0.001);
    }
}
