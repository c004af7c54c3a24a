/*
 * Reports whether the device has a connected active network, using the context given at
 * construction to reach the connectivity service.
 */
package lordatra.rksssi.railinshort;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LordatraConnectionDetector {

    private Context lordatraContext;

    public LordatraConnectionDetector(Context context) {
        this.lordatraContext = context;
    }

    /**
     * @return true when the active network is connected
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager lordatraConnManager = (ConnectivityManager) lordatraContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo lordatraInfo = lordatraConnManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so that counts as false, as
        // does a network that exists but is not yet connected.
        return lordatraInfo != null && lordatraInfo.isConnected();
    }
}
