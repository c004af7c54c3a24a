/*
 * Drives the news card screen, LordatraOffersList, under Robolectric in two ways: by tapping the
 * first card of the loaded feed that launchToHome reaches, and by opening the screen directly with
 * intent extras. The first test checks the shown text, the slider ad's view intent, and that
 * sharing waits for the storage permission answer before it starts a chooser around a JPEG send.
 * The second checks that an image URL extra holding the string "null" hides the image block.
 * Started activities are read from the shadow application's queue in order, so each earlier start
 * must be popped first.
 */
package lordatra.rksssi.railinshort.news_module;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;
import lordatra.rksssi.railinshort.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news card screen. */
@RunWith(RobolectricTestRunner.class)
public class LordatraOffersListTest {

    /**
     * The shadow of this application records every started activity; the tests pop them one at a
     * time, so the order of reads decides which start each assertion sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cardTapShowsTheNewsItsSliderAdAndSharesAScreenshotOncePermitted() {
        NewsFragTest.launchToHome();
        // Popping Home's queued start here makes the next read the card screen, not the pop-up.
        shadowOf(app).getNextStartedActivity(); // the launch pop-up ad
        // Child 0 of the vertical pager is the first, newest card; its click starts the card
        // screen for that news.
        NewsFrag.verticalViewPager.getChildAt(0).performClick();
        Activity card = Device.follow();

        String shown = Device.visibleText(card.getWindow().getDecorView());
        // The expected block is title, description, reporter line, posted date and the Share label
        // joined in screen order, so reordering the layout breaks this match.
        assertTrue(shown, shown.contains("Station wifi reaches 500 more stations\n"
                + "Free wifi is now live at 500 more stations across the country, most of them on branch lines.\n"
                + "By Tech Desk\n2026-12-11 14:05:00\nShare"));
        // The image and slider block is visible because this news has an image URL.
        assertEquals(View.VISIBLE, card.findViewById(R.id.lordatraRL).getVisibility());

        card.findViewById(R.id.lordatraImg1).performClick();
        // Tapping the slider image starts a view intent for the ad's link, not another screen of
        // the app.
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://www.example.com/events/rail-expo", ad.getDataString());

        card.findViewById(R.id.shareText).performClick();
        // Share does not share at once; it first requests the write storage permission.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(card).getLastRequestedPermission().requestedPermissions);
        // nothing shared before the answer: the only start is the permission dialog
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // A null here proves no chooser was started while the permission answer was still pending.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Robolectric does not answer the request itself, so the permission is granted in the
        // shadow and the result is delivered by hand with the activity's own request code.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.onRequestPermissionsResult(LordatraOffersList.PERMISSIONS_MULTIPLE_REQUEST,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the type and stream are read
        // from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The Share label must still be visible after the share has started.
        assertEquals(View.VISIBLE, card.findViewById(R.id.shareText).getVisibility());
    }

    @Test
    public void newsWithoutAnImageShowsNoImage() {
        // The image URL extra is the literal string "null", not a missing extra, and the screen
        // must treat it as no image.
        Intent card = new Intent(app, LordatraOffersList.class)
                .putExtra("lordatraImgUrl", "null")
                .putExtra("lordatraAdTitle", "Title")
                .putExtra("lordatraAdTitle1", "Text")
                .putExtra("lordatraReportedBy", "Desk")
                .putExtra("lordatraPostedDate", "2026-12-11 08:00:00");
        Activity screen = Device.open(card);
        // GONE, not INVISIBLE, so the image block takes no space.
        assertEquals(View.GONE, screen.findViewById(R.id.lordatraRL).getVisibility());
        // The reporter is shown with a "By " prefix, and the lines follow the same order as on a
        // card reached from the feed.
        assertTrue(Device.visibleText(screen.getWindow().getDecorView()).contains("Title\nText\nBy Desk\n2026-12-11 08:00:00"));
    }
}
