// Stand-in for the Android support library's ActivityCompat: only the members this app calls, handing on to the framework.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    protected ActivityCompat() {
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // This calls the framework with no release check, unlike the real one, which returns false
        // where the method is absent.
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
