// Stand-in for the games sign-in base activity, which no registry serves. It signs in locally
// at once, with no account and no server, so the app's code after sign-in runs.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener {

    private boolean signedIn = false;
    private final GoogleApiClient apiClient = new GoogleApiClient();

    public boolean isSignedIn() {
        return signedIn;
    }

    /**
     * Signs in and tells the activity through onSignInSucceeded.
     */
    public void beginUserInitiatedSignIn() {
        signedIn = true;
        onSignInSucceeded();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }
}
