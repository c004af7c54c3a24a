/*
 * Robolectric tests that start GCMPushReceiverService directly, with a message's fields as extras,
 * and inspect what it posts. push waits for exactly one notification and reads it by id 11221. The
 * two message tests check the style, the texts and where a tap leads, and the image test also
 * checks the broadcast. The last test round-trips a list through the string-array preference
 * helpers.
 */
package lordatra.rksssi.railinshort;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;

import device.Device;
import lordatra.rksssi.railinshort.notifications_module.LordatraNotificationsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class GCMPushReceiverServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records each notification posted; push counts these and reads one back.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** Delivers a message as GCM does: the service started with the message's data as extras. */
    private Notification push(Intent message) {
        app.startService(message.setClass(app, GCMPushReceiverService.class).putExtra("from", "lordatra-rail-inshort"));
        // The assertion fails unless the count reaches exactly one.
        assertTrue(Device.idleUntil(() -> notifications.size() == 1));
        return notifications.getNotification(11221);
    }

    @Test
    public void messageWithAnImageShowsItsPictureAndATapOpensItsLink() throws Exception {
        Device.awaitBackend();
        Notification n = push(new Intent().putExtra("title", "Winter sale").putExtra("message", "Up to 40% off")
                .putExtra("image_path", "http://www.notif-server.example/images/notif-offer.png")
                .putExtra("web_url", "https://www.example.com/offers/winter-sale"));
        // With an image_path the service uses the big-picture template: the title becomes the
        // notification title and the message becomes the summary under the picture.
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("Winter sale", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Up to 40% off", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());

        // Sending the content intent stands in for a tap; with a web_url it must start ACTION_VIEW
        // on that URL.
        n.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://www.example.com/offers/winter-sale", tap.getDataString());

        // The service also broadcasts the message text under a fixed action, and the first
        // recorded broadcast must carry it.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("SWTYAnTILLInSWTY", broadcast.getAction());
        assertEquals("Up to 40% off", broadcast.getStringExtra("message"));
    }

    @Test
    public void messageWithoutImageOrLinkShowsItsTextAndATapOpensTheList() throws Exception {
        Notification n = push(new Intent().putExtra("title", "Rail expo").putExtra("message", "Model trains this weekend"));
        // With no image, the big-text template holds the whole message; with no web_url, a tap
        // opens LordatraNotificationsList.
        assertEquals(Notification.BigTextStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Model trains this weekend", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        n.contentIntent.send();
        assertEquals(LordatraNotificationsList.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stringArrayPrefsKeepAListAndAnEmptyListReadsBackEmpty() {
        // The second write replaces a, b under the same key, and an empty list reads back as an
        // empty list, not null.
        GCMPushReceiverService.setStringArrayPref(app, "lordatraUrls", new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), GCMPushReceiverService.getStringArrayPref(app, "lordatraUrls"));
        GCMPushReceiverService.setStringArrayPref(app, "lordatraUrls", new ArrayList<String>());
        assertEquals(0, GCMPushReceiverService.getStringArrayPref(app, "lordatraUrls").size());
    }
}
