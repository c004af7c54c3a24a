// Stand-in for Google Play services' GooglePlayServicesUtil: only the members this app calls; the services are always there.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        // Always false in this stub, while the real check is true for errors the user can resolve.
        return false;
    }

    public static void showErrorNotification(int errorCode, Context context) {
    }
}
