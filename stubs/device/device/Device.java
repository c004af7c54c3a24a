// Stand-in for the phone: Robolectric is the host; this does the OS's part for the app
// (runs the services it starts, opens the activities it starts, waits for its network answers)
// and saves what a screen shows. Used by DeviceLauncher and by the tests.
package device;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

public final class Device {

    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    private Device() {
    }

    /** Waits up to 20 s for the backend stand-in that the build starts on this machine, and lays its seed data anew. */
    public static boolean awaitBackend() {
        for (int i = 0; i < 200; i++) {
            try {
                HttpURLConnection reset = (HttpURLConnection) new URL("http://www.newsportal.example/reset").openConnection();
                reset.setRequestMethod("POST");
                reset.setDoOutput(true);
                reset.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
                return reset.getResponseCode() == 200;
            } catch (IOException e) {
                sleep(100);
            }
        }
        return false;
    }

    /** Runs the main looper (and the services the app starts) until the condition holds or 20 s pass. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            endFinished();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(50);
        }
        return false;
    }

    /** Gives the app's background work (network calls, service threads) a moment, running the main looper. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            endFinished();
            sleep(50);
        }
    }

    /** Creates and starts each service the app has asked for, as the OS would. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                // Builds a new service for every start with startId 1, whereas the OS reuses a
                // running service and counts startIds up.
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Opens an activity from its intent, through create, start and resume. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            OPENED.removeIf(c -> c.get().getApplication() != RuntimeEnvironment.getApplication());
            // Earlier activities stay resumed here, whereas the OS pauses and stops them when this
            // one starts.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            OPENED.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the activities that have called finish() through pause, stop and destroy, as the OS does. */
    private static void endFinished() {
        for (Iterator<ActivityController<? extends Activity>> it = OPENED.iterator(); it.hasNext();) {
            ActivityController<? extends Activity> c = it.next();
            if (c.get().isFinishing()) {
                it.remove();
                c.pause().stop().destroy();
            }
        }
    }

    /** Waits for the next activity the app starts and opens it; null when none is started. */
    public static Activity follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0] == null ? null : open(next[0]);
    }

    /** The text of every shown TextView (buttons and fields included), one a line. */
    public static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                sb.append(t.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Saves a screenshot (PNG) and the visible text of the activity's window under dir. */
    public static void save(Activity activity, File dir, String name) throws IOException {
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(dir, name + ".txt").toPath(), visibleText(root).getBytes(StandardCharsets.UTF_8));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
