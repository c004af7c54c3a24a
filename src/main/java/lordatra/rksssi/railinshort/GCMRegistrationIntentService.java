/*
 * Fetches an instance-ID token for the sender id and reports the outcome by a local broadcast:
 * action "RegistrationSuccess" with the token in the "token" extra, or "RegistrationError" when
 * getting the token throws. Nothing is returned any other way, so a listener must register with
 * LocalBroadcastManager for these two actions.
 */
package lordatra.rksssi.railinshort;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

public class GCMRegistrationIntentService extends IntentService {

    private static final String LORDATRA_SENDER_ID = "lordatra-rail-inshort";

    public GCMRegistrationIntentService() {
        super("GCMRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent lordatraRegistrationComplete;
        // getToken may use the network, which is allowed here because onHandleIntent runs off the
        // main thread.
        try {
            String lordatraToken = InstanceID.getInstance(getApplicationContext())
                    .getToken(LORDATRA_SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            Log.d("Lordatra", "Lordatra GCM registration done");

            lordatraRegistrationComplete = new Intent("RegistrationSuccess");
            lordatraRegistrationComplete.putExtra("token", lordatraToken);
        } catch (Exception e) {
            Log.w("Lordatra", "Lordatra GCM registration error", e);
            lordatraRegistrationComplete = new Intent("RegistrationError");
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(lordatraRegistrationComplete);
    }
}
