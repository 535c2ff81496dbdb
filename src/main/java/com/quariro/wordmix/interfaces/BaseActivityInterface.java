/*
 * Declares what a hosting activity provides: sign-in callbacks and connection control, score
 * submission and leaderboard access, game save and restore, and updates to store items and
 * quantities, plus a nested two-method sign-in callback.
 */
package com.quariro.wordmix.interfaces;

import com.quariro.wordmix.state.UserData;

public interface BaseActivityInterface {
    void onSignInSucceeded();
    void onSignInFailed();

    void onSignOut();
    void connect();
    void disconnect();
    void submitPuzzleScore(long score);
    void submitTimedScore(long score);
    void getLeaderboardIntent();
    boolean userSignedIn();

    void restoreGame();
    void saveGame(UserData userdata);
    Object getSaveGameClient();

    void updateItems(Object skuDetails);
    void updateQuantity();

    public interface ServiceAuthenticationInterface {
        public void onServiceSignInSucceeded();
        public void onServiceSignInFailed();
    }

}
