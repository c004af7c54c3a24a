// Stand-in for Google Play services' GoogleSignInApi: only the members this app calls. The sign-in intent opens the
// framework's account picker; the account is read from the result intent's extras "email" (or the picker's
// AccountManager.KEY_ACCOUNT_NAME) and "displayName".
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null && data != null) {
            email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        }
        if (email == null) {
            return new GoogleSignInResult(null, new Status(Status.SIGN_IN_CANCELLED));
        }
        return new GoogleSignInResult(new GoogleSignInAccount(email, data.getStringExtra("displayName")),
                new Status(Status.SUCCESS));
    }

    /**
     * Clears nothing and gives success at once, whereas Play services signs the account out.
     */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<Status>(new Status(Status.SUCCESS));
    }
}
