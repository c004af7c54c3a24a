// Stand-in for Google Play services' Api: only the members this app calls (a typed handle given to GoogleApiClient.Builder.addApi).
package com.google.android.gms.common.api;

public final class Api<O> {
}
