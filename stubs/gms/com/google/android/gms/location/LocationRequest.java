// Stand-in for Google Play services' LocationRequest: only declared by this app, so no members.
package com.google.android.gms.location;

public class LocationRequest {
}
