// Stand-in for the games sign-in helper, which no registry serves: only its listener type.
package com.google.example.games.basegameutils;

public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }
}
