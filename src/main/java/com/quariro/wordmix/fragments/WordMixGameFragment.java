/*
 * Runs the word-mix game screen: six letter buttons, six guess slots, a grid of dashed words to
 * uncover and, in timed mode, a countdown. doCreate binds the views and builds the state; onResume
 * then either calls StartGame for a fresh level or calls restoreState, which rebuilds the last
 * level from SharedPreferences or, failing that, from a database row, and which usually finishes
 * in ReStartGame. getNewRandomWordSet asks the Dawg for a word list, takes the puzzle letters from
 * its longest word and has establishColumns build dash_map, which guesses, hints and showAllWords
 * then update. GameOver judges the level, locks input, persists through saveState and
 * writeHighScore, and shows the next-step buttons after a delay. The letters/letters_empty and
 * guess_letters/guess_empty arrays are index-aligned, and every letter move must update both
 * arrays of a pair.
 */
package com.quariro.wordmix.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quariro.lib.anagrammer.Dawg;
import com.quariro.wordmix.AdHandler;
import com.quariro.wordmix.DBAdapter;
import com.quariro.wordmix.InAppAdvertDialog;
import com.quariro.wordmix.MyItems;
import com.quariro.wordmix.R;
import com.quariro.wordmix.SoundManager;
import com.quariro.wordmix.Utils;
import com.quariro.wordmix.WordMixApplication;
import com.quariro.wordmix.activities.BaseActivity;
import com.quariro.wordmix.activities.WordMixFragmentActivity;
import com.quariro.wordmix.databinding.GameBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

/**
 * The hosting activity must implement OnFragmentInteractionListener, because onAttach throws
 * otherwise. Most of the fields below are mirrored into the private preferences file by saveState,
 * under separate key sets for timed and puzzle mode.
 */
public class WordMixGameFragment extends Fragment {

	
	private GameBinding mLayoutBinding;

	private static final String TAG = "myactivity";

	private static final String CLOUD_KEY = "YOUR_CLOUD_KEY";
	private static final String OVERALL_FEINT = "YOUR_OVERALL_LEADERBOARD_ID";
	private static final String PUZZLE_FEINT = "YOUR_PUZZLE_LEADERBOARD_ID";
	private static final String TWOMIN_FEINT = "YOUR_TWOMIN_LEADERBOARD_ID";
	
	/**
	 * Lifetime of guess_status_counter: a Correct! or Wrong! message is cleared this long after
	 * the latest guess, because each guess cancels and restarts the counter.
	 */
	private static final int STAT_TIME = 2000; // 2 seconds

	/**
	 * Ids passed to SoundManager.addSound and later to playSound. doCreate, onResume and
	 * onActivityResult each register all five, so a new sound has to be added in every one of
	 * those blocks.
	 */
	private static final int WRONG_SOUND = 2;
	private static final int CORRECT_SOUND = 3;
	private static final int SUCCESS_SOUND = 4;
	private static final int SHUFFLE_SOUND = 5;
	private static final int TIMER_LOW = 1;

	private static final int COLUMNLENGTH_LANDSCAPE = 6;
	private static final int COLUMNLENGTH_PORTRAIT = 9;
	private static final int COLUMNLENGTH_LANDSCAPE_LARGE = 6;
	private static final int COLUMNLENGTH_PORTRAIT_LARGE = 13;
	private static final int LONG_SCREEN_X = 480;
	private static final int LONG_SCREEN_Y = 854;
	private static final int LONG_SCREEN_Y2 = 800;
	private static final int SMALL_SCREEN_X = 240;
	private static final int SMALL_SCREEN_Y = 320;

	private boolean closing_down = false;
	private boolean COLUMNSMALL = false;
	/**
	 * Number of TableRows that establishColumns spreads the words over. It starts at 9 and is
	 * replaced from the columnlength integer resource on each onResume, before any level is built
	 * or restored.
	 */
	private int COLUMNLENGTH = 9;
	
	private static final int INTERVAL = 1000; // 1 second
	/**
	 * Level length in milliseconds. getPrefs rewrites it from the timePref minutes, so a stored
	 * "3" gives 180000. StartGame uses it both for the new countdown and for seconds_remaining.
	 */
	private int MAXTIME = 120000;
	/**
	 * StartGame re-enables a used-up hint button only when num_rounds is a multiple of this value,
	 * e.g. after five passed levels in a row.
	 */
	private static final int HINT_INTERVAL = 5;

	private static final String PREFS_NAME = "prefsFileWML";

	private static final String ARG_TIMED = "TIMED";
	private static final String ARG_RESUMED = "RESUMED";
	private static final String ARG_SOUND = "SOUND";

	private boolean resumed = false;
	private boolean starting = false;
	private boolean timed;
	private boolean soundon;
	private boolean game_over = false;
	/**
	 * High score as it stood when the level began. GameOver submits to the leaderboard only when
	 * high_score has risen above it during the level.
	 */
	private long prev_high_score=0;
	/**
	 * Null while a level is in play (StartGame resets it), then TRUE or FALSE once GameOver or
	 * ReStartGame has judged the level. Puzzle-mode GameOver passes a level only while this is
	 * null or TRUE.
	 */
	private Boolean level_was_passed=null;
	private long thread_safe_high_score = 0;
	private boolean large_word_found;
	private boolean showInAppAdvert=false;
	private boolean showSharing = false;

	/**
	 * Set when every word has been uncovered, by guessing or by hints. It lets a restored timed
	 * level count as passed even though time was left.
	 */
	private boolean all_found_gameover;
	/**
	 * Set when an interstitial is shown from the next-level button. onResume then starts the next
	 * level instead of restoring the old one.
	 */
	private boolean pendingNextLevel = false;
	private boolean pendingNewGame = false;
	private boolean levelEndedTimed;
	private boolean levelEndedPuzzle;
	private TextView game_over_view;
	private int total_words_found;
	/**
	 * Maps word length to points; it is filled in doCreate for lengths 3 to 6 only.
	 */
	private HashMap<Integer, Integer> SCORING;
	private MyItems MYITEMS;

	// settings
	private String dictionary_pref;
	private String leader_name;

	/**
	 * letters_empty[i] is true while letter button i has given its letter to a guess slot and
	 * shows blank.
	 */
	private Button[] letters;
	private boolean[] letters_empty;
	/**
	 * The six puzzle letters in their current shuffled order. refreshButtons and the shuffle
	 * listener copy them onto the letter buttons by index.
	 */
	private String[] word_chars;
	/**
	 * possible_list holds every word of the level, sorted by length and then alphabetically.
	 * possible_found[i] tells whether possible_list.get(i) has been uncovered, so the two must
	 * keep the same order and size.
	 */
	private ArrayList<String> possible_list;
	private boolean[] possible_found;
	/**
	 * Maps each word to the TextView that shows it, first as dashes and later as letters.
	 * establishColumns rebuilds it for each level.
	 */
	private HashMap<String, TextView> dash_map;
	private long score;
	private long high_score;
	private TextView score_view;
	private TextView high_score_view;
	private String guess;
	private Button[] guess_letters;
	/**
	 * guess_empty[i] is true while guess slot i holds a letter, despite the name. The find helpers
	 * and clearGuess all rely on that meaning.
	 */
	private boolean[] guess_empty;
	private ArrayList<String> master_list;

	private SharedPreferences settings;
	private SharedPreferences.Editor editor;

	private Random rand;
	/**
	 * hint_char is "-" before any hint is used in a level; after that it holds every letter
	 * revealed so far, e.g. "EA". hint_clicked records that the hint button was used.
	 */
	private boolean hint_clicked;
	private String hint_char;
	/**
	 * Counts consecutive passed levels. GameOver adds one on a pass and resets it to 0 on a loss,
	 * and StartGame also resets it whenever it re-enables the hint button.
	 */
	private int num_rounds;
	private MyCount counter;
	private MyGuessCount guess_status_counter;
	/**
	 * Holds milliseconds left, not seconds. It is set from MAXTIME, from the ticks of onTick, and
	 * set to 0 when time runs out or a level ends.
	 */
	private long seconds_remaining;
	private SoundManager soundManager;
	private String HS_FILE;
	private TextView guess_status_view;
	/**
	 * The last word submitted, right or wrong. It is cleared by refreshButtons and replayed by the
	 * last-word button.
	 */
	private String last_guess;

	private FirebaseAnalytics analytics;
	private AdHandler adHandler;
	private Dawg dawg;

	private OnFragmentInteractionListener mListener;

	/**
	 * The three flags are read back in onCreate. soundon is later overwritten from the sound
	 * preference by getPrefs.
	 */
	public static WordMixGameFragment newInstance(boolean timed, boolean resumed, boolean soundon) {
		WordMixGameFragment fragment = new WordMixGameFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_TIMED, timed);
		args.putBoolean(ARG_RESUMED, resumed);
		args.putBoolean(ARG_SOUND, soundon);
		fragment.setArguments(args);
		return fragment;
	}

	public WordMixGameFragment() {
		// Required empty public constructor
	}

	/**
	 * Besides the bundle, this sets the suspended flag in the preferences file, so the next
	 * onResume restores the level instead of starting a new one. The NullPointerException catch
	 * covers a call made before doCreate has set settings.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putStringArray("word_chars", word_chars);
		savedInstanceState.putLong("seconds_remaining", seconds_remaining);
		try {
			if (editor == null) editor = settings.edit();
			if (editor != null) {
				editor.putBoolean("suspended", true);
				editor.commit();
			}
		} catch (NullPointerException ignored) {}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar while the game is shown.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		if (getArguments() != null) {
			timed = getArguments().getBoolean(ARG_TIMED);
			resumed = getArguments().getBoolean(ARG_RESUMED);
			soundon = getArguments().getBoolean(ARG_SOUND);
		}

		// Obtain the FirebaseAnalytics instance.
		analytics = FirebaseAnalytics.getInstance(getContext().getApplicationContext());

	}

	/**
	 * Must run after mLayoutBinding is inflated, since it wires every bound view. getPrefs comes
	 * first because the Dawg asset names depend on dictionary_pref, and settings must exist before
	 * readHighScore.
	 */
	private void doCreate() {
		adHandler = new AdHandler();

		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

		getPrefs();

		// Both asset names come from the same dictionary preference; creating the Dawg here keeps
		// getNewRandomWordSet from rebuilding it each level.
		dawg = new Dawg(getContext(), Utils.getDictionaryName(dictionary_pref) + ".png", Utils.getDictionaryName(dictionary_pref) + "_count.png");

		hint_char = "-";

		// set up sound manager
		if (soundon) {
			soundManager = new SoundManager();
			soundManager.initSounds(getContext());
			soundManager.addSound(TIMER_LOW, R.raw.timer_low);
			soundManager.addSound(WRONG_SOUND, R.raw.wrong);
			soundManager.addSound(CORRECT_SOUND, R.raw.correct);
			soundManager.addSound(SUCCESS_SOUND, R.raw.success);
			soundManager.addSound(SHUFFLE_SOUND, R.raw.shuffle);
		}

		// This private file holds saved games, high scores and the resume flags, while user
		// settings come from the default preferences read in getPrefs.
		settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = settings.edit();

		rand = new Random();

		seconds_remaining = MAXTIME;

		hint_clicked = false;

		HS_FILE = "word_mix_hs.txt";

		master_list = new ArrayList<String>();
		total_words_found=0;
		// The per-mode counters in saveState are separate keys; this reads the overall one.
		total_words_found = settings.getInt("total_words_found",0);
		
		possible_list = new ArrayList<String>();
		dash_map = new HashMap<String, TextView>();
		
		// create timer
		counter = new MyCount(MAXTIME,INTERVAL);
		// The countdown built above is not started here. StartGame or ReStartGame replaces it with
		// one sized for the actual level or the saved time.
		counter.setContext(getContext());
		guess_status_counter = new MyGuessCount(STAT_TIME, INTERVAL);
		
		// Points are looked up by word length when a guess is correct, e.g. a four-letter word
		// adds 100 and a six-letter word adds 200.
		SCORING = new HashMap<Integer, Integer>();
		score = 0;
		high_score = 0;
		// readHighScore picks its key by timed, which onCreate has already set from the arguments.
		high_score = readHighScore();
		
		last_guess = "";

		// setup scoring
		SCORING.put(Integer.valueOf(3), Integer.valueOf(50));
		SCORING.put(Integer.valueOf(4), Integer.valueOf(100));
		SCORING.put(Integer.valueOf(5), Integer.valueOf(150));
		SCORING.put(Integer.valueOf(6), Integer.valueOf(200));

		// The spaces stand in until getNewRandomWordSet or a restore fills the array.
		word_chars = new String[6];

		word_chars[0] = " ";
		word_chars[1] = " ";
		word_chars[2] = " ";
		word_chars[3] = " ";
		word_chars[4] = " ";
		word_chars[5] = " ";

		letters = new Button[6];
		guess_letters = new Button[6];
		guess = "";

		// All six letter buttons start filled and all guess slots start empty.
		letters_empty = new boolean[6];
		
		for (int i=0; i<6; i++) {
			letters_empty[i] = false;
		}
		
		guess_empty = new boolean[6];
		
		for (int i=0; i<6; i++) {
			guess_empty[i] = false;
		}

		mLayoutBinding.wordButton1.setOnClickListener(letterClickListener);
		mLayoutBinding.wordButton1.setText(word_chars[0]);
		letters[0] = mLayoutBinding.wordButton1;

		mLayoutBinding.wordButton2.setOnClickListener(letterClickListener);
		mLayoutBinding.wordButton2.setText(word_chars[1]);
		letters[1] = mLayoutBinding.wordButton2;

		mLayoutBinding.wordButton3.setOnClickListener(letterClickListener);
		mLayoutBinding.wordButton3.setText(word_chars[2]);
		letters[2] = mLayoutBinding.wordButton3;

		mLayoutBinding.wordButton4.setOnClickListener(letterClickListener);
		mLayoutBinding.wordButton4.setText(word_chars[3]);
		letters[3] = mLayoutBinding.wordButton4;

		mLayoutBinding.wordButton5.setOnClickListener(letterClickListener);
		mLayoutBinding.wordButton5.setText(word_chars[4]);
		letters[4] = mLayoutBinding.wordButton5;

		mLayoutBinding.wordButton6.setOnClickListener(letterClickListener);
		mLayoutBinding.wordButton6.setText(word_chars[5]);
		letters[5] = mLayoutBinding.wordButton6;

		mLayoutBinding.guessButton1.setOnClickListener(guessClickListener);
		guess_letters[0] = mLayoutBinding.guessButton1;

		mLayoutBinding.guessButton2.setOnClickListener(guessClickListener);
		guess_letters[1] = mLayoutBinding.guessButton2;

		mLayoutBinding.guessButton3.setOnClickListener(guessClickListener);
		guess_letters[2] = mLayoutBinding.guessButton3;

		mLayoutBinding.guessButton4.setOnClickListener(guessClickListener);
		guess_letters[3] = mLayoutBinding.guessButton4;

		mLayoutBinding.guessButton5.setOnClickListener(guessClickListener);
		guess_letters[4] = mLayoutBinding.guessButton5;

		mLayoutBinding.guessButton6.setOnClickListener(guessClickListener);
		guess_letters[5] = mLayoutBinding.guessButton6;

		mLayoutBinding.includeGamePlayButtons.shuffleButton.setOnClickListener(shuffleClickListener);

		mLayoutBinding.includeGamePlayButtons.guessWordButton.setOnClickListener(guessWordClickListener);

		mLayoutBinding.hintButton.setOnClickListener(hintClickListener);

		mLayoutBinding.includeGamePlayButtons.lastWordButton.setOnClickListener(lastWordClickListener);

		mLayoutBinding.endButton.setOnClickListener(endClickListener);

		mLayoutBinding.includeGameMenuButtons.useRetryButton.setOnClickListener(useRetryListener);

		mLayoutBinding.includeGameMenuButtons.newGameButton.setOnClickListener(newGameClickListener);
		// Both stay disabled until GameOver's delayed runnable or ReStartGame enables the one that
		// fits the result.
		mLayoutBinding.includeGameMenuButtons.newGameButton.setEnabled(false);

		mLayoutBinding.includeGameMenuButtons.nextLevelButton.setOnClickListener(nextLevelClickListener);
		mLayoutBinding.includeGameMenuButtons.nextLevelButton.setEnabled(false);

		// The share button may be absent from some layout variants, so every use of its binding
		// field is null-checked.
		if (mLayoutBinding.includeGameMenuButtons.shareButton != null) {
			mLayoutBinding.includeGameMenuButtons.shareButton.setOnClickListener(shareScoreListener);
			mLayoutBinding.includeGameMenuButtons.shareButton.setVisibility(View.GONE);
			mLayoutBinding.includeGameMenuButtons.shareButton.setEnabled(false);
		}

		score_view = mLayoutBinding.gameHeader.scoreView;

		high_score_view = mLayoutBinding.gameHeader.highscoreView;
		high_score_view.setText(String.valueOf(high_score));

		guess_status_view = mLayoutBinding.guessStatusView;
		game_over_view = mLayoutBinding.gameOverView;
		game_over_view.setVisibility(View.GONE);

		mLayoutBinding.gameHeader.dictionaryView.setText(Utils.getRealName(dictionary_pref));

		if (timed == false) {
			mLayoutBinding.timerView.setVisibility(View.INVISIBLE);
		} else {
			mLayoutBinding.timerView.setVisibility(View.VISIBLE);
		}

		mLayoutBinding.extraTimeButton.setOnClickListener(extraTimeClickListener);
		mLayoutBinding.extraTimeButton.setVisibility(View.INVISIBLE);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		mLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.game, container, false);
		// If the first build runs out of memory, the garbage collector is asked to run and the
		// build is tried once more; a second OutOfMemoryError propagates.
		try {
			doCreate();
		} catch (OutOfMemoryError error) {
			// if some kind of memory exception occurs, clear memory and then recreate
			System.gc();
			doCreate();
		}
		return mLayoutBinding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// From API level 35 the window is drawn edge to edge, so the root view is padded by the
		// system bar insets and the insets are consumed here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
				public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
					v.setPadding(
						insets.getInsets(WindowInsetsCompat.Type.systemBars()).left,
						insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
						insets.getInsets(WindowInsetsCompat.Type.systemBars()).right,
						insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
				);
					return WindowInsetsCompat.CONSUMED;
			}
			});
			ViewCompat.requestApplyInsets(view);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		
		getPrefs();
		
		boolean showing_ad = settings.getBoolean("showing_ad", false);
		boolean suspended = settings.getBoolean("suspended", false);

		// Marks a fresh start; onResume only starts a new level while this is true and no resume,
		// ad or suspend flag is set.
		starting = true;

		final DBAdapter db = ((WordMixApplication) getActivity().getApplication()).getDb();
		if (db.isItemAlreadyInInventory(4)) {
			//get rid of ads if purchased
			if (adHandler != null) adHandler.disableAds();
		}

		
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		getPrefs();
		
		// Item counts for hints, retries and extra time are re-read on every resume; both branches
		// do the same.
		if (((BaseActivity) getActivity()).userSignedIn() == false) {
			updateMyItems();
		} else {
			updateMyItems();
		}
		
		// Read before any level is built or restored, because establishColumns depends on it.
		COLUMNLENGTH = getResources().getInteger(R.integer.columnlength);
		
		// set up sound manager
		if (soundon == true && soundManager == null) {
			
			
			// onPause releases the sound manager, so sounds are loaded again on each resume,
			// either into a new manager or into the existing one.
			soundManager = new SoundManager();
			soundManager.initSounds(getContext());
			soundManager.addSound(TIMER_LOW, R.raw.timer_low);
			soundManager.addSound(WRONG_SOUND, R.raw.wrong);
			soundManager.addSound(CORRECT_SOUND, R.raw.correct);
			soundManager.addSound(SUCCESS_SOUND, R.raw.success);
			soundManager.addSound(SHUFFLE_SOUND, R.raw.shuffle);
		
		} else if (soundon == true && soundManager != null) {
			
			soundManager.initSounds(getContext());
			soundManager.addSound(TIMER_LOW, R.raw.timer_low);
			soundManager.addSound(WRONG_SOUND, R.raw.wrong);
			soundManager.addSound(CORRECT_SOUND, R.raw.correct);
			soundManager.addSound(SUCCESS_SOUND, R.raw.success);
			soundManager.addSound(SHUFFLE_SOUND, R.raw.shuffle);

		}

		// These flags from the preferences file tell ReStartGame whether a level was ended early
		// by the player.
		levelEndedPuzzle = settings.getBoolean("level_ended_puzzle", false);
		levelEndedTimed = settings.getBoolean("level_ended_timed", false);
		
		boolean showing_ad = settings.getBoolean("showing_ad", false);
		boolean suspended = settings.getBoolean("suspended", false);
		
		// When closing_down is set, onResume returns before starting or restoring a level and
		// before clearing the showing_ad and suspended flags.
		if (closing_down) return;

		// A new level starts only on a first launch with no resume request, no ad in progress and
		// no suspend. Every other case either continues to a pending next level or rebuilds the
		// saved one.
		if (resumed == false && showing_ad == false && suspended == false && starting == true) {

			StartGame(false);
			starting = false;
			resumed = false;
		} else {
			
			// Set by the next-level listener before an interstitial, so returning from the ad
			// starts the next level with the score kept.
			if (pendingNextLevel) {
				pendingNextLevel = false;
				StartGame(true);
			} else {
				restoreState();
			}
		}
		
		// Both flags are consumed once per resume, so a later resume does not misread an old ad or
		// suspend.
		editor.putBoolean("showing_ad", false);
		editor.putBoolean("suspended", false);

		editor.commit();

	}

	/**
	 * Stops the pending end-of-level button runnable and the countdown before saving, so neither
	 * fires while paused; the level is saved to preferences and passed to the host's saveGame, and
	 * sounds are released.
	 */
	@Override
	public void onPause() {
		
		endLevelButtonsHandler.removeCallbacksAndMessages(null);

		if (counter != null) {
			counter.cancel();
		}

		// The remaining time is also stored under a shared key, besides the per-mode key written
		// by saveState.
		editor.putLong("seconds_remaining", seconds_remaining);
		editor.commit();

		saveState();

		((BaseActivity) getActivity()).saveGame(Utils.saveToUserData(((WordMixApplication) getActivity().getApplication()).getDb(), settings));
		
		if (soundon == true && soundManager != null) {
			soundManager.release();
		}
		
		super.onPause();
	}


	  @Override
	  public void onDestroy() {
		  // The countdown is cancelled and dropped so onFinish cannot call GameOver on a destroyed
		  // view. The Dawg and the other large references are released for collection.
		  if (counter != null) {
			  counter.cancel();
			  counter = null;
		  }
		  
		  dawg = null;
		  
		  if (SCORING != null) SCORING.clear();
		  SCORING = null;

		  if (soundManager != null) soundManager.release();
		  
		  soundManager = null;
		  
		  letters = null;
		  guess_letters = null;
		  
		  try {
			  mLayoutBinding.dashesLayout.removeAllViews();
		  } catch (NullPointerException ignore) {}

		if (adHandler != null) adHandler.destroy();
		  
		  super.onDestroy();
	  }

	/**
	 * Passes a button action on to the hosting activity.
	 */
	public void onButtonPressed(int which_button) {
		// Forwards a button code to the host; the code 0 is what this fragment sends for a return
		// to the main menu.
		if (mListener != null) {
			mListener.onFragmentInteraction(which_button);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host is cast to the listener here and cleared in onDetach, so the listener is
		// non-null only while attached.
		if (context instanceof OnFragmentInteractionListener) {
			mListener = (OnFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// A RESULT_OK with request code 2 rebuilds the sound manager if sound is on and none
		// exists. Request code 1001 turns sharing on in both the field and the default
		// preferences.
		if (resultCode == Activity.RESULT_OK && requestCode == 2) {
				// Reinitialize sound in case it was changed in preferences
			 if (soundon == true && soundManager == null) {

					soundManager = new SoundManager();
					soundManager.initSounds(getContext());
					soundManager.addSound(TIMER_LOW, R.raw.timer_low);
					soundManager.addSound(WRONG_SOUND, R.raw.wrong);
					soundManager.addSound(CORRECT_SOUND, R.raw.correct);
					soundManager.addSound(SUCCESS_SOUND, R.raw.success);
					soundManager.addSound(SHUFFLE_SOUND, R.raw.shuffle);
				}
			 
			 
		} else if (requestCode == 1001) {

				// Written to the default preferences, because getPrefs reads showsharing from
				// there.
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
			    showSharing = true;

				editor.putBoolean("showsharing", true);
				editor.commit();

		}
	}

	private void getPrefs() {
		// Get the preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		// Refreshes the settings from the default preferences; it runs in doCreate, onStart and
		// onResume, so changes made elsewhere apply on return.
		soundon = prefs.getBoolean("soundPref", true);
		dictionary_pref = prefs.getString("dictionaryPref", "naspa");
		// The value "ospd" is stored as "standard" before any dictionary name or label is looked
		// up.
		if (dictionary_pref.equals("ospd")) dictionary_pref = "standard";
		// timePref must hold an integer count of minutes, or parseInt throws; e.g. "2" becomes
		// 120000 ms.
		MAXTIME = Integer.parseInt(prefs.getString("timePref", "2")) * 60000; // convert minutes to milliseconds
		leader_name = prefs.getString("leader_namePref", "Anonymous");
		total_words_found = prefs.getInt("total_words_found", 0);
		showInAppAdvert = prefs.getBoolean("inappadvert", false);
		showSharing = prefs.getBoolean("showsharing", false);
		
	}

	/**
	 * Shown by the end button in timed mode. End Level stops the countdown and ends the level now;
	 * Main Menu drops the countdown and sounds and hands control to the host with code 0; No only
	 * closes the dialog.
	 */
	private void endgameAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Are you sure you want to end this level? You may resume your game if you press Main Menu.")
		.setCancelable(false)
		.setPositiveButton("End Level", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
				// The countdown is cancelled first so its onFinish cannot run GameOver a second
				// time.
				if (counter != null) {
					counter.cancel();
				}
				if (getActivity() != null && isAdded()) {
					GameOver(true);
				}
				if (timed) {
					levelEndedTimed = true;
				} else {
					levelEndedPuzzle = true;
				}

			}
		}).setNeutralButton("Main Menu", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
				// The counter is set to null as well, so later code cannot restart this level's
				// countdown.
				if (counter != null) {
					counter.cancel();
					counter = null;
				}
				
				if (soundon == true && soundManager != null) {
					soundManager.release();
					soundManager = null;
				}
				
				mListener.onFragmentInteraction(0);

			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).show();
	}

	/**
	 * The puzzle-mode version of endgameAlert; here End Level stores the ended flag before calling
	 * GameOver.
	 */
	private void endLevelAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Are you sure you want to end this level? You may resume you game if you press Main Menu.")
		.setCancelable(false)
		.setPositiveButton("End Level", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Written before GameOver, so the saveState inside it stores the level as ended,
				// and a restore shows it as finished.
				levelEndedPuzzle = true;
				editor.putBoolean("puzzle_level_ended", true);
				editor.putBoolean("level_ended_puzzle", levelEndedPuzzle);
				editor.commit();
				if (getActivity() != null && isAdded()) {
					GameOver(true);
				}

			}
		}).setNeutralButton("Main Menu", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
				if (counter != null) {
					counter.cancel();
					counter = null;
				}
				
				if (soundon == true && soundManager != null) {
					soundManager.release();
					soundManager = null;
				}
				
				mListener.onFragmentInteraction(0);

			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).show();
	}


	/**
	 * Must be implemented by activities that contain this fragment so that
	 * interactions in this fragment can be communicated to the activity.
	 */
	public interface OnFragmentInteractionListener {
		/**
		 * which_button 0 is the main-menu request used by this fragment; the reward call passes
		 * the stage, two reward values and the score.
		 */
		void onFragmentInteraction(int which_button);
		void onFragmentRewardInteraction(int stage, int first_reward, int second_reward, long score);
		void onFragmentShareInteraction(long score);
	}

	/**
	 * Orders words shorter first, then alphabetically, e.g. TEA, ATE, EATS becomes ATE, TEA, EATS.
	 * getNewRandomWordSet relies on the longest word ending up last.
	 */
	private class byLengthAlpha implements Comparator<Object> {
		@Override
		public int compare(Object object1, Object object2) {
			String s1 = (String) object1;
			String s2 = (String) object2;

			if (s1.length() < s2.length()) return -1;
			if (s1.length() > s2.length()) return +1;

			return s1.compareTo(s2);
		}
	}

	/**
	 * The level countdown. It acts only after setContext, which StartGame calls only in timed
	 * mode, so a puzzle-mode counter that somehow finished would do nothing.
	 */
	public class MyCount extends CountDownTimer {

		private Context mycontext = null;
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		public void setContext(Context context) { mycontext = context; }
		/**
		 * On reaching zero this shows 0:00, sets seconds_remaining to 0 so a later restore sees
		 * the time as spent, and ends the level if the fragment is still attached.
		 */
		@Override
		public void onFinish() {
			
			if (mycontext != null) {
			
				mLayoutBinding.timerView.setText("Time: 0:00");

				seconds_remaining = 0;

				if (getActivity() != null && isAdded()) {
					GameOver(true);
				}


			}
		}

		/**
		 * Turns milliseconds into m:ss, e.g. 75300 ms gives 75 seconds, which shows as 1:15, while
		 * 9000 ms shows as 0:09 in the warning colour. The tick is ignored once the fragment is
		 * detached.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			
			if (!isAdded()) return;
					
			long seconds;
			long minutes;
			String pad=null;
			seconds = (millisUntilFinished / 1000);

			seconds_remaining = millisUntilFinished;

			minutes = seconds / 60;

			seconds = seconds % 60;
			if (seconds < 10) {
				pad = "0";
			} else { 
				pad = "";
			}
			if (seconds <= 10 && minutes == 0) {
				mLayoutBinding.timerView.setTextColor(getResources().getColor(R.color.wrong));
			} else {
				mLayoutBinding.timerView.setTextColor(getResources().getColor(R.color.text));
			}
			// show extra time button.
			if (seconds <= 30 && minutes == 0 && MYITEMS.getTime() > 0) {
				// In the last 30 seconds the extra-time button appears if the player owns extra
				// time; the warning sound plays at exactly 30.
				if (soundon == true && soundManager != null && seconds == 30) {
					soundManager.playSound(TIMER_LOW);
				}

				mLayoutBinding.extraTimeButton.setVisibility(View.VISIBLE);


			}
			// Further warning beeps at 10 and 5 seconds left.
			if ((seconds == 10 || seconds == 5) && minutes == 0) {
				if (soundon == true && soundManager != null) soundManager.playSound(TIMER_LOW);
			}
			mLayoutBinding.timerView.setText("Time: " + String.valueOf(minutes) + ":" + pad + String.valueOf(seconds));
		}
	}

	/**
	 * Used only as a delayed clear: it does nothing per tick and wipes the status text when it
	 * finishes.
	 */
	public class MyGuessCount extends CountDownTimer {

		public MyGuessCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			guessStatusClear();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	/**
	 * The end button asks the timed or the puzzle version of the confirmation.
	 */
	private View.OnClickListener endClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (timed) {
				endgameAlert();
			} else {
				endLevelAlert();
			}
		}
	};

	private View.OnClickListener letterClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Button bt = (Button) v;

			insertGuessedLetter(bt);
		}
	};


	/**
	 * Attached to each word only by showAllWords after the level ends. It opens the tapped word's
	 * definition URL from Utils in a Custom Tab.
	 */
	private View.OnClickListener lookupWordClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			TextView dash_word = (TextView) v;

			CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
			CustomTabsIntent customTabsIntent = builder.build();
			customTabsIntent.launchUrl(getContext(), Uri.parse(Utils.getDefinitionUrl(getContext().getApplicationContext(), dash_word.getText().toString())));
		}
	};

	private View.OnClickListener guessClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Button bt = (Button) v;

			removeGuessedLetter(bt);
		}
	};

	/**
	 * The guess is cleared first so all six letters are back on the letter buttons; then
	 * word_chars is reshuffled and written over every button, so no letter is lost.
	 */
	private View.OnClickListener shuffleClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			clearGuess();
			
			if (soundon == true && soundManager != null) {
				soundManager.playSound(SHUFFLE_SOUND);
			}

			String temp;   
			Random rand_int = new Random();

			// scramble word chars
			for (int i = 0 ; i < word_chars.length; i++) {
				// Each position swaps with any random index, including itself, so a shuffle can
				// leave the order unchanged.
				int swap = rand_int.nextInt(word_chars.length);
				temp = word_chars[i];
				word_chars[i] = word_chars[swap];
				word_chars[swap] = temp;
			}

			for (int i = 0; i < word_chars.length; i++) {
				letters[i].setText(word_chars[i]);
			}

		}
	};
	
	/**
	 * A failing useRetry is swallowed, and the next level starts with the score kept either way.
	 */
	private View.OnClickListener useRetryListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				DBAdapter db = ((WordMixApplication) getActivity().getApplication()).getDb();
				MYITEMS.useRetry(db);
			} catch (Exception e) {}
			StartGame(true);
		}
	};

	private View.OnClickListener newGameClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			StartGame(false);
		}
	};


	/**
	 * Holds the delayed runnable that shows the end-of-level buttons; GameOver and onPause clear
	 * it so no stale runnable fires.
	 */
	private final Handler endLevelButtonsHandler = new Handler();
	
	/**
	 * The menu buttons are hidden before any ad. If an interstitial can show, the next level waits
	 * for onResume via pendingNextLevel; otherwise it starts at once.
	 */
	private View.OnClickListener nextLevelClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// clear buttons off before ads etc come up
			hideEndLevelButtons();
			
			if (adHandler != null && adHandler.canShowInterstitial()) {
				pendingNextLevel = true;
				adHandler.showInterstitial(getActivity());
			} else {
				StartGame(true);
			}
			
		}
	};

	/**
	 * Builds the guess from the slots in order, skipping blank ones, checks it against dash_map,
	 * and scores or rejects it; the guess row is cleared in every case.
	 */
	private View.OnClickListener guessWordClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			String word = "";
			for (int i=0; i<guess_letters.length; i++) {
				if (guess_letters[i].getText().length() > 0) {
					word += guess_letters[i].getText().toString();
				}
			}

			// Stored even when wrong, so the last-word button can replay it.
			last_guess = word;

			// Only words of this level are keys; a word already found scores nothing and plays no
			// sound.
			if (dash_map.containsKey(word)) {
				// check if already found, if found though then do nothing
				if (possible_found[possible_list.indexOf(word)] == false) {
					TextView guess_word = dash_map.get(word);
					guess_word.setText(word);
					possible_found[possible_list.indexOf(word)] = true;
					// After setText(word) the TextView length equals the word length, e.g. SEAT
					// scores 100 from SCORING.
					score += SCORING.get(Integer.valueOf(guess_word.length())).intValue();

					// check for success sound
					if (word.length() == 6) {
						large_word_found = true;
						if (soundon == true && soundManager != null) {
							soundManager.playSound(SUCCESS_SOUND);
						}
					} else {
						if (soundon == true && soundManager != null) {
							soundManager.playSound(CORRECT_SOUND);
						}
					}

					guessStatusCorrect();

					score_view.setText(String.valueOf(score));
					checkHighScore();

					// Finding the last word ends the level at once: both timers stop and
					// all_found_gameover marks the level complete for a restore.
					if (allFound() == true) {
						counter.cancel();
						guess_status_counter.cancel();
						all_found_gameover = true;
						
						if (getActivity() != null && isAdded()) {
							GameOver(true);
						}
					}
				}
			} else {
				// An empty submission does nothing; any other unknown word plays the wrong sound.
				if (word.length() > 0) {
					if (soundon == true && soundManager != null) {
						soundManager.playSound(WRONG_SOUND);
					}
					guessStatusWrong();
				}
			}
			clearGuess();
		}
	};

	/**
	 * Rebuilds the previous guess letter by letter, moving the first letter button that shows each
	 * character. A moved button is blank, so repeated letters pick different buttons; e.g. for TEE
	 * the second E finds the other E.
	 */
	private View.OnClickListener lastWordClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			clearGuess();
			char[] last_guess_array = last_guess.toCharArray();

			for (int i=0; i<last_guess_array.length; i++) {
				String guess_char = Character.toString(last_guess_array[i]);
				for (int j=0; j<letters.length; j++) {
					if (letters[j].getText().toString().equals(guess_char)) {
						insertGuessedLetter(letters[j]);
						break;
					}
				}
			}

		}
	};

	/**
	 * Reveals one puzzle letter in every unfound word. Hints do nothing once the level is over.
	 */
	private View.OnClickListener hintClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			if (game_over == false) {

				// With hint items owned, the click stops when every distinct puzzle letter has
				// been revealed; that check also guarantees the loop below can find a new letter.
				if (MYITEMS.getHints() > 0 
						&& uniqueLetters(hint_char) == uniqueLetters(word_chars)) {
					// every letter has already been revealed
					return;
				}

				if (MYITEMS.getHints() > 0) {

					// The "-" marker becomes empty so letters can be appended.
					if (hint_char.equals("-")) hint_char = "";

					String random_char;

					// The first reveal of a level costs nothing; each later one consumes a hint
					// item.
					if (hint_char.length() > 0) {
						DBAdapter db = ((WordMixApplication) getActivity().getApplication()).getDb();
						MYITEMS.useHint(db);
					}
					hint_clicked = true;

					// Picks random letters until one not revealed yet turns up.
					random_char = word_chars[rand.nextInt(word_chars.length)];

					while (hint_char.contains(random_char)) {
						random_char = word_chars[rand.nextInt(word_chars.length)];
					}

					hint_char += random_char;

					fillHint(random_char);
				} else {
					// Without hint items, one random letter is revealed, possibly a repeat, and
					// the hint button is disabled.
					if (hint_char.equals("-")) hint_char = "";

					mLayoutBinding.hintButton.setEnabled(false);

					hint_clicked = true;

					String random_char = word_chars[rand.nextInt(word_chars.length)];

					hint_char += random_char;

					fillHint(random_char);
				}

			}

		}
	};

	private View.OnClickListener shareScoreListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (mListener != null) mListener.onFragmentShareInteraction(score);
		}
	};

	/**
	 * Consumes one extra-time item and replaces the countdown with one 30 seconds longer, e.g.
	 * 12000 ms left gives a new 42000 ms counter.
	 */
	private View.OnClickListener extraTimeClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			DBAdapter db = ((WordMixApplication) getActivity().getApplication()).getDb();

			MYITEMS.useTime(db);
			v.setVisibility(View.INVISIBLE);

			counter.cancel();
			counter = new MyCount(seconds_remaining + 30000, INTERVAL); // 30 extra seconds added
			counter.setContext(getContext());
			counter.start();

		}
	};


	private void checkHighScore() {
		if (score > high_score) {

			high_score = score;
			high_score_view.setText(String.valueOf(high_score));
		}

	}

	/**
	 * Cancelling before restarting keeps each message up for the full STAT_TIME after the latest
	 * guess.
	 */
	private void guessStatusCorrect() {
		guess_status_counter.cancel();
		guess_status_view.setTextColor(getResources().getColor(R.color.correct));
		guess_status_view.setText("Correct!");
		guess_status_view.setShadowLayer(0.25f, 0.25f, 0.25f, getResources().getColor(R.color.correct));
		guess_status_counter.start();

	}

	private void guessStatusWrong() {
		guess_status_counter.cancel();
		guess_status_view.setTextColor(getResources().getColor(R.color.wrong));
		guess_status_view.setText("Wrong!");
		guess_status_view.setShadowLayer(0.25f, 0.25f, 0.25f, getResources().getColor(R.color.wrong));
		guess_status_counter.start();

	}

	private void guessStatusClear() {
		guess_status_view.setText("");
	}

	/**
	 * Moves the tapped letter into the first empty guess slot. Nothing happens if the button is
	 * not a letter button or all six slots are full.
	 */
	private void insertGuessedLetter(Button letter) {
		int letter_loc = findLetterLoc(letter);
		int guess_loc = findGuessLoc();

		if (letter_loc >= 0 && guess_loc >= 0) {
				Button tmp_guess = guess_letters[guess_loc];
				tmp_guess.setText(letter.getText());
				tmp_guess.setBackgroundResource(R.drawable.default_circle_button);
				tmp_guess.setClickable(true);
				letter.setText("");
				letter.setBackgroundResource(R.drawable.blank_ring5);
				letter.setClickable(false);
				guess_empty[guess_loc] = true;
				letters_empty[letter_loc] = true;
		}
	}

	/**
	 * Returns a guess letter to the first blank letter button, which need not be its original one.
	 * Only the last filled slot can be tapped back; tapping any other slot does nothing.
	 */
	private void removeGuessedLetter(Button guess_button) {
		int guess_loc = findGuessLoc(guess_button);
		int last_guess_loc = findLastGuessLoc();
		int letter_loc = findEmptySlot();

		// only the last letter of the guess may be taken back
		if (guess_loc == last_guess_loc && letter_loc > -1 && guess_loc > -1) {

				Button tmp_letter = letters[letter_loc];
				tmp_letter.setText(guess_button.getText());
				tmp_letter.setBackgroundResource(R.drawable.default_circle_button);
				tmp_letter.setClickable(true);
				guess_button.setText("");
				guess_button.setBackgroundResource(R.drawable.blank_ring5);
				guess_button.setClickable(false);
				guess_empty[guess_loc] = false;
				letters_empty[letter_loc] = false;
		}
	}

	private boolean allFound() {
		for (int i=0; i<possible_found.length; i++) {
			if (possible_found[i] == false) return false;
		}
		return true;
	}

	/**
	 * ch may hold several letters, as when ReStartGame reapplies every revealed hint. For each
	 * unfound word, letters already shown stay, and each dash whose letter is in ch is filled in;
	 * e.g. TEA with template --- and ch E becomes -E-. A word with no dash left counts as found
	 * without points.
	 */
	private void fillHint(String ch) {


		String word_in_map;
		Object[] words_in_map;
		String word_template;

		words_in_map = dash_map.keySet().toArray();
		boolean matched;

		for (int i=0; i<words_in_map.length; i++) {
			word_in_map = (String) words_in_map[i];

			// Words already found keep their full text and are skipped.
			if (possible_found[possible_list.indexOf(word_in_map)] == false) {
				// only show words not already found.
				TextView dash_word = dash_map.get(word_in_map);
				word_template = dash_word.getText().toString();

				char[] word_in_map_letters = word_in_map.toCharArray();
				char[] word_template_letters = word_template.toCharArray();

				String word_fix = "";
				for (int j=0; j<word_in_map_letters.length; j++) {
					// Any non-dash character in the template was revealed earlier and is kept.
					if (word_template_letters[j] != '-') {
						word_fix += String.valueOf(word_template_letters[j]);
					} else {

						matched = false;
						for (int k=0; k<ch.length(); k++) {
							if (word_in_map_letters[j] == ch.charAt(k)) {
								word_fix += String.valueOf(word_in_map_letters[j]);
								matched = true;
								break;
							}
						}

						if (matched == false) {
							word_fix += "-";
						}

					}
				}
				dash_word.setText(word_fix);

				// A hint that completes the last word ends the level exactly as a correct guess
				// would.
				if (!word_fix.contains("-")) {

					possible_found[possible_list.indexOf(word_in_map)] = true;
					if (allFound() == true) {
						if (counter != null) {
							counter.cancel();
						}
						all_found_gameover = true;
						if (getActivity() != null && isAdded()) {
							GameOver(true);
						}
					}				
					
				}
			}
		}

	}

	/**
	 * Counts distinct characters, e.g. "EAE" gives 2; the String[] overload below does the same
	 * for array entries.
	 */
	private int uniqueLetters(String chars) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();

		for (int i=0; i<chars.length(); i++) {
			map.put(String.valueOf(chars.charAt(i)), Integer.valueOf(1));
		}

		return map.size();
	}

	private int uniqueLetters(String[] chars_array) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();

		for (int i=0; i<chars_array.length; i++) {
			map.put(chars_array[i], Integer.valueOf(1));
		}

		return map.size();
	}

	/**
	 * First returns each filled guess letter to the first blank letter button, then blanks all six
	 * guess slots whether or not they were filled.
	 */
	private void clearGuess() {

		Button tmp_letter;
		Button tmp_guess;
		int empty_slot;
		
		// findEmptySlot is called per letter because each return fills the slot it found.
		for (int i=0; i<guess_empty.length; i++) {
			if (guess_empty[i] == true) {
				empty_slot = findEmptySlot();
				if (empty_slot >=0) {
					tmp_guess = guess_letters[i];
					tmp_letter = letters[empty_slot];
					tmp_guess.setBackgroundResource(R.drawable.blank_ring5);
					tmp_letter.setText(tmp_guess.getText());
					tmp_letter.setBackgroundResource(R.drawable.default_circle_button);
					tmp_guess.setText("");
					tmp_guess.setClickable(false);
					tmp_letter.setClickable(true);
					guess_empty[i] = false;
					letters_empty[empty_slot] = false;
					}
			}
		}

		
	    // clear out remaining guess letters
	    for (int i=0; i<guess_empty.length; i++) {
	    		// The null catch keeps clearing the remaining slots if a button reference is
	    		// missing.
	    		try {
				guess_letters[i].setBackgroundResource(R.drawable.blank_ring5);
				guess_letters[i].setText("");
				guess_letters[i].setClickable(false);
			} catch (NullPointerException e) {
	    			e.printStackTrace();
			}
	    		
	        guess_empty[i] = false;

	    }


	}

	/**
	 * Deals the words round-robin into COLUMNLENGTH rows, or into one row per word when there are
	 * fewer words. E.g. 20 words and 9 rows: row 0 gets words 0, 9 and 18, row 1 gets words 1, 10
	 * and 19, and rows 2 to 8 get two words each.
	 */
	private void establishColumns(boolean restoring) {

		int columnheight = possible_found.length/COLUMNLENGTH;

		int word_count = possible_found.length;

		int total_rows = columnheight;
		int word_pos = 0;
		int the_table_col_size = COLUMNLENGTH;
		
		// With fewer words than rows, each word gets its own row.
		if (word_count < COLUMNLENGTH) {
			the_table_col_size = word_count;
		} 
		
		HashMap<Integer, ArrayList<String>> columns_map = new HashMap<Integer, ArrayList<String>>();
		
		for (int i = 0; i<the_table_col_size; i++) {
			columns_map.put(i, new ArrayList<String>());
		}
		word_pos = 0;
		for (int i = 0; i < possible_list.size(); i++) {

			// Wraps back to the first row after the last one.
			if (word_pos >= the_table_col_size) word_pos = 0;
			columns_map.get(word_pos).add(possible_list.get(i));
			word_pos++;
		}
		
		mLayoutBinding.dashesLayout.removeAllViews();

		dash_map.clear();

		TableRow row;
		for (int col_pos = 0; col_pos < columns_map.size(); col_pos++) {
			row = new TableRow(this.getContext());
			//inflate new TextView
			for (int i = 0; i < columns_map.get(col_pos).size(); i++) {
				TextView letter_display = (TextView) View.inflate(getActivity(), R.layout.word_text_view, null);
				letter_display.setTypeface(Typeface.MONOSPACE);

				// A new level shows every word as dashes, e.g. TEA as ---. A restore shows found
				// words in full.
				if (restoring == false) {
					letter_display.setText(columns_map.get(col_pos).get(i).replaceAll("[A-Za-z]","-"));
				} else {
					String possible_word = columns_map.get(col_pos).get(i);
					if (possible_found[possible_list.indexOf(possible_word)]) {
						letter_display.setText(possible_word);
					} else {
						letter_display.setText(possible_word.replaceAll("[A-Za-z]","-"));
					}
				}
				letter_display.setTextColor(getResources().getColor(R.color.text));
				dash_map.put(columns_map.get(col_pos).get(i), letter_display);

				row.addView(letter_display);
			}

			mLayoutBinding.dashesLayout.addView(row);
		}
		
	}

	/**
	 * Loads a new level: it rebuilds the Dawg if it was released, takes a comma-separated word
	 * list from it, sorts it, takes the puzzle letters from the longest word, and rebuilds the
	 * word grid and the buttons.
	 */
	private void getNewRandomWordSet() {
		large_word_found = false;
		try {
			// The Dawg is null after onDestroy, so it is rebuilt from the current dictionary
			// preference.
			if (dawg == null) {
				dictionary_pref = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("dictionaryPref", "naspa");
				if (dictionary_pref.equals("ospd")) dictionary_pref = "standard";
				dawg = new Dawg(getContext(), Utils.getDictionaryName(dictionary_pref)+".png", Utils.getDictionaryName(dictionary_pref)+"_count.png");
			}

		} catch (Exception e) {
			// If the Dawg cannot be built, the host is asked to return to the main menu with code
			// 0.
			if (mListener != null)
				mListener.onFragmentInteraction(0);
			else if (getActivity() != null)
				((WordMixFragmentActivity) getActivity()).onFragmentInteraction(0);



		}
		String filtered_word_list = dawg.getRandomLevel(6, 3, 60, 8);

		String[] word_list = filtered_word_list.split(",");
		possible_list.clear();
		for (int i=0; i<word_list.length; i++) {
			possible_list.add(word_list[i].toUpperCase());
		}

		String word = possible_list.get(0);

		possible_found = new boolean[possible_list.size()];
		// Sorting changes the order but not the size, so possible_found stays aligned with
		// possible_list.
		Collections.sort(possible_list, new byLengthAlpha());

		for (int i=0; i<possible_found.length; i++) {
			possible_found[i] = false;
		}

		// the longest word supplies the letters of the puzzle
		char[] rand_chars = possible_list.get(possible_list.size()-1).toCharArray();
		// The first six characters of the last, longest word become the puzzle letters, so that
		// word must have at least six characters.
		word_chars = new String[6];
		word_chars[0] = Character.toString(rand_chars[0]);
		word_chars[1] = Character.toString(rand_chars[1]);
		word_chars[2] = Character.toString(rand_chars[2]);
		word_chars[3] = Character.toString(rand_chars[3]);
		word_chars[4] = Character.toString(rand_chars[4]);
		word_chars[5] = Character.toString(rand_chars[5]);

		//shuffle word_chars
		word_chars = shuffle(word_chars);

		// handle creating columns here
		establishColumns(false);


		// The buttons are refreshed last, after word_chars has been shuffled.
		refreshButtons();

	}

	/**
	 * Puts the six puzzle letters back on the letter buttons, blanks every guess slot, and resets
	 * both flag arrays to match.
	 */
	private void refreshButtons() {

		last_guess = "";

		mLayoutBinding.wordButton1.setText(word_chars[0]);
		mLayoutBinding.wordButton1.setClickable(true);
		letters_empty[0] = false;
		mLayoutBinding.wordButton1.setBackgroundResource(R.drawable.default_circle_button);
		mLayoutBinding.wordButton2.setText(word_chars[1]);
		mLayoutBinding.wordButton2.setClickable(true);
		mLayoutBinding.wordButton2.setBackgroundResource(R.drawable.default_circle_button);
		letters_empty[1] = false;
		mLayoutBinding.wordButton3.setText(word_chars[2]);
		mLayoutBinding.wordButton3.setClickable(true);
		letters_empty[2] = false;
		mLayoutBinding.wordButton3.setBackgroundResource(R.drawable.default_circle_button);
		mLayoutBinding.wordButton4.setText(word_chars[3]);
		mLayoutBinding.wordButton4.setClickable(true);
		letters_empty[3] = false;
		mLayoutBinding.wordButton4.setBackgroundResource(R.drawable.default_circle_button);
		mLayoutBinding.wordButton5.setText(word_chars[4]);
		letters_empty[4] = false;
		mLayoutBinding.wordButton5.setClickable(true);
		mLayoutBinding.wordButton5.setBackgroundResource(R.drawable.default_circle_button); 
		mLayoutBinding.wordButton6.setText(word_chars[5]);
		mLayoutBinding.wordButton6.setClickable(true);
		mLayoutBinding.wordButton6.setBackgroundResource(R.drawable.default_circle_button); 
		letters_empty[5] = false;

		// reset guess buttons
		mLayoutBinding.guessButton1.setText("");
		mLayoutBinding.guessButton1.setClickable(false);
		guess_empty[0] = false;
		mLayoutBinding.guessButton1.setBackgroundResource(R.drawable.blank_ring5);
		mLayoutBinding.guessButton2.setText("");
		mLayoutBinding.guessButton2.setClickable(false);
		mLayoutBinding.guessButton2.setBackgroundResource(R.drawable.blank_ring5);
		guess_empty[1] = false;
		mLayoutBinding.guessButton3.setText("");
		mLayoutBinding.guessButton3.setClickable(false);
		guess_empty[2] = false;
		mLayoutBinding.guessButton3.setBackgroundResource(R.drawable.blank_ring5);
		guess_empty[3] = false;
		mLayoutBinding.guessButton4.setText("");
		mLayoutBinding.guessButton4.setClickable(false);
		mLayoutBinding.guessButton4.setBackgroundResource(R.drawable.blank_ring5);
		mLayoutBinding.guessButton5.setText("");
		guess_empty[4] = false;

		mLayoutBinding.guessButton5.setClickable(false);
		mLayoutBinding.guessButton5.setBackgroundResource(R.drawable.blank_ring5); 
		mLayoutBinding.guessButton6.setText("");
		mLayoutBinding.guessButton6.setClickable(false);
		mLayoutBinding.guessButton6.setBackgroundResource(R.drawable.blank_ring5); 
		guess_empty[5] = false;
	}

	/**
	 * Shuffles the array in place with the shared Random and returns the same array.
	 */
	private String[] shuffle(String[] toshuffle) {
		String temp;   
		int swap;

		for (int i = 0 ; i < toshuffle.length; i++) {
			swap = rand.nextInt(toshuffle.length);
			temp = toshuffle[i];
			toshuffle[i] = toshuffle[swap];
			toshuffle[swap] = temp;
		}      

		return toshuffle;
	}

	/**
	 * Reveals every word and makes each one open its definition when tapped. Words not found by
	 * the player are coloured as wrong; a word whose text already matches keeps its colour.
	 */
	private void showAllWords() {
		String word_in_map;
		Object[] words_in_map;
		words_in_map = dash_map.keySet().toArray();

		for (int i=0; i<words_in_map.length; i++) {
			word_in_map = (String) words_in_map[i];
			TextView dash_word = dash_map.get(word_in_map);

			if (word_in_map.equals(dash_word.getText().toString()) == false) {

				dash_word.setTextColor(getResources().getColor(R.color.wrong));

			}
			dash_word.setText(word_in_map);
			dash_word.setOnClickListener(lookupWordClickListener);
		}

	}

	private void LevelPassed() {
		game_over_view.setText("Level Passed!");
		game_over_view.setTextColor(getResources().getColor(R.color.correct));
		game_over_view.setShadowLayer(0.5f, 0.5f, 0.5f, getResources().getColor(R.color.correct));
		game_over_view.bringToFront();
		game_over_view.setVisibility(View.VISIBLE);
	}

	private void LevelLost() {
		game_over_view.setText("Game Over!");
		game_over_view.setTextColor(getResources().getColor(R.color.wrong));
		game_over_view.setShadowLayer(0.5f, 0.5f, 0.5f, getResources().getColor(R.color.wrong));
		game_over_view.bringToFront();
		game_over_view.setVisibility(View.VISIBLE);
		level_was_passed = Boolean.FALSE;
	}

	/**
	 * During play the guess row is shown; after a level ends it is hidden and the define view
	 * takes its place.
	 */
	private void displayGuessLetters(boolean show) {
		if (show == false) {
			guess_letters[0].setVisibility(View.INVISIBLE);
			guess_letters[1].setVisibility(View.INVISIBLE);
			guess_letters[2].setVisibility(View.INVISIBLE);
			guess_letters[3].setVisibility(View.INVISIBLE);
			guess_letters[4].setVisibility(View.INVISIBLE);
			guess_letters[5].setVisibility(View.INVISIBLE);
			mLayoutBinding.defineView.setVisibility(View.VISIBLE);
		} else {
			guess_letters[0].setVisibility(View.VISIBLE);
			guess_letters[1].setVisibility(View.VISIBLE);
			guess_letters[2].setVisibility(View.VISIBLE);
			guess_letters[3].setVisibility(View.VISIBLE);
			guess_letters[4].setVisibility(View.VISIBLE);
			guess_letters[5].setVisibility(View.VISIBLE);
			mLayoutBinding.defineView.setVisibility(View.GONE);
		}
	}

	/**
	 * True when some found word has six letters; the scan runs from the end because the sorted
	 * list keeps the longest words last.
	 */
	private boolean six_or_all_found () {
		for (int i = possible_list.size()-1; i >= 0 ; i--) {
			if (possible_list.get(i).length() == 6 && possible_found[i] == true) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same test as allFound, written as a reverse scan over possible_list.
	 */
	private boolean all_found () {
		for (int i = possible_list.size()-1; i >= 0 ; i--) {
			if (possible_found[i] == false) {
				return false;
			}		
		}

		return true;
	}

	private void hideTimeBoost() {
		mLayoutBinding.extraTimeButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Offers a retry in a dialog; Yes consumes one, ignoring failures, and starts the next level
	 * with the score kept.
	 */
	private void showRetry() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		
		// Set up the dialog
		dialogBuilder.setTitle("Retries Remaining: " + String.valueOf(MYITEMS.getRetries()));
		dialogBuilder.setMessage("You have some retries left.  Would you like to use one?");
		
		// Set up the buttons
		dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					DBAdapter db = ((WordMixApplication) getActivity().getApplication()).getDb();
					MYITEMS.useRetry(db);
				} catch (Exception e) {}
				StartGame(true);
				dialog.dismiss();
			}
		});
		
		dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		// finish building dialog.
		dialogBuilder.setCancelable(false);
		
		dialogBuilder.show();
	}
	
	/**
	 * In timed mode a level passes if a six-letter word was found. In puzzle mode every word must
	 * be found and the level must not already be judged lost. A pass adds one to num_rounds; a
	 * loss resets num_rounds and hint_clicked. Then input is locked, the state is saved and
	 * rewards are checked.
	 */
	private void GameOver(boolean show_ad) {

		if (timed == true) {
			if (large_word_found == false && six_or_all_found() == false) {
				LevelLost();
				level_was_passed = Boolean.FALSE;
				hint_clicked = false;
				num_rounds = 0;
			} else {
				LevelPassed();
				level_was_passed = Boolean.TRUE;
				num_rounds += 1;
			}
		} else {
			
			if (all_found() && (level_was_passed == null || level_was_passed == true)) {
				LevelPassed();
				level_was_passed = Boolean.TRUE;
				num_rounds += 1;
			} else {
				LevelLost();
				level_was_passed = Boolean.FALSE;
				hint_clicked = false;
				num_rounds = 0;
			}

		}

		hideTimeBoost();
		clearGuess();
		guessStatusClear();
		showAllWords();

		game_over = true;
		displayGuessLetters(false);
		game_over_view.setVisibility(View.VISIBLE);

		mLayoutBinding.includeGamePlayButtons.playButtonsLayout.setVisibility(View.INVISIBLE);
		mLayoutBinding.includeGamePlayButtons.guessWordButton.setEnabled(false);
		
        //Handler to have buttons show up after a delay
		endLevelButtonsHandler.removeCallbacksAndMessages(null);
        // Any earlier runnable was removed above, so repeated calls leave only one. After 1500 ms
        // a win shows next level and share, and a loss shows retry (if owned), new game and share.
        // This choice uses the six-letter test, not level_was_passed.
        if (show_ad) {
        		endLevelButtonsHandler.postDelayed(new Runnable() {
                public void run() {
                	
					if (large_word_found == true || six_or_all_found() == true) {
						
						mLayoutBinding.includeGameMenuButtons.newGameButton.setVisibility(View.GONE);
						mLayoutBinding.includeGameMenuButtons.newGameButton.setEnabled(false);
						
						mLayoutBinding.includeGameMenuButtons.useRetryButton.setVisibility(View.GONE);
						mLayoutBinding.includeGameMenuButtons.useRetryButton.setEnabled(false);
						
						mLayoutBinding.includeGameMenuButtons.nextLevelButton.setVisibility(View.VISIBLE);
						mLayoutBinding.includeGameMenuButtons.nextLevelButton.setEnabled(true);

						if (mLayoutBinding.includeGameMenuButtons.shareButton != null) {
							mLayoutBinding.includeGameMenuButtons.shareButton.setVisibility(View.VISIBLE);
							mLayoutBinding.includeGameMenuButtons.shareButton.setEnabled(true);
						}
					} else {
						
						if (MYITEMS.getRetries() > 0) {
							mLayoutBinding.includeGameMenuButtons.useRetryButton.setVisibility(View.VISIBLE);
							mLayoutBinding.includeGameMenuButtons.useRetryButton.setEnabled(true);
						} else {
							mLayoutBinding.includeGameMenuButtons.useRetryButton.setVisibility(View.GONE);
							mLayoutBinding.includeGameMenuButtons.useRetryButton.setEnabled(false);
						}
						
						mLayoutBinding.includeGameMenuButtons.newGameButton.setVisibility(View.VISIBLE);
						mLayoutBinding.includeGameMenuButtons.newGameButton.setEnabled(true);


						if (mLayoutBinding.includeGameMenuButtons.shareButton != null) {
							mLayoutBinding.includeGameMenuButtons.shareButton.setVisibility(View.VISIBLE);
							mLayoutBinding.includeGameMenuButtons.shareButton.setEnabled(true);
						}
					}
					                    
                }
        		}, 1500);
        	}


		mLayoutBinding.includeGamePlayButtons.shuffleButton.setEnabled(false);
		mLayoutBinding.includeGamePlayButtons.lastWordButton.setEnabled(false);

			for (int i=0; i<letters.length; i++) {
				letters[i].setClickable(false);
			}

		// The high score is written under the key for the current mode.
		writeHighScore(high_score);

		// Zero marks the level as over for ReStartGame and for the next save.
		seconds_remaining = 0;

		boolean showing_ad = settings.getBoolean("showing_ad", false);
		boolean suspended = settings.getBoolean("suspended", false);
		
		 mLayoutBinding.defineView.setVisibility(View.VISIBLE);

		thread_safe_high_score = high_score;
		
		// A score is submitted only for a signed-in player whose high score rose during this
		// level.
		if (((BaseActivity) getActivity()).userSignedIn() && prev_high_score < high_score) {
			if (timed) {
				((BaseActivity) getActivity()).submitTimedScore(high_score);
			} else {
				((BaseActivity) getActivity()).submitPuzzleScore(high_score);
			}
		}
		// Saving here lets the judged level and its locked state be restored later.
		saveState();
		
		// Utils.showRewards returns two reward values for this score and stage, or null when none
		// is due.
		final int rewardStage = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("reward_stage", 0);
		int[] reward = Utils.showRewards(score, rewardStage);
		
		if (reward != null)
			if (mListener != null) mListener.onFragmentRewardInteraction(11, reward[0], reward[1], score);
				
		// The first level that ends without a six-letter word sets inappadvert in the default
		// preferences, so this happens once.
		if (showInAppAdvert == false && large_word_found == false && six_or_all_found() == false) {
			showInAppAdvert = true;
			
			final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

			editor.putBoolean("inappadvert", true);
			editor.commit();

		}
		
	}

	/**
	 * Shows the in-app advert dialog; on dismiss a signed-out player's items are re-read from the
	 * database.
	 */
	@SuppressWarnings("unused")
	private void showInAppAdvert() {
		
		final InAppAdvertDialog dialogBuilder = new InAppAdvertDialog(getActivity());
		dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (((BaseActivity) getActivity()).userSignedIn() == false) {
					final DBAdapter db = ((WordMixApplication) getActivity().getApplication()).getDb();
					MYITEMS = db.getMyItems();
				}
			}
		});

		dialogBuilder.show();
		
	}

	/**
	 * Redraws a restored level from the fields set by restoreState or pullSaveFromDB. It works out
	 * from them whether the level had ended, passed or lost, then reapplies hints and rebuilds the
	 * countdown from the saved time.
	 */
	private void ReStartGame() {

		if (adHandler != null) adHandler.loadInterstitial(getContext());

		guessStatusClear();
		// The grid is rebuilt in restoring mode, so found words appear in full.
		establishColumns(true);
		boolean timed_level_ended = settings.getBoolean("time_level_ended",false);
		boolean puzzle_level_ended = settings.getBoolean("puzzle_level_ended", false);
		
		if (timed == true) {

			// && binds tighter than ||, so a full grid alone means a pass. Otherwise a six-letter
			// word is needed and the time must be spent or the level ended, e.g. six-letter word
			// found and 0 ms left gives a pass.
			if ((large_word_found == true || six_or_all_found() == true) &&
					(seconds_remaining == 0 || levelEndedTimed == true) ||
					all_found_gameover == true) {
				
				displayGuessLetters(false);
				LevelPassed();
				level_was_passed = Boolean.TRUE;

				mLayoutBinding.includeGamePlayButtons.playButtonsLayout.setVisibility(View.INVISIBLE);
				mLayoutBinding.includeGamePlayButtons.guessWordButton.setEnabled(false);
				
				mLayoutBinding.includeGameMenuButtons.nextLevelButton.setVisibility(View.VISIBLE);
				mLayoutBinding.includeGameMenuButtons.nextLevelButton.setEnabled(true);

				if (mLayoutBinding.includeGameMenuButtons.shareButton != null) {
					mLayoutBinding.includeGameMenuButtons.shareButton.setVisibility(View.VISIBLE);
					mLayoutBinding.includeGameMenuButtons.shareButton.setEnabled(true);
				}

				mLayoutBinding.hintButton.setClickable(false);
				game_over = true;
				mLayoutBinding.includeGamePlayButtons.shuffleButton.setEnabled(false);
				mLayoutBinding.includeGamePlayButtons.lastWordButton.setEnabled(false);
				
				for (int i=0; i<letters.length; i++) {
					letters[i].setClickable(false);
				}
				
				showAllWords();
			} else if ((large_word_found == false && six_or_all_found() == false) &&
					(seconds_remaining == 0  || levelEndedTimed == true) &&
					all_found_gameover == false &&
					timed == true) {
				
				// Lost: the time is spent or the level was ended, and neither a six-letter word
				// nor the full grid was found.
				displayGuessLetters(false);
				LevelLost();
				level_was_passed = Boolean.FALSE;

				mLayoutBinding.includeGamePlayButtons.playButtonsLayout.setVisibility(View.INVISIBLE);
				mLayoutBinding.includeGamePlayButtons.guessWordButton.setEnabled(false);
				
					if (MYITEMS.getRetries() > 0) {
						mLayoutBinding.includeGameMenuButtons.useRetryButton.setVisibility(View.VISIBLE);
						mLayoutBinding.includeGameMenuButtons.useRetryButton.setEnabled(true);
					} else {
						mLayoutBinding.includeGameMenuButtons.useRetryButton.setVisibility(View.GONE);
						mLayoutBinding.includeGameMenuButtons.useRetryButton.setEnabled(false);
					}
					
					mLayoutBinding.includeGameMenuButtons.newGameButton.setVisibility(View.VISIBLE);
					mLayoutBinding.includeGameMenuButtons.newGameButton.setEnabled(true);

					if (mLayoutBinding.includeGameMenuButtons.shareButton != null) {
						mLayoutBinding.includeGameMenuButtons.shareButton.setVisibility(View.VISIBLE);
						mLayoutBinding.includeGameMenuButtons.shareButton.setEnabled(true);
					}

					game_over = true;
					mLayoutBinding.hintButton.setClickable(false);
					mLayoutBinding.includeGamePlayButtons.shuffleButton.setEnabled(false);
					mLayoutBinding.includeGamePlayButtons.lastWordButton.setEnabled(false);
					
					for (int i=0; i<letters.length; i++) {
						letters[i].setClickable(false);
					}
				
				showAllWords();
			}
		}

		if (timed == false) {

			// A puzzle level counts as over when the grid is full or the player ended it.
			if (all_found() == true || levelEndedPuzzle == true) {

				displayGuessLetters(false);
				mLayoutBinding.includeGamePlayButtons.guessWordButton.setEnabled(false);
				
				mLayoutBinding.includeGamePlayButtons.playButtonsLayout.setVisibility(View.INVISIBLE);

				// An ended puzzle level with a six-letter word found takes the passed branch here.
				if (all_found() == false && large_word_found == false) {
					LevelLost();
					level_was_passed = Boolean.FALSE;
						
						if (MYITEMS.getRetries() > 0) {
							mLayoutBinding.includeGameMenuButtons.useRetryButton.setVisibility(View.VISIBLE);
							mLayoutBinding.includeGameMenuButtons.useRetryButton.setEnabled(true);
						} else {
							mLayoutBinding.includeGameMenuButtons.useRetryButton.setVisibility(View.GONE);
							mLayoutBinding.includeGameMenuButtons.useRetryButton.setEnabled(false);
						}
						
						mLayoutBinding.includeGameMenuButtons.newGameButton.setVisibility(View.VISIBLE);
						mLayoutBinding.includeGameMenuButtons.newGameButton.setEnabled(true);

						if (mLayoutBinding.includeGameMenuButtons.shareButton != null) {
							mLayoutBinding.includeGameMenuButtons.shareButton.setVisibility(View.VISIBLE);
							mLayoutBinding.includeGameMenuButtons.shareButton.setEnabled(true);
						}
						
						game_over = true;
						mLayoutBinding.hintButton.setClickable(false);

				} else {
					LevelPassed();
					level_was_passed = Boolean.TRUE;

					mLayoutBinding.includeGameMenuButtons.nextLevelButton.setVisibility(View.VISIBLE);
					mLayoutBinding.includeGameMenuButtons.nextLevelButton.setEnabled(true);

					if (mLayoutBinding.includeGameMenuButtons.shareButton != null) {
						mLayoutBinding.includeGameMenuButtons.shareButton.setVisibility(View.VISIBLE);
						mLayoutBinding.includeGameMenuButtons.shareButton.setEnabled(true);
					}


					game_over = true;
					mLayoutBinding.hintButton.setClickable(false);
				}

				mLayoutBinding.includeGamePlayButtons.shuffleButton.setEnabled(false);
				mLayoutBinding.includeGamePlayButtons.lastWordButton.setEnabled(false);
				
					for (int i=0; i<letters.length; i++) {
						letters[i].setClickable(false);
					}
					
				showAllWords();
			} else if (all_found() == false && levelEndedPuzzle == false) {

				displayGuessLetters(true);
			}
		}

		score_view.setText(String.valueOf(score));

		high_score_view.setText(String.valueOf(high_score));

		// Every letter revealed by hints is applied again at once.
		if (hint_char.equals("-") == false) {
			fillHint(hint_char);			
		}

		// A fresh counter is built from the saved time; it starts only with time left, otherwise
		// the timer shows 0:00.
		if (timed == true) {
			mLayoutBinding.timerView.setVisibility(View.VISIBLE);
			counter = new MyCount(seconds_remaining, INTERVAL);
			counter.setContext(getContext());
			if (seconds_remaining > 0) {
				counter.start();
			} else {
				mLayoutBinding.timerView.setText("Time: 0:00");
			}
		} else {
			mLayoutBinding.timerView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * continue_same true keeps the score for the next level; false also resets the score, the
	 * reward stage and sharing. Either way a new word set is loaded, the menu buttons are hidden,
	 * play controls are enabled, and the level is saved before the countdown starts.
	 */
	private void StartGame(boolean continue_same) {

		if (adHandler != null) adHandler.loadInterstitial(getContext());

		all_found_gameover = false;
		if (timed) {
			levelEndedTimed = false;
		} else {
			levelEndedPuzzle = false;
		}
		game_over = false;
		// Both branches load a new word set; they differ only in what is reset.
		if (continue_same) {
			// keep the score, only a new set of words is needed
			getNewRandomWordSet();

		} else {
			score = 0;
			score_view.setText("0");
			
			getNewRandomWordSet();

			hint_char = "-";
			// A new game resets the reward stage and sharing in the default preferences.
			final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
			editor.putInt("reward_stage", 0);
			editor.putBoolean("showsharing", false);

			editor.commit();
			showSharing = false;
		}

		game_over_view.setVisibility(View.GONE);
		
		displayGuessLetters(true);
		
		mLayoutBinding.includeGameMenuButtons.useRetryButton.setVisibility(View.GONE);
		mLayoutBinding.includeGameMenuButtons.useRetryButton.setEnabled(false);
		
		mLayoutBinding.includeGameMenuButtons.newGameButton.setVisibility(View.GONE);
		mLayoutBinding.includeGameMenuButtons.newGameButton.setEnabled(false);
		
		mLayoutBinding.includeGameMenuButtons.nextLevelButton.setVisibility(View.GONE);
		mLayoutBinding.includeGameMenuButtons.nextLevelButton.setEnabled(false);

		if (mLayoutBinding.includeGameMenuButtons.shareButton != null) {
			mLayoutBinding.includeGameMenuButtons.shareButton.setVisibility(View.GONE);
			mLayoutBinding.includeGameMenuButtons.shareButton.setEnabled(false);
		}

		mLayoutBinding.includeGamePlayButtons.playButtonsLayout.setVisibility(View.VISIBLE);
		mLayoutBinding.includeGamePlayButtons.guessWordButton.setEnabled(true);
		mLayoutBinding.includeGamePlayButtons.shuffleButton.setEnabled(true);
		mLayoutBinding.includeGamePlayButtons.lastWordButton.setEnabled(true);
		mLayoutBinding.hintButton.setClickable(true);

		// A hint button left disabled stays off until num_rounds reaches a multiple of
		// HINT_INTERVAL, unless the player owns hint items. E.g. num_rounds 3 keeps it off, while
		// 5 turns it on and resets num_rounds to 0. It is also re-enabled whenever no hint was
		// used.
		if (hint_clicked == true && num_rounds % HINT_INTERVAL != 0 && MYITEMS.getHints()==0) {
			mLayoutBinding.hintButton.setEnabled(false);
			hint_char = "-";
		} else {
			num_rounds = 0;
			mLayoutBinding.hintButton.setEnabled(true);
			hint_clicked = false;
			hint_char = "-";
		}


		guessStatusClear();

		// Snapshot used by GameOver to decide on a leaderboard submission.
		prev_high_score = high_score;
		level_was_passed = null;
		
		// Saved now, so a level left before its first tick restores with full time.
		seconds_remaining = MAXTIME;
		saveState();

		// A counter is made in both modes so later cancel calls find one, but only timed mode gets
		// a context and a start.
		counter = new MyCount(MAXTIME, INTERVAL);
		
		if (timed) {
			counter.setContext(getContext());
			counter.start();
		}

	}

	private void hideEndLevelButtons() {
		
		mLayoutBinding.includeGameMenuButtons.useRetryButton.setVisibility(View.GONE);
		mLayoutBinding.includeGameMenuButtons.useRetryButton.setEnabled(false);

		mLayoutBinding.includeGameMenuButtons.newGameButton.setVisibility(View.GONE);
		mLayoutBinding.includeGameMenuButtons.newGameButton.setEnabled(false);

		mLayoutBinding.includeGameMenuButtons.nextLevelButton.setVisibility(View.GONE);
		mLayoutBinding.includeGameMenuButtons.nextLevelButton.setEnabled(false);

		if (mLayoutBinding.includeGameMenuButtons.shareButton != null) {
			mLayoutBinding.includeGameMenuButtons.shareButton.setVisibility(View.GONE);
			mLayoutBinding.includeGameMenuButtons.shareButton.setEnabled(false);
		}

	}
	
	/**
	 * Timed and puzzle modes keep separate high scores; each is 0 until first written.
	 */
	private long readHighScore() {
		if (timed) {
			return settings.getLong("high_score_timed", 0);
		} else {
			return settings.getLong("high_score_puzzle", 0);
		}
	}

	private void writeHighScore(long score) {

		if (timed) {
			editor.putLong("high_score_timed", score);

		} else {

			editor.putLong("high_score_puzzle", score);
		}

		editor.commit();
	}

	/**
	 * Encodes flags as one character each, e.g. {true, false} becomes "+-"; restoreState and
	 * pullSaveFromDB decode '+' as true.
	 */
	private String ArrayToString(boolean[] value_bool) {
		String value_string="";
		if (value_bool == null) return "";
		for (int i=0; i<value_bool.length; i++) {
			if (value_bool[i] == true) {
				value_string += "+";
			} else {
				value_string += "-";
			}
		}
		return value_string;
	}

	/**
	 * Joins the puzzle letters with no separator, so each letter must be a single character to be
	 * split back apart.
	 */
	private String ArrayToString(String[] value_str) {
		String value_string="";
		if (value_str == null) return "";
		for (int i=0; i<value_str.length; i++) {
			value_string += value_str[i];
		}
		return value_string;
	}

	/**
	 * Writes each button's text, or "-" for a blank one; the restore code turns "-" back into a
	 * blank button.
	 */
	private String ArrayToString(Button[] value_str) {
		String value_string="";
		if (value_str == null) return "";
		for (int i=0; i<value_str.length; i++) {
			if (value_str[i].getText().length() > 0) {
				value_string += value_str[i].getText().toString();
			} else {
				value_string += "-";
			}
		}
		return value_string;
	}

	/**
	 * Joins the words with commas, e.g. TEA,ATE; an empty list gives "", which restoreState reads
	 * as no saved level.
	 */
	private String ArrayToString(ArrayList<String> value_str_array) {
		String value_string="";
		if (value_str_array == null) return "";
		for (int i=0; i<value_str_array.size(); i++) {
			if (i==0) {
				value_string += value_str_array.get(i);
			} else {
				value_string += "," + value_str_array.get(i);
			}
		}
		return value_string;
	}

	/**
	 * Rebuilds the saved level for the current mode from the preferences file and hands it to
	 * ReStartGame. When no word list is stored there, it loads the scores and tries the database
	 * copy through pullSaveFromDB.
	 */
	private void restoreState() { 


			if (timed == true) {

				// An empty stored word list means no saved level for this mode in the preferences
				// file.
				if (settings.getString("master_list_timed", "").equals(""))
				{
					score = settings.getLong("score_timed", 0);
					high_score = settings.getLong("high_score_timed", 0);

					score_view.setText(String.valueOf(score));
					high_score_view.setText(String.valueOf(high_score));

					pullSaveFromDB();
					return;
				}

			} else {

				if (settings.getString("master_list_puzzle", "").equals("")) 
				{
					score = settings.getLong("score_puzzle", 0);
					high_score = settings.getLong("high_score_puzzle", 0);

					score_view.setText(String.valueOf(score));
					high_score_view.setText(String.valueOf(high_score));

					pullSaveFromDB();
					return;
				}

			}

			char[] letters_empty_chars;
			String letters_empty_str;
			String guess_empty_str;
			String word_chars_str;
			String letters_str;
			String guess_letters_str;
			String master_list_str;
			String possible_found_str;
			char[] possible_found_chars;

			if (timed == true) {

				total_words_found = settings.getInt("total_words_found_timed", 0);
				letters_empty_str = settings.getString("letters_empty_timed", "");
				guess_empty_str = settings.getString("guess_empty_timed", "");
				word_chars_str = settings.getString("word_chars_timed", "");
				letters_str = settings.getString("letters_timed", "");
				guess_letters_str = settings.getString("guess_letters_timed", "");
				master_list_str = settings.getString("master_list_timed", "");
				possible_found_str = settings.getString("possible_found_timed", "");
				seconds_remaining = settings.getLong("seconds_remaining_timed", 2 * 60000);
				num_rounds = settings.getInt("num_rounds_timed", 0);

				hint_clicked = settings.getBoolean("hint_clicked_timed", false);
				// The mode flag is also read back from storage, with the current mode as the
				// default.
				timed = settings.getBoolean("timed_timed", true);
				score = settings.getLong("score_timed", 0);
				high_score = settings.getLong("high_score_timed", 0);

				large_word_found = settings.getBoolean("large_word_found_timed", false);
				all_found_gameover = settings.getBoolean("all_found_gameover_timed", false);
				// "-" means no hints were carried over; saveState stores "-" unless the hint state
				// is worth keeping.
				hint_char = settings.getString("hint_char_timed", "-");
				hint_clicked = settings.getBoolean("hint_clicked_timed", false);
				levelEndedTimed = settings.getBoolean("level_ended_timed", false);

			} else {

				total_words_found = settings.getInt("total_words_found_puzzle", 0);
				letters_empty_str = settings.getString("letters_empty_puzzle", "");
				guess_empty_str = settings.getString("guess_empty_puzzle", "");
				word_chars_str = settings.getString("word_chars_puzzle", "");
				letters_str = settings.getString("letters_puzzle", "");
				guess_letters_str = settings.getString("guess_letters_puzzle", "");
				master_list_str = settings.getString("master_list_puzzle", "");
				possible_found_str = settings.getString("possible_found_puzzle", "");
				seconds_remaining = settings.getLong("seconds_remaining_puzzle", 2 * 60000);
				num_rounds = settings.getInt("num_rounds_puzzle", 0);
				hint_clicked = settings.getBoolean("hint_clicked_puzzle", false);
				timed = settings.getBoolean("timed_puzzle", false);
				score = settings.getLong("score_puzzle", 0);
				high_score = settings.getLong("high_score_puzzle", 0);

				large_word_found = settings.getBoolean("large_word_found_puzzle", false);
				all_found_gameover = settings.getBoolean("all_found_gameover_puzzle", false);
				hint_char = settings.getString("hint_char_puzzle", "-");
				hint_clicked = settings.getBoolean("hint_clicked_puzzle", false);
				levelEndedPuzzle = settings.getBoolean("level_ended_puzzle", false);

			}
			
			
			// Reached only if the list changed since the check above; a new level then starts with
			// the score kept.
			if (master_list_str.length() == 0) {

				StartGame(true);
				return;
			}
			
			// Each character restores one flag and the button's clickability, so the string must
			// not be longer than six characters.
			letters_empty_chars = letters_empty_str.toCharArray();

			for (int i=0; i<letters_empty_chars.length; i++) {
				if (letters_empty_chars[i] == '+') {
					letters_empty[i] = true;
					letters[i].setClickable(false);
				} else {
					letters_empty[i] = false;
					letters[i].setClickable(true);
				}
			}


			char[] guess_empty_chars = guess_empty_str.toCharArray();

			for (int i=0; i<guess_empty_chars.length; i++) {
				if (guess_empty_chars[i] == '+') {
					guess_empty[i] = true;
				} else {
					guess_empty[i] = false;
				}
			}

			// One character per puzzle letter, matching the format written by
			// ArrayToString(String[]).
			char[] word_chars_in = word_chars_str.toCharArray();
			for (int i=0; i<word_chars_in.length; i++) {

				word_chars[i] = Character.toString(word_chars_in[i]);

			}

			// "-" marks a blank letter button; any other character is shown as that letter.
			char[] letters_in = letters_str.toCharArray();
			Button tmp_letter_button;
			for (int i=0; i<letters_in.length; i++) {

				tmp_letter_button = letters[i];
				if (letters_in[i] != '-') {
					tmp_letter_button.setText(Character.toString(letters_in[i]));
					tmp_letter_button.setBackgroundResource(R.drawable.default_circle_button);
				} else {
					tmp_letter_button.setText("");
					tmp_letter_button.setBackgroundResource(R.drawable.blank_ring5);
				}

			}

			char[] guess_letters_in = guess_letters_str.toCharArray();
			Button tmp_guess_button;
			for (int i=0; i<guess_letters_in.length; i++) {

				tmp_guess_button = guess_letters[i];
				if (guess_letters_in[i] != '-') {
					tmp_guess_button.setText(Character.toString(guess_letters_in[i]));
					tmp_guess_button.setBackgroundResource(R.drawable.default_circle_button);
				} else {
					tmp_guess_button.setText("");
					tmp_guess_button.setBackgroundResource(R.drawable.blank_ring5);
				}

			}

			// The stored words are already uppercase and sorted, so possible_found indices match
			// the saved flags.
			String[] master_list = master_list_str.split(",");

			possible_list = new ArrayList<String>();
			for (int i=0; i<master_list.length; i++) {
				possible_list.add(master_list[i]);
			}

			possible_found = new boolean[possible_list.size()];

			// Any character other than '-' counts as found.
			possible_found_chars = possible_found_str.toCharArray();

			for (int i=0; i<possible_found_chars.length; i++) {
				if (possible_found_chars[i] == '-') {
					possible_found[i] = false;
				} else {
					possible_found[i] = true;
				}
			}


			// A used hint with no hint items left keeps the hint button disabled after a restore.
			if (hint_clicked == true ) {
				if (MYITEMS.getHints()==0) {
					mLayoutBinding.hintButton.setEnabled(false);
				}
			}

			prev_high_score = high_score;
			
			// prev_high_score is reset first, so only score gained after the restore can trigger a
			// submission.
			ReStartGame();

	}

	/**
	 * Restores the level for the current mode from a database row, reading the columns in a fixed
	 * order, then redraws through ReStartGame. Without a row, a new level starts with the score
	 * kept.
	 */
	private void pullSaveFromDB() {

		String letters_empty_str;
		String guess_empty_str;
		String word_chars_str;
		String letters_str;
		String guess_letters_str;
		String master_list_str;
		String possible_found_str;

		DBAdapter dbAdapter = new DBAdapter(getActivity());
		dbAdapter.open();
		
		// The state row is selected by the mode, encoded as 1 for timed and 0 for puzzle.
		Cursor c = dbAdapter.getState(booleanToInt(timed));
		if(c != null && c.moveToFirst()) {
			// Column order: 1 words found, 2 to 6 the encoded arrays, 7 word list, 8 found flags,
			// 9 time, 10 rounds, 11 hint clicked, 12 timed, 13 score, 14 high score, 15 large
			// word, 16 all found, 17 hint letters.
			total_words_found = c.getInt(1);
			letters_empty_str = c.getString(2);
			char[] letters_empty_chars = letters_empty_str.toCharArray();

			for (int i=0; i<letters_empty_chars.length; i++) {
				if (letters_empty_chars[i] == '+') {
					letters_empty[i] = true;
					letters[i].setClickable(false);
				} else {
					letters_empty[i] = false;
					letters[i].setClickable(true);
				}
			}

			guess_empty_str = c.getString(3);
			char[] guess_empty_chars = guess_empty_str.toCharArray();

			for (int i=0; i<guess_empty_chars.length; i++) {
				if (guess_empty_chars[i] == '+') {
					guess_empty[i] = true;
				} else {
					guess_empty[i] = false;
				}
			}

			word_chars_str = c.getString(4);

			char[] word_chars_in = word_chars_str.toCharArray();
			for (int i=0; i<word_chars_in.length; i++) {

				word_chars[i] = Character.toString(word_chars_in[i]);

			}

			letters_str = c.getString(5);
			char[] letters_in = letters_str.toCharArray();
			Button tmp_letter_button;
			for (int i=0; i<letters_in.length; i++) {

				tmp_letter_button = letters[i];
				if (letters_in[i] != '-') {
					tmp_letter_button.setText(Character.toString(letters_in[i]));
					tmp_letter_button.setBackgroundResource(R.drawable.default_circle_button);
				} else {
					tmp_letter_button.setText("");
					tmp_letter_button.setBackgroundResource(R.drawable.blank_ring5);
				}

			}

			guess_letters_str = c.getString(6);

			char[] guess_letters_in = guess_letters_str.toCharArray();
			Button tmp_guess_button;
			for (int i=0; i<guess_letters_in.length; i++) {

				tmp_guess_button = guess_letters[i];
				if (guess_letters_in[i] != '-') {
					tmp_guess_button.setText(Character.toString(guess_letters_in[i]));
					tmp_guess_button.setBackgroundResource(R.drawable.default_circle_button);
				} else {
					tmp_guess_button.setText("");
					tmp_guess_button.setBackgroundResource(R.drawable.blank_ring5);
				}

			}

			master_list_str = c.getString(7);
			String[] master_list_array = master_list_str.split(",");

			possible_list = new ArrayList<String>();
			for (int i=0; i<master_list_array.length; i++) {
				possible_list.add(master_list_array[i]);
			}

			possible_found_str = c.getString(8);

			possible_found = new boolean[possible_list.size()];

			char[] possible_found_chars = possible_found_str.toCharArray();

			for (int i=0; i<possible_found_chars.length; i++) {
				if (possible_found_chars[i] == '-') {
					possible_found[i] = false;
				} else {
					possible_found[i] = true;
				}
			}

			seconds_remaining = c.getLong(9);
			num_rounds = c.getInt(10);
			hint_clicked = intToBoolean(c.getInt(11));
			if (hint_clicked == true ) {
				if (MYITEMS.getHints()==0) {
					mLayoutBinding.hintButton.setEnabled(false);
				}
			}

			timed = intToBoolean(c.getInt(12));
			score = c.getLong(13);
			high_score = c.getLong(14);
			prev_high_score = high_score;
			large_word_found = intToBoolean(c.getInt(15));
			all_found_gameover = intToBoolean(c.getInt(16));
			hint_char = c.getString(17);

			// The cursor is closed before ReStartGame, since every value has been copied out.
			c.close();

			ReStartGame();
			
			if(c != null) {
				c.close();
			}
			
			// Close database to avoid memory leaks
			dbAdapter.close();


		} else {
			if(c != null) {
				c.close();
			}
			
			// Close database to avoid memory leaks
			dbAdapter.close();

			// With no saved row, the player continues with a fresh level and the score kept.
			StartGame(true);
		}
		
		

	}

	/**
	 * Encodes the level into strings and writes them under keys for the current mode, so a timed
	 * and a puzzle game are kept side by side. The same field values feed restoreState later.
	 */
	private void saveState() {

		String letters_empty_str = ArrayToString(letters_empty);
		String guess_empty_str = ArrayToString(guess_empty);
		String word_chars_str = ArrayToString(word_chars);
		String letters_str = ArrayToString(letters);
		String guess_letters_str = ArrayToString(guess_letters);
		String master_list_str = ArrayToString(possible_list);
		String possible_found_str = ArrayToString(possible_found);
		int hint_clicked_int = booleanToInt(hint_clicked);
		int timed_int = booleanToInt(timed);
		int large_word_found_int = booleanToInt(large_word_found);
		int all_found_gameover_int = booleanToInt(all_found_gameover);
		String hint_char_str;
		// Revealed hint letters are kept only when a hint was used and num_rounds is 0, e.g.
		// hint_char EA with num_rounds 2 is saved as "-".
		if (hint_clicked == true && num_rounds == 0) {
			hint_char_str = hint_char;
		} else {
			hint_char_str = "-";
		}


		if (timed == true) {

			editor.putString("letters_empty_timed", letters_empty_str);
			editor.putString("guess_empty_timed", guess_empty_str);
			editor.putString("word_chars_timed", word_chars_str);
			editor.putString("letters_timed", letters_str);
			editor.putString("guess_letters_timed", guess_letters_str);
			editor.putString("master_list_timed", master_list_str);
			editor.putString("possible_found_timed", possible_found_str);
			editor.putBoolean("timed_timed", timed);
			editor.putBoolean("level_complete_timed", large_word_found);
			editor.putBoolean("large_word_found_timed", large_word_found);         
			editor.putBoolean("all_found_gameover_timed", all_found_gameover);
			editor.putBoolean("hint_clicked_timed", hint_clicked);
			editor.putString("hint_char_timed", hint_char_str);
			editor.putInt("total_words_found_timed", total_words_found);            
			editor.putLong("seconds_remaining_timed", seconds_remaining);
			editor.putInt("num_rounds_timed", num_rounds);
			editor.putLong("score_timed", score);
			editor.putLong("high_score_timed", high_score);
			editor.putBoolean("resume_timed", true);
			editor.putBoolean("level_ended_timed", levelEndedTimed);

		} else {

			editor.putString("letters_empty_puzzle", letters_empty_str);
			editor.putString("guess_empty_puzzle", guess_empty_str);
			editor.putString("word_chars_puzzle", word_chars_str);
			editor.putString("letters_puzzle", letters_str);
			editor.putString("guess_letters_puzzle", guess_letters_str);
			editor.putString("master_list_puzzle", master_list_str);
			editor.putString("possible_found_puzzle", possible_found_str);
			editor.putBoolean("timed_puzzle", timed);
			editor.putBoolean("level_complete_puzzle", large_word_found);
			editor.putBoolean("large_word_found_puzzle", large_word_found);       
			editor.putBoolean("all_found_gameover_puzzle", all_found_gameover);
			editor.putString("hint_char_puzzle", hint_char_str);
			editor.putBoolean("hint_clicked_puzzle", hint_clicked);
			editor.putInt("total_words_found_puzzle", total_words_found);
			editor.putLong("seconds_remaining_puzzle", seconds_remaining);
			editor.putInt("num_rounds_puzzle", num_rounds);
			editor.putLong("score_puzzle", score);
			editor.putLong("high_score_puzzle", high_score);
			editor.putBoolean("resume_puzzle", true);
			editor.putBoolean("level_ended_puzzle", levelEndedPuzzle);
		}

		// The save time is written under one key shared by both modes.
		editor.putLong("updated_at", System.currentTimeMillis());

		editor.commit();
		
	}

	/**
	 * Re-reads the item counts (hints, retries, extra time) from the application's database.
	 */
	private void updateMyItems() {
		MYITEMS = ((WordMixApplication) getActivity().getApplication()).getDb().getMyItems();
	}

	/**
	 * Returns the first letter button now blank, or -1 when all six show letters.
	 */
	private int findEmptySlot() {
		for (int i=0; i<letters_empty.length; i++) {
			if (letters_empty[i] == true) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Index of the given button within letters, or -1 if it is not a letter button.
	 */
	private int findLetterLoc(Button letter) {
		for (int i=0; i<letters.length; i++) {
			if (letter.equals(letters[i])) {
				return i;
			}

		}
		return -1;
	}

	private int findGuessLoc(Button letter) {
		for (int i=0; i<guess_letters.length; i++) {
			if (letter.equals(guess_letters[i])) {
				return i;
			}

		}
		return -1;
	}

	/**
	 * Returns the first unfilled guess slot, or -1 when all six are filled.
	 */
	private int findGuessLoc() {
		for (int i=0; i<guess_empty.length; i++) {
			if (guess_empty[i] == false) {
				return i;
			}

		}
		return -1;
	}

	/**
	 * Index of the last filled guess slot: the first unfilled index minus one, or 5 when all are
	 * full. It is -1 when the guess is empty.
	 */
	private int findLastGuessLoc() {
		for (int i=0; i<guess_empty.length; i++) {
			if (guess_empty[i] == false) {
				return i - 1;
			}
		}

		return (guess_empty.length - 1);
	}

	/**
	 * Called after a reward so hint, retry and extra-time checks see the new counts.
	 */
	public void updateAfterReward() {
		 MYITEMS = ((WordMixApplication) getActivity().getApplication()).getDb().getMyItems();
	}

	/**
	 * Encodes flags for the database state row as 1 or 0.
	 */
	private int booleanToInt(boolean val) {
		int toint;
		if (val == true) {
			toint = 1;
		} else {
			toint = 0;
		}

		return toint;
	}
	/**
	 * Only 1 decodes as true; any other value, e.g. 2, gives false.
	 */
	private boolean intToBoolean(int number) {
		boolean toboolean;
		if (number == 1) {
			toboolean = true;
		} else {
			toboolean = false;
		}

		return toboolean;
	}
}
