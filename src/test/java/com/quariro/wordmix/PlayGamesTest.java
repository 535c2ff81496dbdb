/*
 * Robolectric tests that drive WordMixFragmentActivity through Play Games sign-in and sign-out,
 * leaderboards, score submission and the snapshot save and restore, plus the merge rule in
 * Utils.restoreUserData. Each test starts from a reset game service and checks results in the
 * app's preferences file and its inventory database. The helper syncAround runs a sign-in while
 * holding the PlayGames class lock, so the "Syncing data..." dialog can be caught while it shows.
 * It then polls until the dialog closes. guessFirstWord and playOneWordAndEndLevel play a level
 * through the real buttons, so the scores the tests compare come from actual play.
 */
package com.quariro.wordmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.tasks.Task;
import com.quariro.wordmix.activities.WordMixFragmentActivity;
import com.quariro.wordmix.state.TimeData;
import com.quariro.wordmix.state.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** Play Games jobs: sign-in, leaderboards, scores and the saved game, and the merge rules. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    /**
     * Extra keys under which the started leaderboard intent carries the timed and puzzle scores;
     * beatenHighScoresGoToTheirBoards reads both back.
     */
    private static final String TIMED_BOARD = "CgkIy4m-_asQEAIQAw";
    private static final String PUZZLE_BOARD = "CgkIy4m-_asQEAIQBA";

    @Before
    public void resetGameService() {
        // Runs before each test, so a player signed in or a save written in one test does not
        // carry over to the next.
        PlayGames.resetForTesting();
    }

    @Test
    public void signInStoresPlayerAndSignOutTurnsAutoSignInOff() throws Exception {
        WordMixFragmentActivity a = start().get();
        TextView button = a.findViewById(R.id.service_signin_button);
        assertEquals(a.getString(R.string.service_signin), button.getText().toString());
        assertFalse(a.userSignedIn());

        // The click starts sign-in, which starts a sync; syncAround fails unless the sync dialog
        // both appears and later closes.
        syncAround(button::performClick);
        assertTrue(a.userSignedIn());
        assertEquals("Player", prefs(a).getString("serviceUsername", null));
        assertTrue(prefs(a).getBoolean("auto_signin", false));
        assertEquals(a.getString(R.string.service_signout), button.getText().toString());

        // The test expects fragment action 9 to sign out: afterwards auto_signin must be false and
        // the button must offer sign-in again.
        a.onFragmentInteraction(9);
        idle();
        assertFalse(prefs(a).getBoolean("auto_signin", true));
        assertEquals(a.getString(R.string.service_signin), button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        // Signing in again syncs again, with the dialog up until the new sync is done.
        syncAround(button::performClick);
    }

    @Test
    public void leaderboardsNeedSignIn() throws Exception {
        WordMixFragmentActivity a = start().get();
        a.findViewById(R.id.leader_button).performClick();
        idle();
        // Signed out, the tap only shows a toast, and no activity is started.
        assertEquals("Please sign in to view leaderboards.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        signIn(a);
        a.findViewById(R.id.leader_button).performClick();
        idle();
        // Once signed in, the same tap starts an activity with the Play Games leaderboard action.
        Intent board = shadowOf(a).getNextStartedActivity();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", board.getAction());
    }

    @Test
    public void beatenHighScoresGoToTheirBoards() throws Exception {
        WordMixFragmentActivity a = start().get();
        signIn(a);

        // One timed level and then one puzzle level are played, and each level's score is kept for
        // comparison with the intent extras.
        a.findViewById(R.id.start_game_button).performClick();
        idle();
        long timed = playOneWordAndEndLevel(a, "timed");
        a.onBackPressed();
        idle();
        a.findViewById(R.id.start_puzzle_button).performClick();
        idle();
        long puzzle = playOneWordAndEndLevel(a, "puzzle");

        // Fragment action 1 must start an intent carrying both scores; getLongExtra returns -1 for
        // a missing key, so an unsent score fails the check.
        a.onFragmentInteraction(1);
        idle();
        Intent board = shadowOf(a).getNextStartedActivity();
        assertEquals(timed, board.getLongExtra(TIMED_BOARD, -1));
        assertEquals(puzzle, board.getLongExtra(PUZZLE_BOARD, -1));
    }

    @Test
    public void saveWrittenOnPauseIsRestoredIntoFreshInstall() throws Exception {
        ActivityController<WordMixFragmentActivity> run1 = start();
        WordMixFragmentActivity a = run1.get();
        signIn(a);
        DBAdapter db = ((WordMixApplication) a.getApplication()).getDb();
        // Inventory slots 0, 1 and 2 are set to 3, 4 and 5, and after the restore the test expects
        // them as retries, hints and time plus 50 each.
        db.setInventory(0, 3);
        db.setInventory(1, 4);
        db.setInventory(2, 5);
        a.findViewById(R.id.start_game_button).performClick();
        idle();
        guessFirstWord(a, "timed");
        // Pausing must write the save, because the save is read right after and must contain the
        // current word list.
        run1.pause();
        idle();
        String words = prefs(a).getString("master_list_timed", "");
        long score = prefs(a).getLong("score_timed", 0);
        assertTrue(new String(readSave(a), StandardCharsets.UTF_8).contains(words));
        run1.stop().destroy();

        // A fresh install: no prefs, no items.
        prefs(a).edit().clear().commit();
        // All three inventory slots are deleted, so every count seen after the restore comes from
        // the save and the freebie.
        for (int item = 0; item < 3; item++) db.deleteFromInventory(item);

        // The player is still signed in to the game service: the start signs in and syncs.
        ActivityController<WordMixFragmentActivity> run2 = Robolectric.buildActivity(WordMixFragmentActivity.class);
        // setup must show the sync dialog and see it close, so the restore is finished before the
        // preferences are read.
        syncAround(run2::setup);
        WordMixFragmentActivity b = run2.get();

        assertEquals(words, prefs(b).getString("master_list_timed", ""));
        assertEquals(score, prefs(b).getLong("score_timed", 0));
        // The high score is expected to equal the score, because only one word was played in the
        // saved game.
        assertEquals(score, prefs(b).getLong("high_score_timed", 0));
        // The save's freebie flag is false, so the fresh install also gets its one-time 50 of each.
        MyItems items = db.getMyItems();
        // Worked: 3 retries from the save plus 50 from the freebie gives 53, 4 + 50 gives 54, and
        // 5 + 50 gives 55.
        assertEquals(53, items.getRetries());
        assertEquals(54, items.getHints());
        assertEquals(55, items.getTime());
        assertTrue(prefs(b).getBoolean("freebie", false));
    }

    @Test
    public void newerLocalGameIsKeptWhileHigherRemoteScoresAndCountsAreTaken() {
        WordMixApplication a = (WordMixApplication) RuntimeEnvironment.getApplication();
        DBAdapter db = a.getDb();
        db.setInventory(0, 2);
        db.setInventory(1, 20);
        // Local updated_at is 2000 and the remote one is 1000, so the local game counts as the
        // newer one.
        prefs(a).edit().putLong("updated_at", 2000).putString("master_list_timed", "LOCAL")
                .putLong("score_timed", 100).putLong("high_score_timed", 500).commit();

        TimeData remoteTimed = new TimeData();
        remoteTimed.setMaster_list_timed("REMOTE");
        remoteTimed.setScore_timed(300);
        remoteTimed.setHigh_score_timed(400);
        // The second constructor argument is null, so the remote data has only its timed part.
        UserData remote = new UserData(remoteTimed, null);
        remote.setUpdatedAt(1000);
        remote.setRetries(9);
        remote.setHints(10);
        remote.setFreebie(true);
        // Expected merge: word list LOCAL is kept; score max(100, 300) = 300; high score max(500,
        // 400) = 500; retries max(2, 9) = 9; hints max(20, 10) = 20.
        Utils.restoreUserData(prefs(a), db, remote);

        assertEquals("LOCAL", prefs(a).getString("master_list_timed", ""));
        assertEquals(300, prefs(a).getLong("score_timed", 0));
        assertEquals(500, prefs(a).getLong("high_score_timed", 0));
        assertEquals(9, db.getMyItems().getRetries());
        assertEquals(20, db.getMyItems().getHints());
    }

    @Test
    public void nothingIsSavedWhileSignedOut() throws Exception {
        ActivityController<WordMixFragmentActivity> run1 = start();
        WordMixFragmentActivity a = run1.get();
        a.findViewById(R.id.start_game_button).performClick();
        idle();
        run1.pause();
        idle();
        String words = prefs(a).getString("master_list_timed", "");
        // A word list must exist, or the equality check after signing in would pass with two empty
        // strings.
        assertFalse(words.isEmpty());
        run1.stop().destroy();

        // Signing in later finds no save, and the local game stays.
        WordMixFragmentActivity b = start().get();
        signIn(b);
        // The save is read straight from the service, and zero bytes means nothing was written
        // while the player was signed out.
        assertEquals(0, readSave(b).length);
        assertEquals(words, prefs(b).getString("master_list_timed", ""));
    }

    @Test
    public void failedPlayerLookupAndSaveOpenAfterSignInAreSkipped() throws Exception {
        WordMixFragmentActivity a = start().get();
        // The service has no player, as when offline: the lookup and the snapshot open both fail.
        syncAround(a::onSignInSucceeded);
        assertNull(prefs(a).getString("serviceUsername", null));
        // Sign-in still counts as succeeded, so auto_signin is set even though no user name was
        // stored.
        assertTrue(prefs(a).getBoolean("auto_signin", false));
    }

    // --- helpers ---

    private static ActivityController<WordMixFragmentActivity> start() {
        // setup drives the activity through create, start and resume; the idle then runs the tasks
        // that the start posted to the main looper.
        ActivityController<WordMixFragmentActivity> c =
                Robolectric.buildActivity(WordMixFragmentActivity.class).setup();
        idle();
        return c;
    }

    private static SharedPreferences prefs(Context c) {
        // The tests read and write the app's own preferences file under this name.
        return c.getSharedPreferences("prefsFileWML", Context.MODE_PRIVATE);
    }

    private static void idle() {
        // Runs every task on the paused main looper that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void signIn(WordMixFragmentActivity a) throws InterruptedException {
        syncAround(a.findViewById(R.id.service_signin_button)::performClick);
    }

    /** Signs in at the main menu; "Syncing data..." shows until the sync is done and closes it. */
    private static void syncAround(Runnable signIn) throws InterruptedException {
        ProgressDialog sync;
        // The stand-in's snapshot read waits for this lock, so the sync cannot finish meanwhile.
        synchronized (PlayGames.class) {
            // The dialog is fetched and checked before the lock is released, so a fast sync cannot
            // close it before the test sees it.
            signIn.run();
            idle();
            sync = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals("Syncing data...", shadowOf(sync).getMessage().toString());
            assertTrue(sync.isShowing());
        }
        // Polls for at most 200 × 20 ms = 4 s, idling each time so that a dismiss posted back to
        // the main looper can run.
        for (int i = 0; i < 200 && sync.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(sync.isShowing());
    }

    private static byte[] readSave(android.app.Activity a) throws Exception {
        Task<SnapshotsClient.DataOrConflict<com.google.android.gms.games.snapshot.Snapshot>> t =
                PlayGames.getSnapshotsClient(a).open("SAVE", false);
        return t.getResult().getData().getSnapshotContents().readFully();
    }

    /** Spells the level's first word on the letter buttons and guesses it; returns the score. */
    private static long guessFirstWord(WordMixFragmentActivity a, String mode) {
        // The first entry of the mode's comma-separated word list, e.g. "CAT,ACT" gives CAT.
        String word = prefs(a).getString("master_list_" + mode, "").split(",")[0];
        int[] ids = {R.id.word_button1, R.id.word_button2, R.id.word_button3,
                R.id.word_button4, R.id.word_button5, R.id.word_button6};
        for (char ch : word.toCharArray()) {
            // For each letter, the first of the six letter buttons whose text matches is clicked,
            // and the search stops there.
            for (int id : ids) {
                Button letter = a.findViewById(id);
                if (letter.getText().toString().equals(String.valueOf(ch))) {
                    letter.performClick();
                    break;
                }
            }
        }
        a.findViewById(R.id.guess_word_button).performClick();
        idle();
        // The score view's text is parsed as a long, so text that is not a number throws instead
        // of returning a score.
        return Long.parseLong(((TextView) a.findViewById(R.id.score_view)).getText().toString());
    }

    private static long playOneWordAndEndLevel(WordMixFragmentActivity a, String mode) {
        long score = guessFirstWord(a, mode);
        assertTrue(score > 0);
        // The end button opens a confirmation dialog, and its positive button ends the level.
        a.findViewById(R.id.end_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return score;
    }
}
