/*
 * Robolectric tests that drive WordMixFragmentActivity the way a player would: they send action
 * codes through onFragmentInteraction, click the real views, and read back texts, visibility, the
 * level saved in "prefsFileWML", the item database, started intents and dialogs. play must run
 * first in each test, because it sets controller, activity and timed, which every helper reads.
 * The main looper only moves when idle is called, so timer ticks, delayed status changes and
 * fragment transactions happen exactly at the points a test chooses. Reflection reads the game
 * fragment's sound pool and item fields to count warning sounds and check refreshed items.
 */
package com.quariro.wordmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quariro.lib.anagrammer.Dawg;
import com.quariro.wordmix.activities.WordMixFragmentActivity;
import com.quariro.wordmix.fragments.RewardChooserDialogFragment;
import com.quariro.wordmix.fragments.ShareDialogFragment;
import com.quariro.wordmix.fragments.WordMixMainMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Timed (action 3) and puzzle (action 2) play, through the host activity and the real views. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * The letter buttons hold the letters not yet used, and the guess buttons hold the guess in
     * tap order. row joins either set into one string.
     */
    private static final int[] LETTERS = {R.id.word_button1, R.id.word_button2, R.id.word_button3,
            R.id.word_button4, R.id.word_button5, R.id.word_button6};
    private static final int[] GUESS = {R.id.guess_button1, R.id.guess_button2, R.id.guess_button3,
            R.id.guess_button4, R.id.guess_button5, R.id.guess_button6};

    private ActivityController<WordMixFragmentActivity> controller;
    private WordMixFragmentActivity activity;
    private boolean timed;

    /** Opens the host on its menu and hands it an action code (3 timed, 2 puzzle). */
    private void play(int action) {
        // setup runs create, start and resume, so the menu is showing when the action arrives.
        controller = Robolectric.buildActivity(WordMixFragmentActivity.class).setup();
        activity = controller.get();
        // words() picks its saved key by this flag.
        timed = action == 3;
        activity.onFragmentInteraction(action);
        // Zero seconds runs the work already queued, such as the fragment transaction, without
        // moving the clock.
        idle(0);
    }

    /** Turns the device to landscape: the host activity is built anew. */
    private void rotate() {
        // The qualifier is set before recreate, so the rebuilt activity loads landscape resources.
        // Tests that rotate set "port" back afterwards.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        activity = controller.get();
        idle(0);
    }

    private static void idle(int seconds) {
        // Advances the paused main looper's clock, running every message due in that span. For
        // example, idle(49) runs 49 seconds of timer ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static DBAdapter db() {
        return ((WordMixApplication) RuntimeEnvironment.getApplication()).getDb();
    }

    private static void give(int item, int count) {
        // Adds count items of one kind. The tests use 0 for retries, 1 for hints and 2 for time,
        // as their item assertions show.
        db().addReward(new PurchasedItem("REWARD_ITEM", "NA", item, "item", count));
    }

    private static int items(MyItems items) {
        return items.getRetries() + items.getHints() + items.getTime();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private long score() {
        return Long.parseLong(text(R.id.score_view));
    }

    /** The level's words as the game saves them: shortest first, so the last has six letters. */
    private List<String> words() {
        String key = timed ? "master_list_timed" : "master_list_puzzle";
        return Arrays.asList(activity.getSharedPreferences("prefsFileWML", 0).getString(key, "").split(","));
    }

    private String wordOf(int length) {
        // Returns the first saved word of that length, or null when the level has none.
        for (String w : words()) if (w.length() == length) return w;
        return null;
    }

    private String row(int[] ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) out.append(text(id));
        return out.toString();
    }

    private static String sorted(String s) {
        char[] c = s.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /** The word views of the dashes table. */
    private List<TextView> dashes() {
        List<TextView> out = new ArrayList<>();
        ViewGroup table = activity.findViewById(R.id.dashes_layout);
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) out.add((TextView) row.getChildAt(i));
        }
        return out;
    }

    private static String joined(List<String> texts) {
        // Sorting removes any dependence on view order. The commas at both ends let
        // contains(",CAT,") match whole words only.
        texts.sort(null);
        return "," + String.join(",", texts) + ",";
    }

    private String dashText() {
        List<String> out = new ArrayList<>();
        // Words not yet revealed show as dashes.
        for (TextView t : dashes()) out.add(t.getText().toString());
        return joined(out);
    }

    /** Taps the letter buttons that spell the word, then Enter. */
    private void guess(String word) {
        type(word);
        click(R.id.guess_word_button);
    }

    private void type(String word) {
        for (char c : word.toCharArray()) {
            // Tapping a button empties it, so a repeated letter goes to the next button still
            // showing it.
            for (int id : LETTERS) {
                if (text(id).equals(String.valueOf(c))) { click(id); break; }
            }
        }
    }

    private AlertDialog endDialog() {
        click(R.id.end_button);
        // The shadow's latest dialog is the one the end button just opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void endLevel() {
        endDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The two seconds let the delayed end-of-level work run.
        idle(2);
    }

    private Object fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private int timerWarnings() throws Exception {
        // Reads the "game" fragment's sound manager and counts how often the timer_low sound has
        // played.
        SoundPool pool = (SoundPool) field(field(fragment("game"), "soundManager"), "mSoundPool");
        return shadowOf(pool).getResourcePlaybacks(R.raw.timer_low).size();
    }

    @Test
    public void chosenDictionaryBuildsTheLevelAndNamesTheHeader() {
        // "easy" maps to the common dictionary file and to the label "easy".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("dictionaryPref", "easy").commit();
        play(2);
        assertEquals("easy", text(R.id.dictionary_view));
        Dawg common = new Dawg(activity, "common.png");
        // Saved words are upper case, so they are lowered before lookup.
        for (String w : words()) assertTrue(w, common.findWord(w.toLowerCase()));
    }

    @Test
    public void levelShowsSixLettersAndDashesForEachWord() {
        play(3);
        // With no dictionary setting, the header shows the NASPA label.
        assertEquals("NASPA 2023", text(R.id.dictionary_view));
        List<String> masks = new ArrayList<>();
        for (String w : words()) masks.add(w.replaceAll(".", "-"));
        assertTrue(masks.size() >= 8 && masks.size() <= 60);
        // Each word becomes one dash per letter, so before any guess the table holds exactly one
        // mask for each word.
        assertEquals(joined(masks), dashText());
        // The letter row is a reordering of the level's six-letter word.
        assertEquals(sorted(wordOf(6)), sorted(row(LETTERS)));
    }

    @Test
    public void tappedLetterMovesIntoTheGuessAndTheLastGuessLetterMovesBack() {
        play(2);
        String letters = row(LETTERS);
        click(LETTERS[0]);
        click(LETTERS[3]);
        assertEquals("" + letters.charAt(0) + letters.charAt(3), row(GUESS));
        assertEquals("", text(LETTERS[0]));
        // The return value is not checked. Per the next asserts, only the last guess letter goes
        // back, leaving the first letter alone.
        activity.findViewById(GUESS[0]).performClick();
        click(GUESS[1]);
        assertEquals("" + letters.charAt(0), row(GUESS));
        // Letters are never lost: letters and guess together still hold the original six.
        assertEquals(sorted(letters), sorted(row(LETTERS) + row(GUESS)));
    }

    @Test
    public void mixShufflesTheLettersAndEmptiesTheGuess() {
        play(2);
        String letters = row(LETTERS);
        click(LETTERS[2]);
        click(R.id.shuffle_button);
        assertEquals("", row(GUESS));
        assertEquals(sorted(letters), sorted(row(LETTERS)));
        // A shuffle can leave the order unchanged by chance, so up to 30 more tries are allowed
        // before requiring a change.
        for (int i = 0; i < 30 && row(LETTERS).equals(letters); i++) click(R.id.shuffle_button);
        assertNotEquals(letters, row(LETTERS));
    }

    @Test
    public void lastRefillsThePreviousGuess() {
        play(2);
        guess(wordOf(6));
        assertEquals("", row(GUESS));
        click(R.id.last_word_button);
        assertEquals(wordOf(6), row(GUESS));
    }

    @Test
    public void guessRevealsAWordAndScoresByLength() {
        play(3);
        long expected = 0;
        for (int length = 3; length <= 6; length++) {
            String word = wordOf(length);
            if (word == null) continue;
            guess(word);
            // Score per word is 50 × (length − 2): 50, 100, 150 and 200 for three to six letters,
            // so one word of each length totals 500.
            expected += 50 * (length - 2);
            assertEquals(expected, score());
            assertEquals("Correct!", text(R.id.guess_status_view));
            assertTrue(dashText().contains("," + word + ","));
        }
        // Repeating a found word, then guessing two letters, adds nothing to the score, and the
        // two letters show "Wrong!".
        guess(wordOf(6));
        guess(row(LETTERS).substring(0, 2));
        assertEquals("Wrong!", text(R.id.guess_status_view));
        assertEquals(expected, score());
        // The status text clears within three seconds.
        idle(3);
        assertEquals("", text(R.id.guess_status_view));
    }

    private int revealed() {
        // Counts the letters of revealed words by stripping the dashes and commas.
        return dashText().replaceAll("[-,]", "").length();
    }

    @Test
    public void hintIsFreeOncePerLevelAndSuperHintsPayForMore() {
        play(2);
        click(R.id.hint_button);
        // The first hint of a level is free, and with no hint items the button then disables.
        assertTrue(revealed() > 0);
        assertFalse(activity.findViewById(R.id.hint_button).isEnabled());

        give(1, 2);
        play(3);
        // The free hint applies again in the new level, so only the second click spends one of the
        // two hints given.
        click(R.id.hint_button);
        assertEquals(2, db().getMyItems().getHints());
        int first = revealed();
        click(R.id.hint_button);
        assertEquals(1, db().getMyItems().getHints());
        assertTrue(revealed() > first);
    }

    @Test
    public void timedLevelCountsDownWarnsAndEndsAtZero() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("timePref", "1").commit();
        play(3);
        assertEquals("Time: 1:00", text(R.id.timer_view));
        idle(49);
        assertEquals("Time: 0:11", text(R.id.timer_view));
        int warnings = timerWarnings();
        // The warning plays at 0:10, and exactly once more by 0:05.
        idle(1);
        assertEquals(warnings + 1, timerWarnings());
        idle(5);
        assertEquals(warnings + 2, timerWarnings());
        idle(5);
        // At zero the level ends and guessing is disabled.
        assertEquals("Time: 0:00", text(R.id.timer_view));
        assertTrue(shown(R.id.game_over_view));
        assertFalse(activity.findViewById(R.id.guess_word_button).isEnabled());
    }

    @Test
    public void boostAddsThirtySecondsInTheLastThirty() throws Exception {
        give(2, 1);
        play(3);
        // The default clock starts at 2:00, so at 0:31 the boost button is still hidden. At 0:30
        // it appears and the warning plays once.
        idle(89);
        assertFalse(shown(R.id.extra_time_button));
        idle(1);
        assertEquals("Time: 0:30", text(R.id.timer_view));
        assertEquals(1, timerWarnings());
        click(R.id.extra_time_button);
        idle(0);
        // The boost adds 30 seconds, spends the single time item and hides itself.
        assertEquals("Time: 1:00", text(R.id.timer_view));
        assertFalse(shown(R.id.extra_time_button));
        assertEquals(0, db().getMyItems().getTime());
    }

    @Test
    public void puzzleHasNoTimer() {
        play(2);
        assertFalse(shown(R.id.timer_view));
        // Ten minutes pass without ending the puzzle level.
        idle(600);
        assertFalse(shown(R.id.game_over_view));
        assertTrue(activity.findViewById(R.id.guess_word_button).isEnabled());
    }

    @Test
    public void endDialogEndsTheLevelGoesToTheMenuOrCarriesOn() {
        play(3);
        AlertDialog dialog = endDialog();
        // The positive button ends the level, the negative one only closes the dialog, and the
        // neutral one returns to the menu.
        assertEquals("End Level", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing() || shown(R.id.game_over_view));

        endDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertTrue(fragment("menu") instanceof WordMixMainMenuFragment);
        // On the menu the game's end button is no longer in the view tree.
        assertNull(activity.findViewById(R.id.end_button));

        List<String> words = words();
        activity.onFragmentInteraction(3);
        idle(0);
        // Starting timed play again resumes the saved level with the same words.
        assertEquals(words, words());
        endLevel();
        assertTrue(shown(R.id.game_over_view));
        // Ending a level reveals every word in the table.
        assertEquals(joined(new ArrayList<>(words)), dashText());
    }

    @Test
    public void levelEndOffersNextLevelAfterASixLetterWordElseNewGameAndRetry() {
        give(0, 1);
        play(2);
        // Only a three-letter word is found, so the end screen offers a new game and a retry but
        // no next level.
        guess(wordOf(3));
        endLevel();
        assertEquals("Game Over!", text(R.id.game_over_view));
        assertTrue(shown(R.id.new_game_button) && shown(R.id.use_retry_button));
        assertFalse(shown(R.id.next_level_button));
        List<String> lost = words();
        click(R.id.use_retry_button);
        // A retry deals new words, keeps the score of 50 and spends the retry item.
        assertNotEquals(lost, words());
        assertEquals(50, score());
        assertEquals(0, db().getMyItems().getRetries());

        guess(wordOf(6));
        endLevel();
        assertTrue(shown(R.id.next_level_button));
        assertFalse(shown(R.id.new_game_button));
        click(R.id.next_level_button);
        // Finding the six-letter word unlocks the next level, and the score carries over: 50 + 200
        // = 250.
        assertEquals(250, score());

        endLevel();
        // With the retry spent the retry button is gone, and a new game resets the score to 0.
        assertFalse(shown(R.id.use_retry_button));
        click(R.id.new_game_button);
        assertEquals(0, score());

        // Guessing every word passes the level without the end dialog.
        for (String w : words()) guess(w);
        assertEquals("Level Passed!", text(R.id.game_over_view));
    }

    @Test
    public void highScoreIsKeptForEachMode() {
        play(3);
        guess(wordOf(6));
        // The six-letter word scores 200, and this high score survives a new game. Action 0
        // returns to the menu, and puzzle mode keeps its own high score of 0.
        assertEquals("200", text(R.id.highscore_view));
        endLevel();
        click(R.id.new_game_button);
        assertEquals("200", text(R.id.highscore_view));
        activity.onFragmentInteraction(0);
        idle(0);
        activity.onFragmentInteraction(2);
        idle(0);
        assertEquals("0", text(R.id.highscore_view));
    }

    @Test
    public void afterALevelTappingAWordOpensItsDefinition() {
        play(2);
        TextView first = dashes().get(0);
        first.performClick();
        // Before the level ends a word tap starts nothing. Afterwards it opens the dictionary page
        // for that word.
        assertNull(shadowOf(activity).getNextStartedActivity());
        endLevel();
        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.merriam-webster.com/dictionary/" + first.getText(), intent.getDataString());
    }

    @Test
    public void levelEndRewardAddsOneItemOnceAndTheGameRefreshesOnClose() throws Exception {
        play(2);
        // Plays up to ten levels, finding every word, until the reward dialog tagged "dialog"
        // appears.
        for (int level = 0; level < 10 && fragment("dialog") == null; level++) {
            if (level > 0) click(R.id.next_level_button);
            for (String w : words()) guess(w);
            idle(2);
        }
        View view = ((RewardChooserDialogFragment) fragment("dialog")).getView();
        int stage = PreferenceManager.getDefaultSharedPreferences(activity).getInt("reward_stage", 0);
        // The stage saved in default prefs must be one of the first two tiers.
        assertTrue(stage == 1000 || stage == 5000);
        String got = ((TextView) view.findViewById(R.id.reward_text)).getText().toString();
        assertTrue(got.startsWith("You got 1 "));
        // The rebuilt dialog shows the same reward, and the item count shows it was granted only
        // once.
        rotate();
        view = ((RewardChooserDialogFragment) fragment("dialog")).getView();
        assertEquals(got, ((TextView) view.findViewById(R.id.reward_text)).getText());
        assertEquals("You scored " + score() + " points!", ((TextView) view.findViewById(R.id.reward_title)).getText());
        assertEquals(1, items(db().getMyItems()));
        view.findViewById(R.id.close_button).performClick();
        idle(0);
        assertNull(fragment("dialog"));
        // Closing the dialog makes the game fragment reload its items from the database.
        assertEquals(1, items((MyItems) field(fragment("game"), "MYITEMS")));
    }

    @Test
    public void shareDialogTweetsTheScoreAndOffersFacebook() {
        // Sharing needs the INTERNET permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        play(3);
        guess(wordOf(6));
        endLevel();
        click(R.id.share_button);
        idle(0);
        View view = ((ShareDialogFragment) fragment("dialog")).getView();
        assertEquals("Score: 200", ((TextView) view.findViewById(R.id.share_score)).getText());
        view.findViewById(R.id.share_twitter).performClick();
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The tweet text and the store link are each URL-encoded with Utils.urlEncode.
        assertEquals("https://twitter.com/intent/tweet?text=" + Utils.urlEncode(
                "I just scored 200 points on Word Mix! Can you beat me? #wordmix ") + "&url="
                + Utils.urlEncode(activity.getString(R.string.market_url)), tweet.getDataString());
        view.findViewById(R.id.share_facebook).performClick();
        idle(0);
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        // The Facebook button starts the SDK's FacebookActivity.
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
    }

    @Test
    public void gameIsSavedOnPauseAndRestoredOnReturnAndRotationInBothModes() {
        for (int action : new int[] {3, 2}) {
            play(action);
            // Both modes score 200 from the six-letter word, leave two letters in the guess and
            // play for 10 seconds.
            guess(wordOf(6));
            type(row(LETTERS).substring(0, 2));
            idle(10);
            String letters = row(LETTERS), guessRow = row(GUESS), dashes = dashText();
            for (int turn = 0; turn < 2; turn++) {
                if (turn == 0) {
                    // The activity is stopped for 20 seconds. The timer must show 1:49 or 1:50
                    // afterwards, so stopped time does not count, with one tick allowed either
                    // way.
                    controller.pause().stop();
                    idle(20);
                    controller.start().resume();
                    idle(0);
                } else {
                    rotate();
                }
                assertEquals(letters, row(LETTERS));
                assertEquals(guessRow, row(GUESS));
                assertEquals(dashes, dashText());
                assertEquals(200, score());
                assertEquals(timed, shown(R.id.timer_view));
                // Rotation is checked the same way as returning from the background.
                assertTrue(!timed || text(R.id.timer_view).matches("Time: 1:(49|50)"));
            }
            // Portrait is restored and the activity destroyed, so the next mode starts fresh.
            RuntimeEnvironment.setQualifiers("port");
            controller.pause().stop().destroy();
        }
    }
}
