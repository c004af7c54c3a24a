// Stand-in for Google Play services' Status: only the members this app calls.
package com.google.android.gms.common.api;

public final class Status {

    public static final int SUCCESS = 0;
    public static final int SIGN_IN_CANCELLED = 12501;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Only code 0 counts as success here, while the real Status also counts negative codes as
     * success.
     */
    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }
}
