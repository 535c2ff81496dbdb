/*
 * Robolectric tests of rules that need no screen: Dawg level generation checked against a
 * brute-force spelling of the level's letters, the reward tiers of Utils, the mapping of
 * dictionary settings to files and labels, and the transfer of saved games between
 * SharedPreferences as JSON. They also check how restoreUserData merges a UserData snapshot into
 * local prefs and the database. Each test works through the Robolectric application context, whose
 * named preference files and database all the steps share.
 */
package com.quariro.wordmix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;


import com.quariro.lib.anagrammer.Dawg;
import com.quariro.wordmix.state.UserData;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/** The rules the game rests on: word graphs, reward tiers, dictionary names, saved-game transfer. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * Used to open the dictionary files, the named preference files and the application's
     * database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Every string of 3 to 6 of the letters that the graph holds as a word. */
    private static void spell(Dawg dawg, String prefix, String rest, Set<String> out) {
        // Depth-first search over ordered picks of the remaining letters. Each call appends one
        // unused letter, and prefixes under three letters are never looked up. For six letters
        // this makes 1 + 6 + 30 + 120 + 360 + 720 + 720 = 1957 calls, and the set merges words
        // reached through repeated letters.
        if (prefix.length() >= 3 && dawg.findWord(prefix)) out.add(prefix);
        for (int i = 0; i < rest.length(); i++) {
            spell(dawg, prefix + rest.charAt(i), rest.substring(0, i) + rest.substring(i + 1), out);
        }
    }

    @Test
    public void levelsOfEachShippedDictionaryAreAllTheAnagramsOfSixLetters() {
        for (String name : new String[] {"nwl2023", "advanced", "common"}) {
            // Each dictionary is opened from "<name>.png" plus "<name>_count.png".
            Dawg dawg = new Dawg(context, name + ".png", name + "_count.png");
            assertFalse(name, dawg.error);
            for (int round = 0; round < 5; round++) {
                // The assertions below expect 8 to 60 comma-separated words, each of 3 to 6
                // letters, with at least one of six letters.
                String[] words = dawg.getRandomLevel(6, 3, 60, 8).split(",");
                assertTrue(name + " " + words.length, words.length >= 8 && words.length <= 60);
                String six = null;
                // The last six-letter word is kept. The level only passes if its other words can
                // all be spelled from those letters.
                for (String w : words) if (w.length() == 6) six = w;
                char[] letters = six.toCharArray();
                Arrays.sort(letters);
                for (String w : words) {
                    assertTrue(w, w.length() >= 3 && w.length() <= 6 && isPartOf(w, letters));
                }
                Set<String> all = new TreeSet<>();
                spell(dawg, "", six, all);
                // Set equality means the level holds every word spellable from the six letters,
                // with none missing and none extra.
                assertEquals(name + " " + six, all, new TreeSet<>(Arrays.asList(words)));
            }
        }
    }

    /**
     * Multiset containment: each letter of the word removes one copy from the pool. For example,
     * "all" against "aelprs" takes 'a' and 'l', then finds no second 'l' and returns false.
     */
    private static boolean isPartOf(String word, char[] sortedLetters) {
        StringBuilder pool = new StringBuilder(new String(sortedLetters));
        for (char c : word.toCharArray()) {
            int at = pool.indexOf(String.valueOf(c));
            if (at < 0) return false;
            pool.deleteCharAt(at);
        }
        return true;
    }

    @Test
    public void rewardTiersRiseOneAtATime() {
        // The pairs below pin down the tiers. Zero gives nothing, and at 30000 the tier after
        // 4000, 5000 and 10000 is 5000, 10000 and 25000. From 25000 nothing is offered, from 75000
        // with 200000 the count is 2, and from 100000 again nothing.
        assertNull(Utils.showRewards(0, 0));
        assertArrayEquals(new int[] {1, 5000}, Utils.showRewards(30000, 4000));
        assertArrayEquals(new int[] {1, 10000}, Utils.showRewards(30000, 5000));
        assertArrayEquals(new int[] {1, 25000}, Utils.showRewards(30000, 10000));
        assertNull(Utils.showRewards(30000, 25000));
        assertArrayEquals(new int[] {1, 75000}, Utils.showRewards(75000, 50000));
        assertArrayEquals(new int[] {2, 100000}, Utils.showRewards(200000, 75000));
        assertNull(Utils.showRewards(200000, 100000));
        boolean granted = false, missed = false;
        // From 4999 and 0 the result is sometimes null and sometimes {1, 1000}, so chance decides.
        // 300 calls make seeing both outcomes very likely.
        for (int i = 0; i < 300; i++) {
            int[] r = Utils.showRewards(4999, 0);
            if (r == null) missed = true;
            else { granted = true; assertArrayEquals(new int[] {1, 1000}, r); }
        }
        assertTrue(granted && missed);
    }

    @Test
    public void dictionaryNamesMapSettingsToFilesAndLabels() {
        // Settings map to dictionary file names, and "standard" and "ospd" share "advanced".
        // getRealName accepts both setting values and file names.
        assertEquals("nwl2023", Utils.getDictionaryName("naspa"));
        assertEquals("advanced", Utils.getDictionaryName("standard"));
        assertEquals("advanced", Utils.getDictionaryName("ospd"));
        assertEquals("common", Utils.getDictionaryName("easy"));
        assertEquals("NASPA 2023", Utils.getRealName("naspa"));
        assertEquals("standard", Utils.getRealName("standard"));
        assertEquals("standard", Utils.getRealName("advanced"));
        assertEquals("easy", Utils.getRealName("common"));
        assertEquals("easy", Utils.getRealName("easy"));
    }

    @Test
    public void savedGameJsonRoundTripsEachModeAndAnIncompleteOneWritesNothing() throws Exception {
        SharedPreferences from = context.getSharedPreferences("from", 0);
        SharedPreferences to = context.getSharedPreferences("to", 0);
        // With no saved keys the JSON has no entries at all.
        assertEquals(0, Utils.saveToJson(true, from).length());
        from.edit().putString("master_list_timed", "ACT,CAT").putString("possible_found_timed", "+-")
                .putLong("seconds_remaining_timed", 42000).putBoolean("large_word_found_timed", true)
                .putString("hint_char_timed", "C").putString("master_list_puzzle", "DOG,GOD")
                .putInt("num_rounds_puzzle", 3).putBoolean("timed_puzzle", false).commit();
        for (boolean timed : new boolean[] {true, false}) {
            JSONObject sent = Utils.saveToJson(timed, from);
            // Passing through a string mimics a transfer. jsonToSave reports success with true.
            assertTrue(Utils.jsonToSave(timed, new JSONObject(sent.toString()), to));
            JSONObject back = Utils.saveToJson(timed, to);
            // The save date is written at save time, so it is dropped from both sides before
            // comparing.
            sent.remove("save_date");
            back.remove("save_date");
            assertEquals(sent.toString(), back.toString());
        }

        // The save date reads back whatever the device's language.
        Locale locale = Locale.getDefault();
        // Under a German default locale the saved date must still parse, to within 5000 ms of now.
        Locale.setDefault(Locale.GERMANY);
        try {
            Date saved = Utils.stringToDate(Utils.saveToJson(true, from).getString("save_date"));
            assertEquals(System.currentTimeMillis(), saved.getTime(), 5000);
        } finally {
            Locale.setDefault(locale);
        }

        SharedPreferences none = context.getSharedPreferences("none", 0);
        JSONObject partial = Utils.saveToJson(true, from);
        partial.remove("hint_char_timed");
        // With one key removed the load fails as a whole, and the target prefs stay empty.
        assertFalse(Utils.jsonToSave(true, partial, none));
        assertTrue(none.getAll().isEmpty());
    }

    @Test
    public void restoredUserDataOnlyRaisesScoresAndItemsAndTakesTheGameWhenNewer() {
        DBAdapter db = ((WordMixApplication) RuntimeEnvironment.getApplication()).getDb();
        SharedPreferences remote = context.getSharedPreferences("remote", 0);
        remote.edit().putString("master_list_timed", "REMOTE").putLong("score_timed", 400)
                .putLong("high_score_timed", 1000).putString("master_list_puzzle", "REMOTE")
                .putLong("score_puzzle", 700).putBoolean("freebie", true).putLong("updated_at", 50).commit();
        // The snapshot taken next carries hints at 4, and the local counts then change to 3
        // retries and 2 hints.
        db.setInventory(1, 4);
        UserData data = Utils.saveToUserData(db, remote);
        db.setInventory(0, 3);
        db.setInventory(1, 2);

        SharedPreferences local = context.getSharedPreferences("prefsFileWML", 0);
        local.edit().putString("master_list_timed", "LOCAL").putLong("score_timed", 500)
                .putLong("high_score_timed", 900).putLong("score_puzzle", 100).putLong("updated_at", 100).commit();
        // Remote updated_at 50 is older than local 100, so the game lists stay local. Each score
        // takes the larger side: high_score_timed 1000 over 900, score_puzzle 700 over 100,
        // score_timed 500 over 400. Items also keep the larger count, so hints become 4 and
        // retries stay 3.
        Utils.restoreUserData(local, db, data);
        assertEquals("LOCAL", local.getString("master_list_timed", ""));
        assertEquals(500, local.getLong("score_timed", 0));
        assertEquals(1000, local.getLong("high_score_timed", 0));
        assertEquals(700, local.getLong("score_puzzle", 0));
        assertEquals(3, db.getMyItems().getRetries());
        assertEquals(4, db.getMyItems().getHints());

        // The snapshot is now newer, so both game lists come from it. score_timed still keeps the
        // local 500 over the remote 400.
        data.setUpdatedAt(200);
        Utils.restoreUserData(local, db, data);
        assertEquals("REMOTE", local.getString("master_list_timed", ""));
        assertEquals("REMOTE", local.getString("master_list_puzzle", ""));
        assertEquals(500, local.getLong("score_timed", 0));
    }
}
