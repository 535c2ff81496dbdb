/*
 * Robolectric tests for the Preferences screen, the account restore dialog backed by the Firebase
 * Realtime Database users node, the help dialog, the main menu's links and actions, ad handling,
 * and Utils.restoreFromFirebase. Each test first clears the database root. Most tests start the
 * host activity, open settings through the intent the menu starts, and click preferences by
 * finding them in the settings list. Records are written with setValue and read back with a
 * single-value listener, and results are checked in the preferences file, the inventory database
 * and the views on screen.
 */
package com.quariro.wordmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quariro.lib.anagrammer.Dawg;
import com.quariro.wordmix.activities.WordMixFragmentActivity;
import com.quariro.wordmix.fragments.WordMixGameFragment;
import com.quariro.wordmix.state.AccountRestoreItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Settings, account restore, help, the menu's links and ads, through the running program. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void clearDatabase() {
        // Writing null to the root deletes all data, so a record written in one test cannot answer
        // a restore in the next.
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    @Test
    public void settingsChosenOnTheScreenAreUsedByTheNextGame() throws Exception {
        WordMixFragmentActivity activity = startHost();
        Preferences settings = openSettings(activity);
        // The test expects this click to turn sound off, leaving the game fragment's soundManager
        // null.
        clickPreference(settings, "soundPref");
        clickPreference(settings, "dictionaryPref");
        choose(2); // easy
        clickPreference(settings, "timePref");
        choose(0); // 1 minute

        activity.findViewById(R.id.start_game_button).performClick();
        // Moves the clock 1.5 s, so a one-minute timer shows 0:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("easy", text(activity, R.id.dictionary_view));
        assertEquals("Time: 0:59", text(activity, R.id.timer_view));
        // soundManager is private, so reflection reads it from the fragment tagged game.
        Field sound = WordMixGameFragment.class.getDeclaredField("soundManager");
        sound.setAccessible(true);
        assertNull(sound.get(activity.getSupportFragmentManager().findFragmentByTag("game")));
        // Loads the easy word list from the app's assets and requires every word of the new timed
        // list, lowercased, to be found in it.
        Dawg easy = new Dawg(activity, "common.png", "common_count.png");
        for (String word : files(activity).getString("master_list_timed", "").split(",")) {
            assertTrue(word, easy.findWord(word.toLowerCase()));
        }
    }

    @Test
    public void restoreShowsTheRecordAndRestoreAppliesItAndMarksItFulfilled() {
        WordMixFragmentActivity activity = startHost();
        files(activity).edit().putString("serviceUsername", "alice").commit();
        // Record values in order: timed 900, timed high 2400, puzzle 700, puzzle high 1800, 3
        // retries, 4 hints, 5 timers, not yet fulfilled.
        users().child("alice").setValue(record("alice", 900, 2400, 700, 1800, 3, 4, 5, false));
        DBAdapter db = ((WordMixApplication) activity.getApplication()).getDb();
        MyItems before = db.getMyItems();

        AlertDialog dialog = openRestore(openSettings(activity));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.table_layout).getVisibility());
        assertEquals("alice", text(dialog, R.id.username_value));
        assertEquals("900 2400 700 1800", text(dialog, R.id.timed) + " " + text(dialog, R.id.timed_high)
                + " " + text(dialog, R.id.puzzle) + " " + text(dialog, R.id.puzzle_high));
        assertEquals("3 4 5", text(dialog, R.id.retry_extra) + " " + text(dialog, R.id.hints_extra)
                + " " + text(dialog, R.id.timers_extra));
        Button restore = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Restore", restore.getText().toString());
        restore.performClick();
        idle();

        assertEquals(1800, files(activity).getLong("high_score_puzzle", 0));
        // Timers are added rather than replaced: the time count rises by exactly the record's 5.
        assertEquals(before.getTime() + 5, db.getMyItems().getTime());
        // After a restore the stored record is marked fulfilled, which is the case the next test
        // expects to block a second restore.
        assertTrue(readRecord("alice").isFulfilled());
        assertEquals("Restore successful.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fulfilledOrMissingRecordAndMissingUsernameShowTheirMessageAndChangeNothing() {
        WordMixFragmentActivity activity = startHost();
        users().child("carol").setValue(record("carol", 900, 2400, 700, 1800, 3, 4, 5, true));
        Preferences settings = openSettings(activity);
        SharedPreferences file = files(activity);
        DBAdapter db = ((WordMixApplication) activity.getApplication()).getDb();
        MyItems items = db.getMyItems();

        // Each case pairs a stored user name with the message prefix expected: a fulfilled record,
        // a name with no record, and an empty name.
        String[][] cases = {
                {"carol", "Your score has recently been restored."},
                {"bob", "Failed to locate your username."},
                {"", "Restore the scores and items saved for your signed-in account."}};
        for (String[] c : cases) {
            file.edit().putString("serviceUsername", c[0]).commit();
            // A copy of every preference taken before the dialog; after the positive button is
            // clicked the file must equal it exactly.
            Map<String, ?> saved = new HashMap<>(file.getAll());
            AlertDialog dialog = openRestore(settings);
            assertTrue(text(dialog, R.id.confirm_text), text(dialog, R.id.confirm_text).startsWith(c[1]));
            assertEquals(View.GONE, dialog.findViewById(R.id.table_layout).getVisibility());
            // In these cases the positive button is not the Restore button, and clicking it must
            // change neither preferences nor the item total.
            assertNotEquals("Restore", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(saved, file.getAll());
            assertEquals(total(items), total(db.getMyItems()));
        }
        // The fulfilled record is left as it was, and no record is created for the name that had
        // none.
        assertEquals(900, readRecord("carol").getTimed());
        assertNull(readRecord("bob"));
    }

    @Test
    public void helpShowsTheHelpPageAndCloseClosesIt() throws Exception {
        WordMixFragmentActivity activity = startHost();
        activity.findViewById(R.id.help_button).performClick();
        HelpDialog help = (HelpDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        WebView page = help.findViewById(R.id.help_webview);
        // The help page is loaded from the app's assets; opening the asset directly makes the test
        // fail if the file is not there.
        assertEquals("file:///android_asset/webdoc/help.html", shadowOf(page).getLastLoadedUrl());
        activity.getAssets().open("webdoc/help.html").close();
        help.findViewById(R.id.close_dialog).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void menuLinksStartTheirPages() {
        WordMixFragmentActivity activity = startHost();
        activity.findViewById(R.id.facebook_button).performClick();
        // Each social or website button must start an ACTION_VIEW intent for its exact address.
        assertViews(activity, "http://www.facebook.com/pages/Example-Games/100000000000000");
        activity.findViewById(R.id.twitter_button).performClick();
        assertViews(activity, "http://twitter.com/examplegames");
        activity.findViewById(R.id.website_button).performClick();
        assertViews(activity, "http://www.examplegames.example");

        // More apps first asks in a dialog titled Leaving: the negative button starts nothing, and
        // the positive one opens the address held in the more_apps string.
        activity.findViewById(R.id.more_apps_button).performClick();
        AlertDialog leaving = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leaving", shadowOf(leaving).getTitle().toString());
        leaving.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.more_apps_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertViews(activity, activity.getString(R.string.more_apps));

        activity.findViewById(R.id.main_menu_naspa_info).performClick();
        // peek leaves the intent queued, so assertViews can still take it and check its address;
        // the session extra marks it as a custom tab.
        Intent tab = shadowOf(activity).peekNextStartedActivity();
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        assertViews(activity, "https://scrabbleplayers.org");

        // Fragment action 4 has no handler and only shows a toast.
        activity.onFragmentInteraction(4);
        assertEquals("Action not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsStartWithTheStandInsAndPlayGoesOnToTheNextLevel() {
        WordMixFragmentActivity activity = startHost();
        // The ads SDK must have logged its initialization during the start.
        assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(l -> l.msg.equals("Unity initialized")));
        activity.findViewById(R.id.start_game_button).performClick();
        idle();
        String[] words = files(activity).getString("master_list_timed", "").split(",");
        // Spells the level's last word, skipping buttons that are no longer clickable, so a
        // repeated letter uses a second button.
        for (char letter : words[words.length - 1].toCharArray()) {
            for (int id : new int[] {R.id.word_button1, R.id.word_button2, R.id.word_button3,
                    R.id.word_button4, R.id.word_button5, R.id.word_button6}) {
                Button button = activity.findViewById(id);
                if (button.isClickable() && button.getText().toString().equals(String.valueOf(letter))) {
                    button.performClick();
                    break;
                }
            }
        }
        activity.findViewById(R.id.guess_word_button).performClick();
        // Moves the clock 122 s, so the delayed work after the guess runs, including the ad load
        // that logs No fill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(122));
        assertTrue(ShadowLog.getLogsForTag("AdHandler").stream().anyMatch(l -> l.msg.contains("No fill.")));
        View next = activity.findViewById(R.id.next_level_button);
        assertEquals(View.VISIBLE, next.getVisibility());
        String score = text(activity, R.id.score_view);

        // The next level must bring a different word list, hide the next button again, keep the
        // score and enable guessing.
        next.performClick();
        idle();
        assertNotEquals(String.join(",", words), files(activity).getString("master_list_timed", ""));
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(score, text(activity, R.id.score_view));
        assertTrue(activity.findViewById(R.id.guess_word_button).isEnabled());
    }

    @Test
    public void restoreFromFirebaseSetsScoresAddsItemsAndEndsSavedGames() {
        DBAdapter db = ((WordMixApplication) RuntimeEnvironment.getApplication()).getDb();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefsFileWML", 0);
        prefs.edit().putLong("score_timed", 5000).putLong("high_score_timed", 9000).commit();
        db.setInventory(0, 10);

        // Unlike restoreUserData, scores are replaced, not maxed (5000 becomes 900, 9000 becomes
        // 2400), while items are added: 10 + 3 = 13 retries.
        Utils.restoreFromFirebase(prefs, db, record("dan", 900, 2400, 700, 1800, 3, 4, 5, false));
        assertEquals(900, prefs.getLong("score_timed", 0));
        assertEquals(2400, prefs.getLong("high_score_timed", 0));
        assertEquals(700, prefs.getLong("score_puzzle", 0));
        // Both saved games are marked over, and the timed game's remaining seconds are set to 0.
        assertTrue(prefs.getBoolean("all_found_gameover_timed", false));
        assertTrue(prefs.getBoolean("all_found_gameover_puzzle", false));
        assertEquals(0, prefs.getLong("seconds_remaining_timed", -1));
        assertEquals(13, db.getMyItems().getRetries());
    }

    @Test
    public void interstitialIsOfferedOnEveryFifthChanceWhileAnAdIsLoaded() {
        AdHandler ads = new AdHandler();
        // With no ad loaded, every call answers false.
        assertFalse(ads.canShowInterstitial());
        assertFalse(ads.canShowInterstitial());
        ads.setGoogleInterstitial(new AdManagerInterstitialAd() { // a loaded ad, which the stand-in never gives
            @Override
            public FullScreenContentCallback getFullScreenContentCallback() {
                return null;
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity) {
            }
        });
        StringBuilder shown = new StringBuilder();
        // With an ad set, eleven calls give Y at calls 1, 6 and 11, one offer followed by four
        // refusals.
        for (int i = 0; i < 11; i++) {
            shown.append(ads.canShowInterstitial() ? 'Y' : '-');
        }
        assertEquals("Y----Y----Y", shown.toString());
        // Once ads are disabled, the answer is false even though an ad is still set.
        ads.disableAds();
        assertFalse(ads.canShowInterstitial());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WordMixFragmentActivity startHost() {
        WordMixFragmentActivity activity = Robolectric.buildActivity(WordMixFragmentActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Settings through the menu's button (action 7). */
    private static Preferences openSettings(WordMixFragmentActivity activity) {
        activity.findViewById(R.id.settings_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Builds the Preferences activity from the intent that the settings button started, so it
        // receives whatever extras the menu puts in.
        Preferences settings = Robolectric.buildActivity(Preferences.class, intent).setup().get();
        idle();
        return settings;
    }

    private static void clickPreference(Preferences settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Compares by identity against the preference found by key and clicks the list row
            // that holds it.
            if (list.getItemAtPosition(i) == settings.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** Picks an entry in the open list preference's dialog. */
    private static void choose(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        idle();
    }

    private static AlertDialog openRestore(Preferences settings) {
        clickPreference(settings, "restorePref");
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static int total(MyItems items) {
        return items.getRetries() + items.getHints() + items.getTime();
    }

    private static SharedPreferences files(WordMixFragmentActivity activity) {
        return activity.getSharedPreferences("prefsFileWML", 0);
    }

    private static DatabaseReference users() {
        return FirebaseDatabase.getInstance().getReference().child("users");
    }

    private static AccountRestoreItem readRecord(String name) {
        // One-element array so the anonymous listener can store its result; if no record exists,
        // or the callback has not run, null is returned.
        AccountRestoreItem[] read = new AccountRestoreItem[1];
        users().child(name).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(AccountRestoreItem.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling runs the listener's callback before the result is read.
        idle();
        return read[0];
    }

    private static AccountRestoreItem record(String name, long timed, long timedHigh, long puzzle,
                                             long puzzleHigh, int retries, int hints, int timers, boolean fulfilled) {
        AccountRestoreItem item = new AccountRestoreItem();
        item.setUsername(name);
        item.setTimed(timed);
        item.setTimedHigh(timedHigh);
        item.setPuzzle(puzzle);
        item.setPuzzleHigh(puzzleHigh);
        item.setRetries(retries);
        item.setHints(hints);
        item.setTimers(timers);
        item.setFulfilled(fulfilled);
        return item;
    }

    private static void assertViews(WordMixFragmentActivity activity, String url) {
        // Takes the next started activity off the queue, so successive checks each see a new
        // intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private static String text(WordMixFragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
