/*
 * Static helpers for a word game. They cover a process-wide theme id read by the drawable getters,
 * mapping of dictionary names and lookup URLs, coin rewards for score thresholds, and conversion
 * of saved games between SharedPreferences, JSON and the UserData, TimeData and PuzzleData
 * objects. Saved state is a pair of parallel key sets with _timed and _puzzle suffixes. saveToJson
 * and jsonToSave, and saveToUserData and restoreUserData, move those keys in opposite directions.
 * A section counts as saved only when its master_list key is non-empty. restoreUserData merges
 * remote data into local data: scores and inventory counts only rise, and board state is replaced
 * only when the remote timestamp is newer.
 */
package com.quariro.wordmix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.quariro.wordmix.state.AccountRestoreItem;
import com.quariro.wordmix.state.PuzzleData;
import com.quariro.wordmix.state.TimeData;
import com.quariro.wordmix.state.UserData;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and the only mutable state is sTheme, so a theme change made through one
 * caller is seen by every other caller in the process.
 */
public class Utils
{
    /**
     * These are compile-time build flags. AMAZON is read by canUseFacebook in this class.
     */
    public static final boolean BN = false;
    public static final int THEME_SPIRAL = 2;
    public static final boolean AMAZON = false;
    
    /**
     * Current theme id, shared by the drawable getters below. It starts at 0, so those getters
     * return -1 until setTheme or changeToTheme stores THEME_SPIRAL.
     */
    private static int sTheme;

    public static final boolean MARKET = true;
    public static final String ACCOUNT = "lBH5jdp428YICxAdqohfnjrWnqua6uYJS8IwZhTqCfJwd55g/hd";
    public static final String AWS =  "A8mYOoxfiwTGdFgGms+3ikNN1pl22iza4iNi/2pXFxVJLm+8/D/rj2Q8QjUEHc1+IUmodqDzfwIDAQAB";
    public static final String FEINT = "MIGfMA0GCSqGSIb3DQEBAQUAA";
    public static final String FLURRY = "4GNADCBiQKBgQC3Z6HZHhZIZmebWdsL+LgpL";
    public static final String server_key = "v2A98PyBAm/FZy3DA6EDWucS";


    /**
     * Base addresses for word lookups. getDefinitionUrl appends the word directly after the
     * trailing slash.
     */
    private static final String URL_ITALIAN = "https://dictionary.reverso.net/italian-english/";
    private static final String URL_ENG = "https://www.merriam-webster.com/dictionary/";
    private static final String URL_ENG2 = "https://services.aonaware.com/DictService/Default.aspx?action=define&dict=*&query=";

    /**
     * Only records the id. Unlike changeToTheme, it does not recreate any activity, so screens
     * already on display keep their look until they are rebuilt.
     */
    public static void setTheme(int theme)
    {
        sTheme = theme;
    }

    /**
     * Chooses the lookup base from the "dictionaryPref" preference and appends sWord unchanged.
     * Callers that need escaping must pass a word already run through urlEncode.
     */
    public static String getDefinitionUrl(Context appContext, String sWord)
    {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // With no preference stored, the value is "naspa", which falls to the English branch.
        String language = mPrefs.getString("dictionaryPref", "naspa");

        // Only the exact lowercase string "italian" selects the Italian lookup. Any other value,
        // including "Italian", gets the English base.
        if (language.equals("italian"))
        {
            return URL_ITALIAN + sWord;
        }
        else
        {
            return URL_ENG + sWord;
        }
    }

    /**
     * Returns -1 as a "no drawable" sentinel for every theme except THEME_SPIRAL, so callers must
     * test for -1 before using the result as a resource id.
     */
    public static int getGuessButton()
    {
    	if (sTheme != THEME_SPIRAL)
    		return -1;
    	
    	return R.drawable.default_circle_button;
    }

    /**
     * Same sentinel rule as getGuessButton: -1 unless the spiral theme is active.
     */
    public static int getGuessBorder()
    {
    	if (sTheme != THEME_SPIRAL)
    		return -1;
    	
    	return R.drawable.blank_ring5;
    }

    /**
     * Same sentinel rule: -1 unless the spiral theme is active.
     */
    public static int getBackground()
    {
    	if (sTheme != THEME_SPIRAL)
    		return -1;

        return R.drawable.spiral_background;
    }

    /**
     * Applies a new theme by storing it and restarting the activity, because a theme takes effect
     * only when an activity is created.
     */
    public static void changeToTheme(Activity activity, int theme)
    {
		// The id must be stored before the restart so the new instance reads the new theme while
		// it is being created.
		sTheme = theme;
		activity.finish();

		// Starts a fresh instance of the same activity class. The finish call above removes the
		// old instance, so the new one takes its place instead of stacking on top of it.
		activity.startActivity(new Intent(activity, activity.getClass()));
    }

    /**
     * Always applies Theme_Spiral, whatever sTheme holds. Android requires this call to come
     * before the activity inflates its views, or the theme does not apply to them.
     */
    public static void onActivityCreateSetTheme(Activity activity)
    {
    	activity.setTheme(R.style.Theme_Spiral);
    }

    /**
     * Returns the MD5 digest of s as lowercase hex, or an empty string if the platform lacks MD5.
     */
    public static String md5(String s)
    {
        try
        {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.getBytes() uses the platform default charset, so non-ASCII input hashes
            // according to that charset.
            digest.update(s.getBytes());
            // The signum 1 makes BigInteger read the 16 digest bytes as a non-negative number, so
            // the hex text never starts with a minus sign.
            return new BigInteger(1,digest.digest()).toString(16);
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    // convert new dict names to old
    public static String getDictionaryName(String name)
    {
        // Maps a current dictionary name to the stored name. For example, "easy" gives "common",
        // and both "standard" and "ospd" give "advanced". Any name not listed, such as "italian",
        // is returned unchanged.
        if ( name.equals("standard") )
            return "advanced";
        else if ( name.equals("naspa") )
            return "nwl2023";
        else if ( name.equals("easy") )
            return "common";
        else if ( name.equals("ospd") )
           return "advanced";
        else
            return name;
    }

    // convert old dict names to new
    public static String getRealName(String name)
    {
        // Maps a stored name to a display name: "common" gives "easy", and both "advanced" and
        // "ospd" give "standard". The two mappings are not inverses. getDictionaryName("naspa")
        // gives "nwl2023", but getRealName("nwl2023") returns "nwl2023" unchanged, and only
        // "naspa" itself gets the long label.
        if ( name.equals("common") )
            return "easy";
        else if ( name.equals("naspa") )
            return "NASPA 2023";
        else if ( name.equals("advanced") )
            return "standard";
        else if ( name.equals("ospd") )
            return "standard";
        else
            return name;
    }

    /**
     * Returns the inverse of the AMAZON flag, so it is true in this build.
     */
    public static boolean canUseFacebook()
    {
        return !AMAZON;
    }

    // returns {coins, reached threshold} or null when no new threshold was passed
    public static int[] showRewards(long score, long lastReward)
    {
        // The array is allocated before the score check but is returned only when a threshold
        // matches.
        int[] rewardInfo = new int[2];
        // A score of zero or below never earns a reward.
        if ( score<=0 )
            return null;

        // Thresholds repeat every 100000 points, so only the score within the current block
        // counts. For example, 205000 gives a cutoff of 5000.
        long cutoff = score%100000;
        // An exact multiple such as 300000 counts as a completed block with a cutoff of 100000.
        // That way the 2-coin top tier can match instead of the cutoff reading as 0.
        if ( cutoff == 0 )
            cutoff = 100000;

        int coins = 1;
        int threshold;

        Random rn = new Random();
        // A value from 0 to 9. Only the 1000 tier depends on it, so that tier is chosen on one
        // roll in ten.
        int number = rn.nextInt(10);

        // Tiers are tested from lowest to highest, and the first tier whose value the cutoff
        // reaches and lastReward is still below wins. For example, with a cutoff of 26000,
        // lastReward 0 and a roll other than 1, the 5000 tier wins with 1 coin. The caller must
        // then pass 5000 as lastReward so that the 10000 tier can match next.
        if ( cutoff >= 1000 && lastReward < 1000 && number == 1 )
        { coins = 1; threshold = 1000; }
        else if ( cutoff >= 5000 && lastReward < 5000 )
        { coins = 1; threshold = 5000; }
        else if ( cutoff >= 10000 && lastReward < 10000 )
        { coins = 1; threshold = 10000; }
        else if ( cutoff >= 25000 && lastReward < 25000 )
        { coins = 1; threshold = 25000; }
        else if ( cutoff >= 50000 && lastReward < 50000 )
        { coins = 1; threshold = 50000; }
        else if ( cutoff >= 75000 && lastReward < 75000 )
        { coins = 1; threshold = 75000; }
        else if ( cutoff >= 100000 && lastReward < 100000 )
        { coins = 2; threshold = 100000; }
        else
            return null;


        rewardInfo[0] = coins;
        rewardInfo[1] = threshold;

        return rewardInfo;
    }

    /**
     * Reports whether an active network is present and connected. It does not test whether a
     * server can be reached.
     */
    public static boolean isOnline(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, so this yields false.
        if (netInfo != null && netInfo.isConnected())
            return true;
        return false;
    }

    /**
     * Copies one section of a JSON save back into preferences and returns true only if every key
     * was read and committed. A null object gives false.
     */
    public static boolean jsonToSave(boolean timed, JSONObject savedState, SharedPreferences mPrefs)
    {
        if (savedState != null) {
            // The edits are staged in this editor, so if any read below throws, the commit is
            // skipped and none of the earlier puts reach storage.
            SharedPreferences.Editor sedit = mPrefs.edit();
            try {
                if (timed) {
                    // JSONObject getters throw JSONException when a key is missing or has the
                    // wrong type. That makes every listed key required, and the whole restore then
                    // returns false. The score, high_score and level_ended keys are not copied
                    // back here.
                    sedit.putInt("total_words_found_timed", savedState.getInt("total_words_found_timed"));
                    sedit.putString("letters_empty_timed", savedState.getString("letters_empty_timed"));
                    sedit.putString("guess_empty_timed", savedState.getString("guess_empty_timed"));
                    sedit.putString("word_chars_timed", savedState.getString("word_chars_timed"));
                    sedit.putString("letters_timed", savedState.getString("letters_timed"));
                    sedit.putString("guess_letters_timed", savedState.getString("guess_letters_timed"));
                    sedit.putString("master_list_timed", savedState.getString("master_list_timed"));
                    sedit.putString("possible_found_timed", savedState.getString("possible_found_timed"));
                    sedit.putLong("seconds_remaining_timed", savedState.getLong("seconds_remaining_timed"));
                    sedit.putInt("num_rounds_timed", savedState.getInt("num_rounds_timed"));
                    sedit.putBoolean("hint_clicked_timed", savedState.getBoolean("hint_clicked_timed"));
                    sedit.putBoolean("timed_timed", savedState.getBoolean("timed_timed"));
                    sedit.putBoolean("large_word_found_timed", savedState.getBoolean("large_word_found_timed"));
                    sedit.putBoolean("all_found_gameover_timed", savedState.getBoolean("all_found_gameover_timed"));
                    sedit.putString("hint_char_timed", savedState.getString("hint_char_timed"));
                    sedit.putBoolean("hint_clicked_timed", savedState.getBoolean("hint_clicked_timed"));
                } else {
                    sedit.putInt("total_words_found_puzzle", savedState.getInt("total_words_found_puzzle"));
                    sedit.putString("letters_empty_puzzle", savedState.getString("letters_empty_puzzle"));
                    sedit.putString("guess_empty_puzzle", savedState.getString("guess_empty_puzzle"));
                    sedit.putString("word_chars_puzzle", savedState.getString("word_chars_puzzle"));
                    sedit.putString("letters_puzzle", savedState.getString("letters_puzzle"));
                    sedit.putString("guess_letters_puzzle", savedState.getString("guess_letters_puzzle"));
                    sedit.putString("master_list_puzzle", savedState.getString("master_list_puzzle"));
                    sedit.putString("possible_found_puzzle", savedState.getString("possible_found_puzzle"));
                    sedit.putLong("seconds_remaining_puzzle", savedState.getLong("seconds_remaining_puzzle"));
                    sedit.putInt("num_rounds_puzzle", savedState.getInt("num_rounds_puzzle"));
                    sedit.putBoolean("hint_clicked_puzzle", savedState.getBoolean("hint_clicked_puzzle"));
                    sedit.putBoolean("timed_puzzle", savedState.getBoolean("timed_puzzle"));
                    sedit.putBoolean("large_word_found_puzzle", savedState.getBoolean("large_word_found_puzzle"));
                    sedit.putBoolean("all_found_gameover_puzzle", savedState.getBoolean("all_found_gameover_puzzle"));
                    sedit.putString("hint_char_puzzle", savedState.getString("hint_char_puzzle"));
                    sedit.putBoolean("hint_clicked_puzzle", savedState.getBoolean("hint_clicked_puzzle"));
                }

                // commit writes synchronously. Its result is ignored, so the method returns true
                // once every read has succeeded.
                sedit.commit();
                return true;

            } catch (JSONException e) {

            }
        }

        return false;
    }
    
    /**
     * Replaces both saved games with a finished state and writes the scores and reward counts
     * carried by aItem. A null item commits an editor with no changes.
     */
    public static void restoreFromFirebase( SharedPreferences mPrefs, DBAdapter dbAdapter, AccountRestoreItem aItem )
    {
        SharedPreferences.Editor sedit = mPrefs.edit();

        if ( aItem != null )
        {
            // clear existing game
            sedit.putLong( "seconds_remaining_timed", 0 );
            sedit.putBoolean("large_word_found_timed", true);
            sedit.putBoolean( "all_found_gameover_timed", true );

            // Scores are written outright, not merged, so lower remote values overwrite higher
            // local ones.
            sedit.putLong( "score_timed", aItem.getTimed() );
            sedit.putLong( "high_score_timed", aItem.getTimedHigh() );

            sedit.putBoolean("large_word_found_puzzle", true);
            sedit.putBoolean( "all_found_gameover_puzzle", true );

            sedit.putLong( "score_puzzle", aItem.getPuzzle() );
            sedit.putLong( "high_score_puzzle", aItem.getPuzzleHigh() );

            // Inventory goes to the database through addReward before the preferences commit
            // below. The two stores are written separately, so a failure between them leaves them
            // out of step.
            dbAdapter.addReward(new PurchasedItem( "REWARD_ITEM", "NA", InAppItems.RETRIES, "Retries", aItem.getRetries() ));

            dbAdapter.addReward(new PurchasedItem( "REWARD_ITEM", "NA", InAppItems.HINTS, "Super Hints", aItem.getHints() ));

            dbAdapter.addReward(new PurchasedItem( "REWARD_ITEM", "NA", InAppItems.EXTRATIME, "Timer Boosts", aItem.getTimers() ));

        }

        sedit.commit();
    }
    
    /**
     * Merges a remote UserData into local storage. Board state is taken from the remote copy only
     * when it is newer, scores and inventory counts keep the larger value, and the one-time
     * freebie grant is settled. A null data argument changes nothing.
     */
    public static void restoreUserData( SharedPreferences mPrefs, DBAdapter dbAdapter, UserData data )
    {
        if ( data != null )
        {
            long local_timestamp = 0;
            try
            {
                // The read sits in a try because getLong throws ClassCastException when
                // "updated_at" was stored with a different type.
                local_timestamp = mPrefs.getLong("updated_at", 0);
            }
            catch ( ClassCastException cce )
            {
                // stored value is not a long; keep 0
            }

            boolean useDBData = false;
            // A strictly greater timestamp is required. When the two are equal, the local board
            // state is kept.
            if ( data.getUpdatedAt() > local_timestamp )
                useDBData = true;

            SharedPreferences.Editor sedit = mPrefs.edit();

            // A missing timed section skips both the board restore and the score merge for that
            // mode.
            if ( data.getTimed() != null )
            {
                if ( useDBData )
                {

                    // Unlike jsonToSave, this also writes level_ended_timed, taken from
                    // isLevel_ended.
                    sedit.putInt("total_words_found_timed", data.getTimed().getTotal_words_found_timed());
                    sedit.putString("letters_empty_timed", data.getTimed().getLetters_empty_timed());
                    sedit.putString("guess_empty_timed", data.getTimed().getGuess_empty_timed());
                    sedit.putString("word_chars_timed", data.getTimed().getWord_chars_timed());
                    sedit.putString("letters_timed", data.getTimed().getLetters_timed());
                    sedit.putString("guess_letters_timed", data.getTimed().getGuess_letters_timed());
                    sedit.putString("master_list_timed", data.getTimed().getMaster_list_timed());
                    sedit.putString("possible_found_timed", data.getTimed().getPossible_found_timed());
                    sedit.putLong("seconds_remaining_timed", data.getTimed().getSeconds_remaining_timed());
                    sedit.putInt("num_rounds_timed", data.getTimed().getNum_rounds_timed());
                    sedit.putBoolean("hint_clicked_timed", data.getTimed().isHint_clicked_timed());
                    sedit.putBoolean("timed_timed", data.getTimed().isTimed_timed());
                    sedit.putBoolean("large_word_found_timed", data.getTimed().isLarge_word_found_timed());
                    sedit.putBoolean("all_found_gameover_timed", data.getTimed().isAll_found_gameover_timed());
                    sedit.putString("hint_char_timed", data.getTimed().getHint_char_timed());
                    sedit.putBoolean("level_ended_timed", data.getTimed().isLevel_ended());
                }

                // Scores merge by maximum regardless of the timestamps. For example, local 900
                // against remote 1200 stores 1200, while local 1500 against remote 1200 keeps
                // 1500.
                if (mPrefs.getLong("score_timed", 0) < data.getTimed().getScore_timed() )
                    sedit.putLong("score_timed", data.getTimed().getScore_timed() );

                if ( mPrefs.getLong("high_score_timed", 0) < data.getTimed().getHigh_score_timed() )
                    sedit.putLong("high_score_timed", data.getTimed().getHigh_score_timed() );
            }

            // The puzzle section follows the same rules as the timed section above: board state
            // only if the remote copy is newer, and scores by maximum.
            if ( data.getPuzzle() != null )
            {
                if ( useDBData )
                {
                    sedit.putInt("total_words_found_puzzle", data.getPuzzle().getTotal_words_found_puzzle());
                    sedit.putString("letters_empty_puzzle", data.getPuzzle().getLetters_empty_puzzle());
                    sedit.putString("guess_empty_puzzle", data.getPuzzle().getGuess_empty_puzzle());
                    sedit.putString("word_chars_puzzle", data.getPuzzle().getWord_chars_puzzle());
                    sedit.putString("letters_puzzle", data.getPuzzle().getLetters_puzzle());
                    sedit.putString("guess_letters_puzzle", data.getPuzzle().getGuess_letters_puzzle());
                    sedit.putString("master_list_puzzle", data.getPuzzle().getMaster_list_puzzle());
                    sedit.putString("possible_found_puzzle", data.getPuzzle().getPossible_found_puzzle());
                    sedit.putLong("seconds_remaining_puzzle", data.getPuzzle().getSeconds_remaining_puzzle());
                    sedit.putInt("num_rounds_puzzle", data.getPuzzle().getNum_rounds_puzzle());
                    sedit.putBoolean("hint_clicked_puzzle", data.getPuzzle().isHint_clicked_puzzle());
                    sedit.putBoolean("timed_puzzle", data.getPuzzle().isTimed_puzzle());
                    sedit.putBoolean("large_word_found_puzzle", data.getPuzzle().isLarge_word_found_puzzle());
                    sedit.putBoolean("all_found_gameover_puzzle", data.getPuzzle().isAll_found_gameover_puzzle());
                    sedit.putString("hint_char_puzzle", data.getPuzzle().getHint_char_puzzle());
                    sedit.putBoolean("level_ended_puzzle", data.getPuzzle().isLevel_ended());
                }

                if ( mPrefs.getLong("score_puzzle", 0) < data.getPuzzle().getScore_puzzle() )
                    sedit.putLong("score_puzzle", data.getPuzzle().getScore_puzzle() );

                if ( mPrefs.getLong("high_score_puzzle", 0) < data.getPuzzle().getHigh_score_puzzle() )
                    sedit.putLong("high_score_puzzle", data.getPuzzle().getHigh_score_puzzle() );
            }

            // Each inventory count rises to the remote value only when the remote value is larger.
            // For example, local retries 3 against remote 10 becomes 10, while remote 2 leaves 3.
            MyItems mItems = dbAdapter.getMyItems();
            if ( data.getRetries() > mItems.getRetries() )
                dbAdapter.setInventory(InAppItems.RETRIES, data.getRetries());

            if ( data.getHints() > mItems.getHints() )
                dbAdapter.setInventory(InAppItems.HINTS, data.getHints());

            if ( data.getTimers() > mItems.getTime() )
                dbAdapter.setInventory(InAppItems.EXTRATIME, data.getTimers());

            // When the remote flag is set, the flag is copied and no items are granted, so a
            // device restoring an account that already used its freebie does not receive it again.
            if ( data.isFreebie() )
                sedit.putBoolean("freebie", data.isFreebie() );
            else
            {
                // Locally, the grant happens at most once: after "freebie" is stored as true,
                // later restores skip this block.
                boolean freebie = mPrefs.getBoolean("freebie", false);

                if ( !freebie )
                {
                    // Grants 50 each of three reward items, with type codes 0, 1 and 2 passed as
                    // literals rather than the InAppItems constants used in restoreFromFirebase.
                    PurchasedItem retryT = new PurchasedItem( "REWARD_ITEM", "NA", 0, "Retries", 50 );
                    dbAdapter.addReward(retryT);

                    PurchasedItem hintT = new PurchasedItem( "REWARD_ITEM", "NA", 1, "Super Hints", 50 );
                    dbAdapter.addReward(hintT);

                    PurchasedItem timeT = new PurchasedItem( "REWARD_ITEM", "NA", 2, "Timer Boosts", 50 );
                    dbAdapter.addReward(timeT);

                    sedit.putBoolean("freebie", true);
                }

            }

            // "updated_at" is not written here, so the local timestamp stays as it was after a
            // restore.
            sedit.commit();

        }
    }


    /**
     * Builds a UserData snapshot from preferences and the item database, the reverse direction of
     * restoreUserData.
     */
    public static UserData saveToUserData( DBAdapter dbAdapter, SharedPreferences mPrefs )
    {
        TimeData timeData = new TimeData();
        PuzzleData puzzleData = new PuzzleData();

        // A section is filled only when its master list is non-empty. Otherwise the TimeData is
        // sent as newly constructed, with whatever defaults its constructor sets.
        if ( !mPrefs.getString( "master_list_timed", "").equals("") ) 
        {
            timeData.setTotal_words_found_timed(mPrefs.getInt("total_words_found_timed", 0));
            timeData.setLetters_empty_timed(mPrefs.getString("letters_empty_timed", "" ));
            timeData.setGuess_empty_timed(mPrefs.getString("guess_empty_timed", "" ));
            timeData.setWord_chars_timed(mPrefs.getString("word_chars_timed", "" ));
            timeData.setLetters_timed(mPrefs.getString("letters_timed", "" ));
            timeData.setGuess_letters_timed(mPrefs.getString("guess_letters_timed", "" ));
            timeData.setMaster_list_timed(mPrefs.getString("master_list_timed", "" ));
            timeData.setPossible_found_timed(mPrefs.getString("possible_found_timed", "" ));
            // With no stored value, the default of 120000 is used for the remaining time.
            timeData.setSeconds_remaining_timed(mPrefs.getLong("seconds_remaining_timed", 120000));
            timeData.setNum_rounds_timed(mPrefs.getInt("num_rounds_timed", 0));
            timeData.setHint_clicked_timed(mPrefs.getBoolean("hint_clicked_timed", false));
            // Defaults differ by mode: timed_timed defaults to true here, while timed_puzzle below
            // defaults to false.
            timeData.setTimed_timed(mPrefs.getBoolean("timed_timed", true));
            timeData.setScore_timed( mPrefs.getLong("score_timed", 0) );
            timeData.setHigh_score_timed(mPrefs.getLong("high_score_timed", 0) );
            timeData.setLarge_word_found_timed(mPrefs.getBoolean("large_word_found_timed",false));
            timeData.setAll_found_gameover_timed(mPrefs.getBoolean("all_found_gameover_timed", false));
            timeData.setHint_char_timed(mPrefs.getString("hint_char_timed", "-" ));
            timeData.setScore_timed( mPrefs.getLong("score_timed", 0) );
            timeData.setHigh_score_timed(mPrefs.getLong("high_score_timed", 0) );
            timeData.setLevel_ended( mPrefs.getBoolean("level_ended_timed",false));
        }

        // The puzzle section uses the same guard and defaults as the timed section.
        if ( !mPrefs.getString( "master_list_puzzle", "").equals("") )
        {
            puzzleData.setTotal_words_found_puzzle(mPrefs.getInt("total_words_found_puzzle", 0));
            puzzleData.setLetters_empty_puzzle(mPrefs.getString("letters_empty_puzzle", "" ));
            puzzleData.setGuess_empty_puzzle(mPrefs.getString("guess_empty_puzzle", "" ));
            puzzleData.setWord_chars_puzzle(mPrefs.getString("word_chars_puzzle", "" ));
            puzzleData.setLetters_puzzle(mPrefs.getString("letters_puzzle", "" ));
            puzzleData.setGuess_letters_puzzle(mPrefs.getString("guess_letters_puzzle", "" ));
            puzzleData.setMaster_list_puzzle(mPrefs.getString("master_list_puzzle", "" ));
            puzzleData.setPossible_found_puzzle(mPrefs.getString("possible_found_puzzle", "" ));
            puzzleData.setSeconds_remaining_puzzle(mPrefs.getLong("seconds_remaining_puzzle", 120000));
            puzzleData.setNum_rounds_puzzle(mPrefs.getInt("num_rounds_puzzle", 0));
            puzzleData.setHint_clicked_puzzle(mPrefs.getBoolean("hint_clicked_puzzle", false));
            puzzleData.setTimed_puzzle(mPrefs.getBoolean("timed_puzzle", false));
            puzzleData.setScore_puzzle( mPrefs.getLong("score_puzzle", 0) );
            puzzleData.setHigh_score_puzzle(mPrefs.getLong("high_score_puzzle", 0) );
            puzzleData.setLarge_word_found_puzzle(mPrefs.getBoolean("large_word_found_puzzle",false));
            puzzleData.setAll_found_gameover_puzzle(mPrefs.getBoolean("all_found_gameover_puzzle", false));
            puzzleData.setHint_char_puzzle(mPrefs.getString("hint_char_puzzle", "-"));
            puzzleData.setScore_puzzle( mPrefs.getLong("score_puzzle", 0) );
            puzzleData.setHigh_score_puzzle(mPrefs.getLong("high_score_puzzle", 0) );
            puzzleData.setLevel_ended( mPrefs.getBoolean("level_ended_puzzle",false));
        }
        
        UserData uData = new UserData(timeData, puzzleData);
        uData.setFreebie( mPrefs.getBoolean("freebie", false) );
        // Inventory counts come from the database, not from preferences, matching where
        // restoreUserData writes them.
        MyItems mItems = dbAdapter.getMyItems();

        uData.setHints( mItems.getHints() );
        uData.setRetries( mItems.getRetries() );
        uData.setTimers( mItems.getTime() );
        // The snapshot carries the local timestamp, which restoreUserData on another device
        // compares against its own.
        uData.setUpdatedAt( mPrefs.getLong("updated_at", 0) );

        return uData;

    }

    /**
     * Serializes one mode's saved game to JSON, adding score keys and a save_date. It returns an
     * empty object when that mode has no saved board, and null if a put fails.
     */
    public static JSONObject saveToJson(boolean timed, SharedPreferences mPrefs)
    {
        JSONObject rtn = new JSONObject();

        try {
            if (timed) {
                // The empty object returned here has no save_date, so callers can tell it apart
                // from a real save.
                if (mPrefs.getString("master_list_timed", "").equals("")) {
                    return rtn;
                }

                rtn.put("total_words_found_timed", mPrefs.getInt("total_words_found_timed", 0));
                rtn.put("letters_empty_timed", mPrefs.getString("letters_empty_timed", ""));
                rtn.put("guess_empty_timed", mPrefs.getString("guess_empty_timed", ""));
                rtn.put("word_chars_timed", mPrefs.getString("word_chars_timed", ""));
                rtn.put("letters_timed", mPrefs.getString("letters_timed", ""));
                rtn.put("guess_letters_timed", mPrefs.getString("guess_letters_timed", ""));
                rtn.put("master_list_timed", mPrefs.getString("master_list_timed", ""));
                rtn.put("possible_found_timed", mPrefs.getString("possible_found_timed", ""));
                rtn.put("seconds_remaining_timed", mPrefs.getLong("seconds_remaining_timed", 120000));
                rtn.put("num_rounds_timed", mPrefs.getInt("num_rounds_timed", 0));
                rtn.put("hint_clicked_timed", mPrefs.getBoolean("hint_clicked_timed", false));
                rtn.put("timed_timed", mPrefs.getBoolean("timed_timed", true));
                rtn.put("score_timed", mPrefs.getLong("score_timed", 0));
                rtn.put("high_score_timed", mPrefs.getLong("high_score_timed", 0));
                rtn.put("large_word_found_timed", mPrefs.getBoolean("large_word_found_timed", false));
                rtn.put("all_found_gameover_timed", mPrefs.getBoolean("all_found_gameover_timed", false));
                rtn.put("hint_char_timed", mPrefs.getString("hint_char_timed", "-"));
                rtn.put("hint_clicked_timed", mPrefs.getBoolean("hint_clicked_timed", false));

            } else {
                if (mPrefs.getString("master_list_puzzle", "").equals("")) {
                    return rtn;
                }

                rtn.put("total_words_found_puzzle", mPrefs.getInt("total_words_found_puzzle", 0));
                rtn.put("letters_empty_puzzle", mPrefs.getString("letters_empty_puzzle", ""));
                rtn.put("guess_empty_puzzle", mPrefs.getString("guess_empty_puzzle", ""));
                rtn.put("word_chars_puzzle", mPrefs.getString("word_chars_puzzle", ""));
                rtn.put("letters_puzzle", mPrefs.getString("letters_puzzle", ""));
                rtn.put("guess_letters_puzzle", mPrefs.getString("guess_letters_puzzle", ""));
                rtn.put("master_list_puzzle", mPrefs.getString("master_list_puzzle", ""));
                rtn.put("possible_found_puzzle", mPrefs.getString("possible_found_puzzle", ""));
                rtn.put("seconds_remaining_puzzle", mPrefs.getLong("seconds_remaining_puzzle", 120000));
                rtn.put("num_rounds_puzzle", mPrefs.getInt("num_rounds_puzzle", 0));
                rtn.put("hint_clicked_puzzle", mPrefs.getBoolean("hint_clicked_puzzle", false));
                rtn.put("timed_puzzle", mPrefs.getBoolean("timed_puzzle", false));
                rtn.put("score_puzzle", mPrefs.getLong("score_puzzle", 0));
                rtn.put("high_score_puzzle", mPrefs.getLong("high_score_puzzle", 0));
                rtn.put("large_word_found_puzzle", mPrefs.getBoolean("large_word_found_puzzle", false));
                rtn.put("all_found_gameover_puzzle", mPrefs.getBoolean("all_found_gameover_puzzle", false));
                rtn.put("hint_char_puzzle", mPrefs.getString("hint_char_puzzle", "-"));
                rtn.put("hint_clicked_puzzle", mPrefs.getBoolean("hint_clicked_puzzle", false));
            }

            // Written with Date.toString(), which is the format stringToDate parses.
            rtn.put("save_date", new Date().toString());

        } catch (JSONException e) {

            // JSONObject.put throws JSONException only for invalid values such as NaN numbers, and
            // none of the values above are of that kind. This path returns null and discards any
            // partial object.
            return null;
        }

        return rtn;
    }
    
    public static Date stringToDate( String sDate )
    {
    	// The pattern matches the save_date text written by saveToJson, with the English day and
    	// month names that Date.toString() uses. An unparseable or null string gives null instead
    	// of throwing.
    	SimpleDateFormat dateFormat = new SimpleDateFormat( "EEE MMM dd HH:mm:ss z yyyy", Locale.US );
    	
    	// A new formatter is built on each call because SimpleDateFormat keeps internal state and
    	// is not safe to share across threads.
    	try {
			return dateFormat.parse( sDate );
		} catch (ParseException e) {
			e.printStackTrace();
		}
		catch (NullPointerException npe )
		{
			npe.printStackTrace();
		}
    	
    	return null;
    }

    /**
     * Parses a decimal long, returning null instead of throwing. For example, "42" gives 42, while
     * "4.2", "" or a null argument gives null, since Long.parseLong reports null with
     * NumberFormatException.
     */
    public static Long stringToLong( String sLong )
    {
        Long rtn = null;

        try
        {
             rtn = Long.parseLong(sLong);
        }
        catch (java.lang.NumberFormatException nfe ){}

        return rtn;
    }

    /**
     * Form-encodes s as UTF-8, so "ice cream" becomes "ice+cream" and reserved characters become
     * percent escapes.
     */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. It rethrows as unchecked so callers need no try block.
            throw new RuntimeException("URLEncoder.encode() failed for " + s);
        }
    }
}
