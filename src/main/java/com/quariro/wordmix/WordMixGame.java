/*
 * Runs one screen of a six-letter word game. Each level takes a comma-separated word list from the
 * Dawg, deals the six letters of its longest word onto a row of buttons, and shows every listed
 * word as dashes until it is guessed or revealed. Taps and keys move letters between the letter
 * row and the guess row, and the guess button scores a match by word length. GameOver ends the
 * level when the timer finishes, End Level is chosen or every word is found, and counts it as
 * passed when a six-letter word was found. Play state is written per mode (timed or puzzle) by
 * saveState and rebuilt by restoreState or pullSaveFromDB, then ReStartGame; onResume chooses
 * between restoring and StartGame after setting up columns, inventory and sounds.
 */
package com.quariro.wordmix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quariro.lib.anagrammer.Dawg;
import com.quariro.wordmix.activities.BaseActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

public class WordMixGame extends BaseActivity {
	
	/**
	 * Private preferences file (PREFS_NAME) that holds the saved game, the high scores and the
	 * suspended, showing_ad and level-ended flags; user settings come from the default preferences
	 * instead.
	 */
	private SharedPreferences settings;
	private  static final String PREFS_NAME = "prefsFileWML";
	/**
	 * Single editor shared by most writers in this class; each batch of puts ends with commit so
	 * the values are stored before settings is read again.
	 */
	private SharedPreferences.Editor editor;
	
	/**
	 * Set true by every onStart and cleared when onResume starts a new game; while it is false,
	 * onResume restores the saved game instead.
	 */
	private boolean starting;
	
	private AdHandler adHandler;
	/**
	 * When true, onResume returns before restoring or starting a game and before clearing the
	 * suspend flags.
	 */
	private boolean closing_down = false;
	/**
	 * COLUMNLENGTH caps how many rows the dashes table gets; onResume recomputes it from screen
	 * size and orientation before any game is drawn.
	 */
	private boolean COLUMNSMALL = false;
	private int COLUMNLENGTH = 9;
	private static final int COLUMNLENGTH_PORTRAIT = 9;
	private static final int COLUMNLENGTH_LANDSCAPE = 6;
	private static final int COLUMNLENGTH_PORTRAIT_LARGE = 13;
	private static final int COLUMNLENGTH_LANDSCAPE_LARGE = 6;
	private static final int SMALL_SCREEN_X = 240;
	private static final int SMALL_SCREEN_Y = 320;
	private static final int LONG_SCREEN_X = 480;
	private static final int LONG_SCREEN_Y = 854;
	private static final int LONG_SCREEN_Y2 = 800;
	/**
	 * One timer tick in milliseconds; also the factor that turns minutes and seconds into the
	 * millisecond values held by MAXTIME and seconds_remaining.
	 */
	private static final int INTERVAL = 1000;
	/**
	 * How long, in milliseconds, a Correct or Wrong message stays up before MyGuessCount clears
	 * it.
	 */
	private static final int STAT_TIME = 2000;
	/**
	 * Keys under which SoundManager stores each clip; every playSound call uses the same keys.
	 */
	private static final int TIMER_LOW = 1;
	private static final int WRONG_SOUND = 2;
	private static final int CORRECT_SOUND = 3;
	private static final int SUCCESS_SOUND = 4;
	private static final int SHUFFLE_SOUND = 5;
	/**
	 * After a level in which a hint was used, the hint button stays disabled across passed levels
	 * until num_rounds is a multiple of this value, unless hint items are owned.
	 */
	private static final int HINT_INTERVAL = 5;
	
	private static final String URL = "http://dictionary.reference.com/browse/";
	
	
	private MyCount counter;
	/**
	 * Level length in milliseconds; getPrefs replaces this two-minute default with the minutes
	 * chosen in settings.
	 */
	private int MAXTIME = 2 * 60 * INTERVAL;
	/**
	 * Inventory of hints, retries and extra time; it is reloaded from the database in onResume and
	 * after dialogs that can change it, and its use methods take the database.
	 */
	private MyItems MYITEMS; 
	
	/**
	 * Taken from the resume extra of the starting Intent; when true, onResume restores the saved
	 * game.
	 */
	private boolean resumed = false;
	
	/**
	 * Word graph of the chosen dictionary; it is used only to draw each level's word list.
	 */
	private Dawg dawg;
	/**
	 * Maps word length to points: 3 letters score 50, 4 score 100, 5 score 150 and 6 score 200.
	 */
	private HashMap<Integer, Integer> SCORING; 
	private TextView score_view, guess_status_view, game_over_view, high_score_view;
	/**
	 * The six letters of the current level, one string each; the letter buttons are labelled from
	 * this array and saveState stores it concatenated.
	 */
	private String[] word_chars;
	/**
	 * letters is the row of six source buttons and guess_letters the six slots the guess is built
	 * in; index i of each matches index i of letters_empty and guess_empty.
	 */
	private Button[] letters, guess_letters;
	private String guess, dictionary_pref;
	/**
	 * letters_empty[i] is true while source button i's letter sits in the guess row;
	 * guess_empty[i] is true while guess slot i holds a letter; possible_found[i] is true once
	 * possible_list entry i is guessed or fully revealed by hints.
	 */
	private boolean[] letters_empty, guess_empty, possible_found;
	private SoundManager soundManager;
	private boolean soundon;
	private Random rand;
	private MyGuessCount guess_status_counter;
	/**
	 * Holds milliseconds left, copied from each timer tick; GameOver and the timer's finish set it
	 * to zero.
	 */
	private long seconds_remaining;
	private long score;
	/**
	 * prev_high_score is the high score when the level began; GameOver submits a score only when
	 * high_score has risen above it.
	 */
	private long high_score, prev_high_score;
	private String leader_name;
	private int total_words_found;
	/**
	 * last_guess is the most recent submitted word, replayed by the last-word button; hint_char
	 * collects every letter hinted this level, with "-" meaning no hint yet.
	 */
	private String last_guess, hint_char;
	/**
	 * large_word_found is set when a six-letter word is guessed; hint_clicked records a hint use
	 * for StartGame's hint rule; all_found_gameover records that the level ended because every
	 * word was found.
	 */
	private boolean large_word_found, timed, hint_clicked, all_found_gameover;
	/**
	 * Null while a level is in play; GameOver or ReStartGame sets it to true or false once the
	 * outcome is known.
	 */
	private Boolean level_was_passed;
	private final static String OVERALL_FEINT = "541274", PUZZLE_FEINT = "544284", TWOMIN_FEINT = "541284",
			CLOUD_KEY = "CLOUD_KEY_PLACEHOLDER";
	private boolean game_over = false;
	
	/**
	 * Count of consecutive passed levels: GameOver adds one on a pass and zeroes it on a loss, and
	 * StartGame zeroes it when it re-enables the hint button.
	 */
	private int num_rounds;
	/**
	 * Maps each word of the level to the TextView that shows its dashes or letters;
	 * establishColumns rebuilds it.
	 */
	private HashMap<String, TextView> dash_map;
	/**
	 * possible_list holds the level's words sorted by length, then alphabetically; possible_found
	 * uses the same indexes.
	 */
	private ArrayList<String> possible_list, master_list;
	private String HS_FILE;
	
	private FirebaseAnalytics analytics;
	
	private static final String TAG = "myactivity";
	
	/**
	 * Copy of high_score taken in GameOver just before any score submission.
	 */
	private long thread_safe_high_score = 0;
	
	/**
	 * Both flags are loaded from the default preferences by getPrefs; once showInAppAdvert is
	 * true, GameOver no longer opens the advert.
	 */
	private boolean showInAppAdvert = false, showSharing = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	// The title feature has to be requested before setContentView, which doCreate calls.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        // Fullscreen is set here and again in onResume whenever the display is landscape.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        
        // If building the screen runs out of memory, one garbage collection is requested and
        // doCreate runs again; a second OutOfMemoryError is not caught and leaves onCreate.
        try {
        	doCreate();
        } catch (OutOfMemoryError oome){
        	System.gc();
        	doCreate();
        }
        
    }
	
	/**
	 * Shows the in-app advert dialog; when it closes and no user is signed in, MYITEMS is reloaded
	 * from the application database so the in-memory counts match the stored ones.
	 */
	private void showInAppAdvert() {
        InAppAdvertDialog theAdvert = new InAppAdvertDialog(this);
        theAdvert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
            	if (!userSignedIn()) {
            		DBAdapter db = ((WordMixApplication) getApplication()).getDb();
            		MYITEMS = db.getMyItems();
            	}
            }
          }        
        );
        theAdvert.show();
	}
	
	/**
	 * Builds the screen, loads the dictionary and wires every button. It leaves possible_list
	 * empty and possible_found unset, so StartGame or a restore, both run from onResume, must
	 * happen before anything reads them.
	 */
	private void doCreate() {
        setContentView(R.layout.game);
        
        adHandler = new AdHandler();
        
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // getPrefs has to come first: the Dawg file names depend on dictionary_pref, and the timer
        // below uses MAXTIME.
        getPrefs();
        
        // The dictionary name selects two asset files, the word graph and its count file, which
        // the Dawg loads.
        dawg = new Dawg(this, Utils.getDictionaryName(dictionary_pref) + ".png",
        		Utils.getDictionaryName(dictionary_pref) + "_count.png");
        hint_char = "-";
        
        // The sound flag in the starting Intent overrides the soundPref value getPrefs just read.
        soundon = getIntent().getBooleanExtra("sound", true);
        if (soundon) {
        	//  Initialize sounds
    		soundManager = new SoundManager();
    		soundManager.initSounds(getBaseContext());
    		soundManager.addSound(TIMER_LOW, R.raw.timer_low);
    		soundManager.addSound(WRONG_SOUND, R.raw.wrong);
    		soundManager.addSound(CORRECT_SOUND, R.raw.correct);
    		soundManager.addSound(SUCCESS_SOUND, R.raw.success);
    		soundManager.addSound(SHUFFLE_SOUND, R.raw.shuffle);
        }
        
    	//  Used for shared preferences.
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    	editor = settings.edit();
	    
        rand = new Random();
        
		timed = true;
		seconds_remaining = MAXTIME;
		hint_clicked = false;
		
		//  Leader board
		HS_FILE = "word_mix_hs.txt";
		
		master_list = new ArrayList<String>();
		
		//  Accumulate total words found for acheivement
		total_words_found = 0;
		// This replaces the count getPrefs read from the default preferences with the one kept in
		// the private preferences file.
		total_words_found = settings.getInt("total_words_found", 0);
		
		//  Determine game mode (timed or puzzle)
		timed = getIntent().getBooleanExtra("timed", true);
		resumed = getIntent().getBooleanExtra("resume", false);
		
		possible_list = new ArrayList<String>();
		dash_map = new HashMap<String, TextView>();
		
		// Created with MAXTIME but not started; StartGame and ReStartGame replace it with a new
		// timer.
		counter = new MyCount(MAXTIME, INTERVAL);
		counter.setContext(getBaseContext());
		
		guess_status_counter = new MyGuessCount(STAT_TIME, INTERVAL);
		
		SCORING = new HashMap<Integer, Integer>();
		
		score = 0;
		high_score = 0;
		// readHighScore picks its key by mode, so it must run after timed has been taken from the
		// Intent above.
		high_score = readHighScore();
		
		last_guess = "";
		
		SCORING.put(3, 50);
		SCORING.put(4, 100);
		SCORING.put(5, 150);
		SCORING.put(6, 200);
		
		word_chars = new String[6];
		// Placeholder digits stay on the letter buttons until getNewRandomWordSet or a restore
		// supplies the real letters.
		word_chars[0] = "1"; 
		word_chars[1] = "2";
		word_chars[2] = "3";
		word_chars[3] = "4";
		word_chars[4] = "5";
		word_chars[5] = "6";
		
		letters = new Button[6];
		guess_letters = new Button[6];
		
		guess = "";
		
		//  Initilize a boolean array representing guess letters as empty
		letters_empty = new boolean[6];
		// Both rows start with all six letters in the letter row and every guess slot empty.
		for (int i = 0; i<6; i++) {
			letters_empty[i] = false;
		}
		
		guess_empty = new boolean[6];
		for (int i = 0; i<6; i++) {
			guess_empty[i] = false;
		}
		
		//  Assign button listeners
		Button letter = (Button) findViewById(R.id.word_button1);
		// Each letter button is stored at its index, which is how findLetterLoc maps a tapped
		// button back to its position.
		letter.setOnClickListener(letterClickListener);
		letter.setText(word_chars[0]);
		letters[0] = letter;
		letter = (Button) findViewById(R.id.word_button2);
		letter.setOnClickListener(letterClickListener);
		letter.setText(word_chars[1]);
		letters[1] = letter;
		letter = (Button) findViewById(R.id.word_button3);
		letter.setOnClickListener(letterClickListener);
		letter.setText(word_chars[2]);
		letters[2] = letter;
		letter = (Button) findViewById(R.id.word_button4);
		letter.setOnClickListener(letterClickListener);
		letter.setText(word_chars[3]);
		letters[3] = letter;
		letter = (Button) findViewById(R.id.word_button5);
		letter.setOnClickListener(letterClickListener);
		letter.setText(word_chars[4]);
		letters[4] = letter;
		letter = (Button) findViewById(R.id.word_button6);
		letter.setOnClickListener(letterClickListener);
		letter.setText(word_chars[5]);
		letters[5] = letter;
		
		// Guess slots get no text here; tapping one returns its letter through
		// removeGuessedLetter.
		letter = (Button) findViewById(R.id.guess_button1);
		letter.setOnClickListener(guessClickListener);
		guess_letters[0] = letter;
		letter = (Button) findViewById(R.id.guess_button2);
		letter.setOnClickListener(guessClickListener);
		guess_letters[1] = letter;
		letter = (Button) findViewById(R.id.guess_button3);
		letter.setOnClickListener(guessClickListener);
		guess_letters[2] = letter;
		letter = (Button) findViewById(R.id.guess_button4);
		letter.setOnClickListener(guessClickListener);
		guess_letters[3] = letter;
		letter = (Button) findViewById(R.id.guess_button5);
		letter.setOnClickListener(guessClickListener);
		guess_letters[4] = letter;
		letter = (Button) findViewById(R.id.guess_button6);
		letter.setOnClickListener(guessClickListener);
		guess_letters[5] = letter;

		Button shuffle = (Button) findViewById(R.id.shuffle_button);
	    shuffle.setOnClickListener(shuffleClickListener);
	    Button guess_button = (Button) findViewById(R.id.guess_word_button);
	    guess_button.setOnClickListener(guessWordClickListener);
	    Button hint_button = (Button) findViewById(R.id.hint_button);
	    hint_button.setOnClickListener(hintClickListener);
	    final Button last_word_button = (Button) findViewById(R.id.last_word_button);
	    last_word_button.setOnClickListener(lastWordClickListener);
	    
	    Button end_button = (Button) findViewById(R.id.end_button);
	    end_button.setOnClickListener(endClickListener);
	    
	    // New game and next level stay disabled until GameOver or ReStartGame reveals whichever
	    // applies.
	    Button new_game_button = (Button) findViewById(R.id.new_game_button);
	    new_game_button.setOnClickListener(newGameClickListener);
	    new_game_button.setEnabled(false);
	    Button next_level_button = (Button) findViewById(R.id.next_level_button);
	    next_level_button.setOnClickListener(nextLevelClickListener);
	    next_level_button.setEnabled(false);
	    
	    // The share button may be absent from the layout, so every use checks it for null; it
	    // stays hidden until a level ends.
	    Button share_button = (Button) findViewById(R.id.share_button);
	    if (share_button != null) {
	    	share_button.setOnClickListener(shareScoreListener);
	    	share_button.setVisibility(View.GONE);
	    	share_button.setEnabled(false);
	    }
	    
	    score_view = (TextView) findViewById(R.id.score_view);
	    high_score_view = (TextView) findViewById(R.id.highscore_view);
	    high_score_view.setText(String.valueOf(high_score));
	    guess_status_view = (TextView) findViewById(R.id.guess_status_view);
	    game_over_view = (TextView) findViewById(R.id.game_over_view);
	    game_over_view.setVisibility(View.GONE);
	    
	    TextView dictionary_view = (TextView) findViewById(R.id.dictionary_view);
	    dictionary_view.setText(Utils.getRealName(dictionary_pref));
	    
	    //  Hide timer if this is a puzzle game
	    if (!timed) {
	    	((TextView) findViewById(R.id.timer_view)).setVisibility(View.INVISIBLE);
	    } else {
	    	((TextView) findViewById(R.id.timer_view)).setVisibility(View.VISIBLE);
	    }
		
	    // The extra time button stays hidden until a MyCount tick shows it near the end of a timed
	    // level.
	    Button extra_time_button = (Button) findViewById(R.id.extra_time_button);
	    extra_time_button.setOnClickListener(extraTimeClickListener);
	    extra_time_button.setVisibility(View.INVISIBLE);	
	}
	
	/**
	 * Saves the letters and time left to the Bundle and stores the suspended flag, which makes the
	 * next onResume restore the saved game instead of starting a new one.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		//  Save the letters and timer to later restore them to the buttons 
		savedInstanceState.putStringArray("word_chars", word_chars);
		savedInstanceState.putLong("seconds_remaining", seconds_remaining);
		
		editor.putBoolean("suspended", true);
		editor.commit();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only rebuilds the sound clips, and only when sound is on and soundManager is null; the
		// game itself is restored later in onResume.
		super.onRestoreInstanceState(savedInstanceState);
		
		if (soundon) {
			if (soundManager == null) {
				//  Initialize sounds
				soundManager = new SoundManager();
				soundManager.initSounds(getBaseContext());
				soundManager.addSound(TIMER_LOW, R.raw.timer_low);
				soundManager.addSound(WRONG_SOUND, R.raw.wrong);
				soundManager.addSound(CORRECT_SOUND, R.raw.correct);
				soundManager.addSound(SUCCESS_SOUND, R.raw.success);
				soundManager.addSound(SHUFFLE_SOUND, R.raw.shuffle);
			}
		}
	}
	
	/**
	 * Reads user settings from the default preferences; onStart and onResume call it again, so
	 * changes made elsewhere apply when the screen returns.
	 */
	private void getPrefs() {

        // Get the default shared preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        soundon = prefs.getBoolean("soundPref", true);
        dictionary_pref = prefs.getString("dictionaryPref", "naspa");
        // The dictionary value "ospd" is read as "standard" before it names the dictionary files.
        if (dictionary_pref.equals("ospd")) {
        	dictionary_pref = "standard";
    	}
        //  Set the game time limit in minutes
        MAXTIME = Integer.parseInt(prefs.getString("timePref", "2")) * 60 * INTERVAL;
        leader_name = prefs.getString("leader_namePref", "Anonymous");
        total_words_found = prefs.getInt("total_words_found", 0);
        showInAppAdvert = prefs.getBoolean("inappadvert", false);
        showSharing = prefs.getBoolean("showsharing", false);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request code 2 is the definition screen opened from a revealed word, and 1001 is the
		// share screen; sounds are rebuilt only after a successful return from a definition, while
		// any return from sharing marks sharing as shown.
		if (resultCode == RESULT_OK && requestCode == 2) {
			//  Initialize sounds
			if (soundon && soundManager == null) {
        		soundManager = new SoundManager();
        		soundManager.initSounds(getBaseContext());
        		soundManager.addSound(TIMER_LOW, R.raw.timer_low);
        		soundManager.addSound(WRONG_SOUND, R.raw.wrong);
        		soundManager.addSound(CORRECT_SOUND, R.raw.correct);
        		soundManager.addSound(SUCCESS_SOUND, R.raw.success);
        		soundManager.addSound(SHUFFLE_SOUND, R.raw.shuffle);
			}
		} else if (requestCode == 1001) {
			//  Returning from the share screen, remember that sharing was shown
    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    		// A local editor on the default preferences, separate from the field editor that
    		// writes the private game file.
    		SharedPreferences.Editor editor = prefs.edit();
    		showSharing = true;
    		editor.putBoolean("showsharing", true);
    		editor.commit();
		}
		
	}
	
	/**
	 * Timed and puzzle levels get separate confirmation dialogs because each one sets its own
	 * level-ended flag.
	 */
	private OnClickListener endClickListener = new OnClickListener() {
		public void onClick(View v) {
	      	 Button b = (Button) v;
	      	 if (timed) {
	      	 	endgameAlert();
	      	 } else {
	      	 	endLevelAlert();
	      	 }
	     }
	};
	
	/**
	 * Three choices: End Level stores time_level_ended, stops the timer and runs GameOver; Main
	 * Menu stops the timer and sounds and finishes with a result Intent; No closes the dialog and
	 * play goes on.
	 */
	private void endgameAlert() {
	     AlertDialog alert = new AlertDialog.Builder(WordMixGame.this)
	     .setMessage("Are you sure you want to end this level? You may resume your game if you press Main Menu.")
	     .setCancelable(false)
	     .setPositiveButton("End Level", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
        	   // ReStartGame reads this flag to redraw the level as finished when the saved game
        	   // is reopened.
        	   editor.putBoolean("time_level_ended", true);
        	   editor.commit();
        	   if (counter != null) counter.cancel();
        	   GameOver();
           }
	     })
	     .setNeutralButton("Main Menu", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
        	   //  Leave this level in a resumed state and continue
        	   if (counter != null) {
        		   counter.cancel();
        		   counter = null;
        	   }
        	   if (soundon && soundManager != null) {
        		   soundManager.release();
        		   soundManager = null;
        	   }
        	   
        	   // The result carries statesaved and the mode; onPause, which runs as the activity
        	   // finishes, writes the game state.
        	   Intent mData = new Intent();
        	   mData.putExtra("statesaved", true);
        	   mData.putExtra("timed", timed);
        	   setResult(RESULT_OK, mData);
        	   finish();
           }
	     })
	     .setNegativeButton("No", new DialogInterface.OnClickListener() {
	     	public void onClick(DialogInterface dialog, int id) {
	     		dialog.cancel();
	     	}
		}).show();
	}
	
	/**
	 * Puzzle counterpart of endgameAlert: End Level stores puzzle_level_ended and calls GameOver
	 * without touching the timer, which is never started in puzzle mode.
	 */
	private void endLevelAlert() {
	     AlertDialog alert = new AlertDialog.Builder(WordMixGame.this)
	     .setMessage("Are you sure you want to end this level? You may resume you game if you press Main Menu.")
	     .setCancelable(false)
	     .setPositiveButton("End Level", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
        	   editor.putBoolean("puzzle_level_ended", true);
        	   editor.commit();
        	   GameOver();
           }
	     })
	     .setNeutralButton("Main Menu", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
        	   //  Leave this level in a resumed state and continue
        	   if (counter != null) {
        		   counter.cancel();
        		   counter = null;
        	   }
        	   if (soundon && soundManager != null) {
        		   soundManager.release();
        		   soundManager = null;
        	   }
        	   
        	   Intent mData = new Intent();
        	   mData.putExtra("statesaved", true);
        	   mData.putExtra("timed", timed);
        	   setResult(RESULT_OK, mData);
        	   finish();
           }
	     })
	     .setNegativeButton("No", new DialogInterface.OnClickListener() {
	     	public void onClick(DialogInterface dialog, int id) {
	     		dialog.cancel();
	     	}
		}).show();
	}
	
	/**
	 * showAllWords attaches this to every word when a level ends; it opens WordMixDefinition for
	 * the tapped word with request code 2, which onActivityResult handles.
	 */
	private OnClickListener lookupWordClickListener = new OnClickListener() {
		public void onClick(View v) {
	      	 TextView b = (TextView) v;
	      	 
	      	 Intent d_intent = new Intent(v.getContext(), WordMixDefinition.class);
	      	 d_intent.putExtra("word", b.getText());
	      	 startActivityForResult(d_intent, 2);
	     }
	};
	
	/**
	 * A tap on a source letter moves it into the first free guess slot.
	 */
	private OnClickListener letterClickListener = new OnClickListener() {
		public void onClick(View v) {
	      	 Button b = (Button) v;
	      	 insertGuessedLetter(b);
	     }
	};
	
	/**
	 * A tap on a guess slot returns its letter, but only when it is the rightmost filled slot.
	 */
	private OnClickListener guessClickListener = new OnClickListener() {
		public void onClick(View v) {
	      	 Button b = (Button) v;
	      	 removeGuessedLetter(b);
	     }
	};
	
	/**
	 * The guess is cleared first so all six letters are back in the letter row; word_chars is then
	 * shuffled and the buttons are relabelled from it, which also undoes any reordering left by
	 * the clear.
	 */
	private OnClickListener shuffleClickListener = new OnClickListener() {
		public void onClick(View v) {
			clearGuess();
			if (soundon && soundManager != null) soundManager.playSound(SHUFFLE_SOUND);
			
			  String temp;
			  Random rand = new Random();
			  int i, rand_num;
			  
			  // Each index i is swapped with a random index, so a letter can move more than once;
			  // word_chars keeps the same six letters.
			  for (i = 0; i < word_chars.length; i++) {
			   rand_num = rand.nextInt(word_chars.length);
			   temp = word_chars[i];
			   word_chars[i] = word_chars[rand_num];
			   word_chars[rand_num] = temp;
			  }
			  
			  for (i = 0; i < word_chars.length; i++) {
			   letters[i].setText(word_chars[i]);
			  }
			  
		 }
	};
	
	/**
	 * StartGame(false) starts a fresh game, resetting the score, reward stage and sharing flag.
	 */
	private OnClickListener newGameClickListener = new OnClickListener() {
		public void onClick(View v) {
				StartGame(false);
				return;
		}
	};
	
	/**
	 * StartGame(true) draws a new word set and keeps the current score.
	 */
	private OnClickListener nextLevelClickListener = new OnClickListener() {
		public void onClick(View v) {
				StartGame(true);
				return;
		}
	};
	
	/**
	 * Opens the achievements dialog.
	 */
	private OnClickListener trophyClickListener = new OnClickListener() {

	    public void onClick(View v) {
	    	
			AchievementsDialog theWho = new AchievementsDialog(WordMixGame.this);
			theWho.show();
			    
	    }

	};
	
	/**
	 * Joins the text of the non-empty guess slots from left to right, stores it as last_guess, and
	 * scores it when it is a level word not yet found. An unknown non-empty word plays the wrong
	 * sound, while an empty guess or an already found word gets no feedback. The guess is cleared
	 * in every case.
	 */
	private OnClickListener guessWordClickListener = new OnClickListener() {
		
		public void onClick(View v) {
		
			String word =  "";
			int i;
			
			for (i = 0; i < guess_letters.length; i++) {
				if (guess_letters[i].getText().length() > 0) {
					word += guess_letters[i].getText().toString();
				}
			}
			
			last_guess = word;
			
			// dash_map keys are exactly the level's words, so this membership test is the
			// dictionary check for the guess.
			if (dash_map.containsKey(word)) {
				if (!possible_found[possible_list.indexOf(word)]) {
					TextView dashes = dash_map.get(word);
					dashes.setText(word);
					possible_found[possible_list.indexOf(word)] = true;
					// The dash view's text has one character per letter, so its length is the word
					// length: a four-letter word adds SCORING.get(4) = 100.
					score += (int) SCORING.get(dashes.length());
					// A six-letter find sets large_word_found, which makes GameOver count the
					// level as passed.
					if (word.length() == 6) {
						large_word_found = true;
						if (soundon && soundManager != null) soundManager.playSound(SUCCESS_SOUND);
					} else {
						if (soundon && soundManager != null) soundManager.playSound(CORRECT_SOUND);
					}
					guessStatusCorrect();
					score_view.setText(String.valueOf(score));
					checkHighScore();
					// Finding the last word ends the level at once; both timers are cancelled
					// first so neither fires after GameOver.
					if (allFound()) {
						//  Game ends here
						counter.cancel();
						guess_status_counter.cancel();
						all_found_gameover = true;
			        	GameOver(); 
					}
				}
			} else {
				if (word.length() > 0) {
					if (soundon && soundManager != null) soundManager.playSound(WRONG_SOUND);
					guessStatusWrong();
				}
			}
			clearGuess();
		}
	};
	
	/**
	 * Rebuilds the previous guess: after the clear, each letter of last_guess is taken from the
	 * first letter button still showing it, and a used button is emptied, so a repeated letter
	 * takes the next match. With last guess TEA, the T, E and A buttons go into slots 0, 1 and 2
	 * in that order.
	 */
	private OnClickListener lastWordClickListener = new OnClickListener() {
		public void onClick(View v) {
		  	 Button last_word_button = (Button) findViewById(R.id.last_word_button);
			//	The last guess word should be refilled into the guess area
			char[] last_guess_chars = last_guess.toCharArray();

			//	Clear the current guess
			clearGuess();
			
			String last_letter;
			for (int i = 0; i < last_guess_chars.length; i++) {
				last_letter = Character.toString(last_guess_chars[i]);
				for (int j = 0; j < letters.length; j++) {
					if (letters[j].getText().toString().equals(last_letter)) {
						insertGuessedLetter(letters[j]);
						break;
					}
				}
			}
		}
	};
	
	/**
	 * With hint items owned, each click reveals one more distinct letter. The first hint of a
	 * level costs nothing, because hint_char is still empty when it is checked, and every later
	 * one calls useHint. Without items the button disables itself after one hint. fillHint writes
	 * the chosen letter into the dashes of every unfound word.
	 */
	private OnClickListener hintClickListener = new OnClickListener() {
		public void onClick(View v) {
			Button hint_button = (Button) findViewById(R.id.hint_button);
			
			if (!game_over) {
				
				// Stops once every distinct letter has been hinted: the letters E, T, A, R, S, E
				// have five distinct letters, so once hint_char holds five letters, further clicks
				// do nothing.
				if (MYITEMS.getHints() > 0 && uniqueLetters(hint_char) == uniqueLetters(word_chars)) {
					return;
				}
				
				if (MYITEMS.getHints() > 0) {
					// The "-" marker means no hint yet this level; it is emptied before letters
					// are appended.
					if (hint_char.equals("-")) {
						hint_char = "";
					}
					if (hint_char.length() > 0) {
						DBAdapter db = ((WordMixApplication) getApplication()).getDb();
						MYITEMS.useHint(db);
					}
					
					hint_clicked = true;
					String rand_char = word_chars[rand.nextInt(word_chars.length)];
					
					// Draws again until it finds a letter not yet hinted; one exists because
					// hint_char holds fewer distinct letters than word_chars.
					while (hint_char.contains(rand_char)) {
						rand_char = word_chars[rand.nextInt(word_chars.length)];
					}
					hint_char += rand_char;
					
					fillHint(rand_char);
				} else {
					// Without items, a letter is drawn with no repeat check and the button is
					// disabled, so only one hint is given.
					if (hint_char.equals("-")) {
						hint_char = "";
					}
					hint_button.setEnabled(false);
					hint_clicked = true;
					String rand_char = word_chars[rand.nextInt(word_chars.length)];
					hint_char += rand_char;
					fillHint(rand_char);
				}
			}
		}
	};
	
	/**
	 * Single-letter variant: it replaces hint_char instead of appending to it and disables the
	 * hint button after one use.
	 */
	private OnClickListener hintClickListener_old = new OnClickListener() {
		public void onClick(View v) {
			Button hint_button = (Button) findViewById(R.id.hint_button);
			if (!game_over) {
				hint_button.setEnabled(false);
				hint_clicked = true;
				String rand_char = word_chars[rand.nextInt(word_chars.length)];
				hint_char = rand_char;
				fillHint(rand_char);
			}
		}
	};
	

	/**
	 * Opens the share screen with the current score; request code 1001 makes onActivityResult
	 * record that sharing was shown.
	 */
	private OnClickListener shareScoreListener = new OnClickListener() {
		public void onClick(View v) {
			Intent share_intent = null;
	      	share_intent = new Intent(v.getContext(), ShareActivity.class);
	      	share_intent.putExtra("score", score);
	      	startActivityForResult(share_intent, 1001);
		}
	};
	
	/**
	 * Spends one extra time item and restarts the timer with 30 seconds added: 12000 ms left
	 * becomes a new 42000 ms countdown. The old timer is cancelled first, so only one MyCount
	 * runs.
	 */
	private OnClickListener extraTimeClickListener = new OnClickListener() {
		public void onClick(View v) {
			//  Use up an extra time item
			DBAdapter db = ((WordMixApplication) getApplication()).getDb();
			MYITEMS.useTime(db);
			//  Hide the extra time button
			v.setVisibility(View.INVISIBLE);
			counter.cancel();
			counter = new MyCount(seconds_remaining + 30 * INTERVAL, INTERVAL);
			counter.setContext(getBaseContext());
			counter.start();
		}
	};
	
	/**
	 * Moves the text of letter button b into the first free guess slot and flags both positions;
	 * nothing happens when b is not in the letter row or all six guess slots are full.
	 */
	private void insertGuessedLetter(Button b) {
		int loc = findLetterLoc(b);
		int guess_loc;
		guess_loc = findGuessLoc();
		
		if (loc < 0 || guess_loc < 0) return;
		
		Button guess_letter = guess_letters[guess_loc];
		
		guess_letter.setText(b.getText());
		guess_letter.setBackgroundResource(Utils.getGuessButton());
		guess_letter.setClickable(true);
		
		b.setText("");
		b.setBackgroundResource(Utils.getGuessBorder());
		b.setClickable(false);
		
		guess_empty[guess_loc] = true;
		letters_empty[loc] = true;
	}
	
	/**
	 * Letters leave the guess only from its right end, which keeps the filled slots contiguous
	 * from slot 0; the letter goes to the first empty letter button, which need not be the one it
	 * came from. With slots 0 to 2 filled, tapping slot 1 does nothing and tapping slot 2 returns
	 * its letter.
	 */
	private void removeGuessedLetter(Button b) {
		//  Check if this is the last button and clear if so
		int loc = findGuessLoc(b);
		int last_guess_loc = findLastGuessLoc();
		int empty_slot = findEmptySlot();
		
		if(loc != last_guess_loc || empty_slot < 0 || loc < 0) return;
		
		Button letter = letters[empty_slot];
		
		letter.setText(b.getText());
		letter.setBackgroundResource(Utils.getGuessButton());
		letter.setClickable(true);
		
		b.setText("");
		b.setBackgroundResource(Utils.getGuessBorder());
		b.setClickable(false);
		
		guess_empty[loc] = false;
		letters_empty[empty_slot] = false;
	}
	
	/**
	 * Raises the in-memory high score and its view when the current score beats it; GameOver and
	 * saveState store it later.
	 */
	private void checkHighScore() {
			long score_to_check = score;
			if (score_to_check > high_score) {
				high_score = score_to_check;
				high_score_view.setText(String.valueOf(high_score));
			}
	}
	
	/**
	 * Cancelling before restarting makes the message clear STAT_TIME after the latest guess, not
	 * after an earlier one.
	 */
	private void guessStatusCorrect() {
		guess_status_counter.cancel();
		guess_status_view.setTextColor(getResources().getColor(R.color.correct));
		guess_status_view.setText("Correct!");
		guess_status_view.setShadowLayer(0.25F, 0.25F, 0.25F, getResources().getColor(R.color.correct));
		guess_status_counter.start();
	}
	
	private void guessStatusWrong() {
		guess_status_counter.cancel();
		guess_status_view.setTextColor(getResources().getColor(R.color.wrong));
		guess_status_view.setText("Wrong!");
		guess_status_view.setShadowLayer(0.25F, 0.25F, 0.25F, getResources().getColor(R.color.wrong));
		guess_status_counter.start();
	}
	
	private void guessStatusClear() {
		guess_status_view.setText("");
	}
	
    /**
     * Two-second timer whose only job is to clear the guess status when it finishes; ticks are
     * ignored.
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
     * Returns true when every word is flagged found; an empty possible_found also returns true.
     */
    private boolean allFound() {
    	int i = 0;
    	
    	for (i=0; i < possible_found.length; i++) {
    		if (possible_found[i] == false) {
    			return false;
    		}	
    	}
    	
    	return true;
    }
	
	/**
	 * Writes the given letters into the dashes of every unfound word: each dash whose hidden
	 * letter occurs in hint_char becomes that letter, and letters already shown stay. TEA shown as
	 * --- becomes -E- for the hint E. The parameter hides the field of the same name; callers pass
	 * one new letter, or ReStartGame the whole saved string. A word left with no dashes is marked
	 * found without scoring, and if that completes the list the level ends through GameOver.
	 */
	private void fillHint(String hint_char) {
		//  Iterate through the wordmap and check all unfound words to fill the char
		
      Object[] dash_map_strings = dash_map.keySet().toArray();
      
      String san_filter, dash_filter, candidate;
      TextView dash_view;
      int i, j, k;
      
      for (i = 0; i < dash_map_strings.length; i++) {
       	candidate = (String) dash_map_strings[i];
        if (!possible_found[possible_list.indexOf(candidate)]) {
        	dash_view = dash_map.get(candidate);
        	dash_filter = dash_view.getText().toString();
        	san_filter = "";
        	char[] cand_chars = candidate.toCharArray();
        	for (j = 0; j < cand_chars.length; j++) {
        		// The display is read by position, which works because establishColumns replaces
        		// each letter with exactly one dash.
        		if (dash_filter.charAt(j) == '-') {
        			for (k=0; k < hint_char.length(); k++) {
        				if (cand_chars[j] == hint_char.charAt(k)) {
        					san_filter += String.valueOf(cand_chars[j]);
        					break;
        				}
        			}
        			//  No hint letter matched, keep the dash
        			if (k >= hint_char.length()) {
        				// The inner loop runs to its end only when no hint letter matched, so the
        				// dash stays.
        				san_filter += "-";
        			}
        		} else {
        			san_filter += String.valueOf(cand_chars[j]);
        		}
        	}
        	dash_view.setText(san_filter);
        	
        	// A word fully revealed by hints counts as found, and a six-letter one also lets
        	// six_or_all_found pass the level.
        	if (!san_filter.contains("-")) {
        		possible_found[possible_list.indexOf(candidate)] = true;
        		if (allFound()) {
        			//  Game ends here
        			if (counter != null) counter.cancel();
        			all_found_gameover = true;
        			GameOver(); 
        		}
        	}
        }
      }
	}
	
	/**
	 * Counts distinct characters by using them as map keys: "AAB" gives 2.
	 */
	private int uniqueLetters(String l) {
		
		HashMap<String, Integer> h = new HashMap<String, Integer>();
		String val;
		
		for (int i=0; i < l.length(); i++) {
			val = String.valueOf(l.charAt(i));
			h.put(val, 1);
		}
		
		return h.size();
		
	}
	
	/**
	 * Array form of the count, used for the level's letters; a repeated letter counts once.
	 */
	private int uniqueLetters(String[] l) {
		HashMap<String, Integer> h = new HashMap<String, Integer>();
		String val;
		
		for (int i=0; i < l.length; i++) {
			val = l[i];
			h.put(val, 1);
		}
		
		return h.size();
	}
	
	/**
	 * Each filled guess slot has a matching emptied letter button, since the two flags are set and
	 * cleared together, so every letter finds a button to return to. The second loop then blanks
	 * all six guess buttons and resets guess_empty regardless.
	 */
	private void clearGuess() {
		//  Move every filled guess letter back to an empty letter slot
		for (int i = 0; i < guess_empty.length; i++) {
			if (guess_empty[i]) {
				int empty_slot = findEmptySlot();
				if (empty_slot >= 0) {
					Button guess_letter = guess_letters[i];
					Button letter = letters[empty_slot];
					guess_letter.setBackgroundResource(Utils.getGuessBorder());
					letter.setText(guess_letter.getText());
					letter.setBackgroundResource(Utils.getGuessButton());
					guess_letter.setText("");
					guess_letter.setClickable(false);
					letter.setClickable(true);
					guess_empty[i] = false;
					letters_empty[empty_slot] = false;
				}
			}
		}
		
		//  Reset all guess buttons
		for (int i = 0; i < guess_empty.length; i++) {
			// The catch keeps a missing guess button from stopping the reset of the remaining
			// slots.
			try {
				guess_letters[i].setBackgroundResource(Utils.getGuessBorder());
				guess_letters[i].setText("");
				guess_letters[i].setClickable(false);
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}
			guess_empty[i] = false;
		}
	}
	
	/**
	 * Shows a blocking message about the dictionary and finishes the activity with RESULT_OK once
	 * it is acknowledged.
	 */
	private void closeDown() {
		new AlertDialog.Builder(this)
		.setMessage("There appears to be a problem with the dictionary.  Please exit the game and try again.  If that doesn't work, contact Sample Software at support@sample.example or reinstall the application!")
		.setCancelable(false)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent mData = new Intent();
				setResult(RESULT_OK, mData);
				finish();
			}
		}).show();
	}
	
	/**
	 * Sets up a new level: the Dawg returns the word list as one comma-separated string, which is
	 * uppercased and sorted shortest first, and its last entry supplies the six letters. A sorted
	 * list [EAT, TEA, SEAT, ASTER, ASTERS] gives A, S, T, E, R, S before the shuffle.
	 * establishColumns needs the list and flags set here, and refreshButtons needs the new
	 * word_chars.
	 */
	private void getNewRandomWordSet() {
		large_word_found = false;
		
		String[] words = dawg.getRandomLevel(6, 3, 60, 8).split(",");
		possible_list.clear();
		for (int i = 0; i < words.length; i++) {
			possible_list.add(words[i].toUpperCase());
		}
		
		// A new flags array sized to the list, with every entry false.
		possible_found = new boolean[possible_list.size()];
		Collections.sort(possible_list, new byLengthAlpha());
		for (int i = 0; i < possible_found.length; i++) {
			possible_found[i] = false;
		}
		
		//  The longest word is last after sorting, use its letters
		char[] long_word_chars = possible_list.get(possible_list.size() - 1).toCharArray();
		// Only the first six characters of the longest word are copied, so that word must have at
		// least six letters.
		word_chars = new String[6];
		for (int i = 0; i < 6; i++) {
			word_chars[i] = Character.toString(long_word_chars[i]);
		}
		word_chars = shuffle(word_chars);
		
		establishColumns(false);
		refreshButtons();
	}
	
	/**
	 * Puts the six letters back on the letter buttons and empties every guess slot; clearing
	 * last_guess stops the last-word button from replaying a word from the previous level.
	 */
	private void refreshButtons() {
		last_guess = "";
		
		int[] letter_ids = {R.id.word_button1, R.id.word_button2, R.id.word_button3,
				R.id.word_button4, R.id.word_button5, R.id.word_button6};
		int[] guess_ids = {R.id.guess_button1, R.id.guess_button2, R.id.guess_button3,
				R.id.guess_button4, R.id.guess_button5, R.id.guess_button6};
		
		for (int i = 0; i < 6; i++) {
			Button letter = (Button) findViewById(letter_ids[i]);
			letter.setText(word_chars[i]);
			letter.setClickable(true);
			letter.setBackgroundResource(Utils.getGuessButton());
			letters_empty[i] = false;
		}
		
		for (int i = 0; i < 6; i++) {
			Button guess_letter = (Button) findViewById(guess_ids[i]);
			guess_letter.setText("");
			guess_letter.setClickable(false);
			guess_letter.setBackgroundResource(Utils.getGuessBorder());
			guess_empty[i] = false;
		}
	}
	
	/**
	 * Shuffles in place by swapping each index with a random one drawn from the field rand, and
	 * returns the same array.
	 */
	private String[] shuffle(String[] shuffleme) {
		String temp;
		int rand_num;
		for (int i = 0; i < shuffleme.length; i++) {
			rand_num = rand.nextInt(shuffleme.length);
			temp = shuffleme[i];
			shuffleme[i] = shuffleme[rand_num];
			shuffleme[rand_num] = temp;
		}
		return shuffleme;
	}
	
	/**
	 * Reveals every word when a level ends; a word whose view still differs from it, because
	 * dashes remain, is drawn in the wrong colour, and every view becomes tappable for a
	 * definition.
	 */
	private void showAllWords() {
		//  Reveal every word, marking the unfound ones
		Object[] dash_map_strings = dash_map.keySet().toArray();
		for (int i = 0; i < dash_map_strings.length; i++) {
			String candidate = (String) dash_map_strings[i];
			TextView dash_view = dash_map.get(candidate);
			if (!candidate.equals(dash_view.getText().toString())) {
				dash_view.setTextColor(getResources().getColor(R.color.wrong));
			}
			dash_view.setText(candidate);
			dash_view.setOnClickListener(lookupWordClickListener);
		}
	}
	
	/**
	 * Shows the passed banner above the other views; GameOver and ReStartGame call it.
	 */
	private void LevelPassed() {
		game_over_view.setText("Level Passed!");
		game_over_view.setTextColor(getResources().getColor(R.color.correct));
		game_over_view.setShadowLayer(0.5F, 0.5F, 0.5F, getResources().getColor(R.color.correct));
		game_over_view.bringToFront();
		game_over_view.setVisibility(View.VISIBLE);
	}
	
	private void LevelLost() {
		game_over_view.setText("Game Over!");
		game_over_view.setTextColor(getResources().getColor(R.color.wrong));
		game_over_view.setShadowLayer(0.5F, 0.5F, 0.5F, getResources().getColor(R.color.wrong));
		game_over_view.bringToFront();
		game_over_view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows either the guess row or define_view, never both: false hides the six guess slots and
	 * shows define_view, and true does the reverse.
	 */
	private void displayGuessLetters(boolean show) {
		if (!show) {
			for (int i = 0; i < 6; i++) {
				guess_letters[i].setVisibility(View.INVISIBLE);
			}
			((TextView) findViewById(R.id.define_view)).setVisibility(View.VISIBLE);
		} else {
			for (int i = 0; i < 6; i++) {
				guess_letters[i].setVisibility(View.VISIBLE);
			}
			((TextView) findViewById(R.id.define_view)).setVisibility(View.GONE);
		}
	}
	
    /**
     * Timer whose finish calls hideAd; ticks are ignored.
     */
    public class MyAdCounter extends CountDownTimer {
		
		public MyAdCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			hideAd();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
		
    }
    
	/**
	 * The level timer: each tick shows the time left, copies it into seconds_remaining, colours
	 * the last ten seconds, offers extra time and plays warning sounds; its finish runs GameOver,
	 * but only after setContext has been called.
	 */
	public class MyCount extends CountDownTimer {
		
		private Context mycontext = null;
		
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void setContext(Context mycontext) {
			this.mycontext = mycontext;
		}
		
		@Override
		public void onFinish() {
			// A timer never given a context ends without calling GameOver; StartGame gives one
			// only in timed mode.
			if (mycontext != null) {
				((TextView) findViewById(R.id.timer_view)).setText("Time: 0:00");
				seconds_remaining = 0;
				GameOver();  //  Trigger the Game Over event
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			//  Show the timer running in the view
			TextView timer_view = (TextView) findViewById(R.id.timer_view);
			// Whole seconds left, rounded down, then split into minutes and seconds with a leading
			// zero when needed: 65400 ms gives 65, shown as 1:05.
			long time = millisUntilFinished / INTERVAL;
			
			seconds_remaining = millisUntilFinished;
			
			long minutes = time / 60;
			long seconds = time % 60;
			
			String format_zero = "";
			if (seconds < 10) {
				format_zero = "0";
			}
			if (seconds <= 10 && minutes == 0) {
				timer_view.setTextColor(getResources().getColor(R.color.wrong));
			} else {
				timer_view.setTextColor(getResources().getColor(R.color.text));
			}
			
			//  Offer extra time when 30 seconds or less remain
			if (seconds <= 30 && minutes == 0 && MYITEMS.getTime() > 0) {
				// While 30 seconds or fewer remain and extra time items are owned, the button
				// below is shown, and the low-time sound plays at exactly 30 seconds only in that
				// case.
				if (seconds == 30 && minutes == 0) {
					if (soundon && soundManager != null) soundManager.playSound(TIMER_LOW);
				}
				((Button) findViewById(R.id.extra_time_button)).setVisibility(View.VISIBLE);
			}
			// The warnings at 10 and 5 seconds play whether or not items are owned.
			if ((seconds == 10 || seconds == 5) && minutes == 0) {
				if (soundon && soundManager != null) soundManager.playSound(TIMER_LOW);
			}
			timer_view.setText("Time: " + String.valueOf(minutes) + ":" + format_zero + String.valueOf(seconds));
			
		}
		
	}
    
	/**
	 * Offers to spend a retry; Yes uses one and starts a new word set with StartGame(true), so the
	 * score carries over.
	 */
	private void showRetry() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Retries Remaining: " + String.valueOf(MYITEMS.getRetries()));
		alert.setMessage("You have some retries left.  Would you like to use one?");
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {  
		    public void onClick(DialogInterface dialog, int which) {  
		    	//  Use a retry
		    	DBAdapter db = ((WordMixApplication) getApplication()).getDb();
				MYITEMS.useRetry(db);
		    	StartGame(true);
		    	dialog.dismiss();
		    }  
		});  
		
		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {  
		    public void onClick(DialogInterface dialog, int which) {  
		    	dialog.dismiss();
		    }  
		});
		
		alert.show();
	}
	
    /**
     * Ends the level: clears the guess, reveals all words, decides pass or loss, swaps the play
     * controls for new game or next level, stores the high score and the state, and then offers
     * rewards, a retry and the in-app advert when it has not been shown. Every decision uses
     * large_word_found or six_or_all_found, so any found six-letter word, guessed or revealed by
     * hints, makes a pass.
     */
    private void GameOver() {
		
    	hideTimeBoost();
    	clearGuess();
    	
    	guessStatusClear();
    	showAllWords();
    	
		// Set before the controls are hidden, so key presses are ignored from here on.
		game_over = true;
		
		displayGuessLetters(false);
		
		//  Level passed or game over?
		if (large_word_found || six_or_all_found()) {
			// A pass extends the run of consecutive levels; a loss resets it and clears
			// hint_clicked, which makes the next StartGame re-enable the hint button.
			LevelPassed();
			level_was_passed = true;
			num_rounds++;  //  How many levels in a row?
		} else {
			LevelLost();
			level_was_passed = false;
			hint_clicked = false;
			num_rounds = 0;  //  Reset the rounds
		}
		
		game_over_view.setVisibility(View.VISIBLE);
		
		//  Hide play buttons
		RelativeLayout play_buttons_layout = (RelativeLayout) findViewById(R.id.play_buttons_layout);
    	play_buttons_layout.setVisibility(View.INVISIBLE);
    	Button guess_word_button = (Button) findViewById(R.id.guess_word_button);
    	guess_word_button.setEnabled(false);
		
    	
        //Show the button
		if ((!large_word_found && !six_or_all_found()) ) {
			Button new_game_button = (Button) findViewById(R.id.new_game_button);
			new_game_button.setVisibility(View.VISIBLE);
			new_game_button.setEnabled(true);
			Button share_button = (Button) findViewById(R.id.share_button);
			if (share_button != null) {
				share_button.setVisibility(View.VISIBLE);
				share_button.setEnabled(true);
			}
		} else {
			Button next_level_button = (Button) findViewById(R.id.next_level_button);
			next_level_button.setVisibility(View.VISIBLE);
			next_level_button.setEnabled(true);
			Button share_button = (Button) findViewById(R.id.share_button);
			if (share_button != null) {
				share_button.setVisibility(View.VISIBLE);
				share_button.setEnabled(true);
			}
		}
		
		//  Dim the buttons
    	((Button) findViewById(R.id.shuffle_button)).setEnabled(false);
    	((Button) findViewById(R.id.last_word_button)).setEnabled(false);
    	// The letter buttons stay visible but no longer accept taps.
    	for (int i=0; i < letters.length; i++) {
    		letters[i].setClickable(false);
    	}
    	
    	// Stored here because checkHighScore only updates memory.
    	writeHighScore(high_score);
    	// Zero time left marks the level as over for ReStartGame, and saveState below stores it.
    	seconds_remaining = 0L;
    	boolean showing_ad = settings.getBoolean("showing_ad", false);
    	boolean suspended = settings.getBoolean("suspended", false);
    	((TextView) findViewById(R.id.define_view)).setVisibility(View.VISIBLE);
    	//  Submit highscore
    	
    	thread_safe_high_score = high_score;
    	
    	// A score is submitted only when a user is signed in and the high score rose during this
    	// level; prev_high_score was set by StartGame or by a restore.
    	if (userSignedIn()) {
    		if (prev_high_score < high_score) {
        		if (timed) {
        			submitTimedScore(high_score);
        		} else {
        			submitPuzzleScore(high_score);
        		}
        	}
    	}
    	
    	saveState();
    	 
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
    	// reward_stage comes from the default preferences, and StartGame(false) resets it to 0.
    	int reward_stage = prefs.getInt("reward_stage", 0);
    	// showRewards returns null when no reward is due for this score and stage; otherwise the
    	// array goes to the chooser.
    	int[] rewards = Utils.showRewards(score, reward_stage);
    	
    	// The retry offer waits for the reward chooser to close when one is shown, so the two
    	// dialogs are not open at once.
    	if (MYITEMS.getRetries() > 0 && !large_word_found && !six_or_all_found() && rewards == null) {
			//  Pull down a dialog with retry option
			showRetry();
    	}
    	
    	if (rewards != null) {
    		//  Display a reward chooser
    		RewardChooserDialog theChooser = new RewardChooserDialog(this, rewards, score);
    		theChooser.setOnDismissListener(new DialogInterface.OnDismissListener() {
    		    @Override
    		    public void onDismiss(DialogInterface arg0) {
    		        if (!userSignedIn()) {
    		        	DBAdapter db = ((WordMixApplication) getApplication()).getDb();
    					MYITEMS = db.getMyItems();
    		        }
    		        if (MYITEMS.getRetries() > 0 && !large_word_found && !six_or_all_found()) {
    		        	//  Pull down a dialog with retry option
    		        	showRetry();
    		        }
    		    }
    		});
    		theChooser.show();
    	}
    	
    	// The advert appears after a loss only while the inappadvert preference is false; the flag
    	// is stored before the dialog opens.
    	if (!showInAppAdvert && !large_word_found && !six_or_all_found()) {
    		showInAppAdvert = true;
    		SharedPreferences in_app_prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor in_app_editor = in_app_prefs.edit();
            in_app_editor.putBoolean("inappadvert", true);
            in_app_editor.commit();
            showInAppAdvert();
    	}
    	
    	return;
	}
	
    /**
     * Redraws a restored level: rebuilds the dashes with found words shown, then uses the saved
     * flags to show the finished level, passed or lost, or to leave it playable. It then
     * re-applies saved hint letters and, in timed mode, restarts the timer from the saved time
     * left.
     */
    private void ReStartGame() {
		
    	guessStatusClear();
		
		establishColumns(true);
	
		//  Restore the end of level state if the level had already ended
		if (timed && (((large_word_found || six_or_all_found()) && 
				(seconds_remaining == 0 || settings.getBoolean("time_level_ended", false))) || all_found_gameover)) {
			// A timed level is drawn as finished and passed when a six-letter word was found and
			// time ran out or End Level was chosen, or when every word was found.
			displayGuessLetters(false);
			LevelPassed();
			level_was_passed = true;
			RelativeLayout play_buttons_layout = (RelativeLayout) findViewById(R.id.play_buttons_layout);
	    	play_buttons_layout.setVisibility(View.INVISIBLE);
	    	Button guess_word_button = (Button) findViewById(R.id.guess_word_button);
	    	guess_word_button.setEnabled(false);
			
			Button next_level_button = (Button) findViewById(R.id.next_level_button);
			next_level_button.setVisibility(View.VISIBLE);
			next_level_button.setEnabled(true);
			Button share_button = (Button) findViewById(R.id.share_button);
			if (share_button != null) {
				share_button.setVisibility(View.VISIBLE);
				share_button.setEnabled(true);
			}
			((Button) findViewById(R.id.hint_button)).setClickable(false);
			game_over = true;
			
			//  Dim the buttons
	    	((Button) findViewById(R.id.shuffle_button)).setEnabled(false);
	    	((Button) findViewById(R.id.last_word_button)).setEnabled(false);
	    	for (int i=0; i < letters.length; i++) {
	    		letters[i].setClickable(false);
	    	}
	    } else if (!large_word_found && !six_or_all_found() && (seconds_remaining == 0 || settings.getBoolean("time_level_ended", false)) && !all_found_gameover) {
	    	// A timed level is drawn as lost when it has no six-letter word, time ran out or End
	    	// Level was chosen, and not every word was found; a level still in play matches
	    	// neither branch and stays playable.
	    	if (timed) {
	    		displayGuessLetters(false);
	    		LevelLost();
	    		level_was_passed = false;
		    	
		    	RelativeLayout play_buttons_layout = (RelativeLayout) findViewById(R.id.play_buttons_layout);
		    	play_buttons_layout.setVisibility(View.INVISIBLE);
		    	Button guess_word_button = (Button) findViewById(R.id.guess_word_button);
		    	guess_word_button.setEnabled(false);
		    	
				Button new_game_button = (Button) findViewById(R.id.new_game_button);
				new_game_button.setVisibility(View.VISIBLE);
				new_game_button.setEnabled(true);
				Button share_button = (Button) findViewById(R.id.share_button);
				if (share_button != null) {
					share_button.setVisibility(View.VISIBLE);
					share_button.setEnabled(true);
				}
				game_over = true;
				((Button) findViewById(R.id.hint_button)).setClickable(false);
				
				//  Dim the buttons
		    	((Button) findViewById(R.id.shuffle_button)).setEnabled(false);
		    	((Button) findViewById(R.id.last_word_button)).setEnabled(false);
		    	for (int i=0; i < letters.length; i++) {
		    		letters[i].setClickable(false);
		    	}
	    	}	    	
	    }
		
		// A puzzle level ends only through End Level or by finding every word; finding every word
		// counts as a pass even without a six-letter word.
		if (!timed && (all_found_gameover || settings.getBoolean("puzzle_level_ended", false))) {
    		displayGuessLetters(false);
    		((Button) findViewById(R.id.guess_word_button)).setEnabled(false);
	    	RelativeLayout play_buttons_layout = (RelativeLayout) findViewById(R.id.play_buttons_layout);
	    	play_buttons_layout.setVisibility(View.INVISIBLE);
	    	if (all_found_gameover || large_word_found || six_or_all_found()) {
				LevelPassed();
				level_was_passed = true;
				Button next_level_button = (Button) findViewById(R.id.next_level_button);
				next_level_button.setVisibility(View.VISIBLE);
				next_level_button.setEnabled(true);
				Button share_button = (Button) findViewById(R.id.share_button);
				if (share_button != null) {
					share_button.setVisibility(View.VISIBLE);
					share_button.setEnabled(true);
				}
				game_over = true;
				((Button) findViewById(R.id.hint_button)).setClickable(false);
			} else {
				LevelLost();
				level_was_passed = false;
				Button new_game_button = (Button) findViewById(R.id.new_game_button);
				new_game_button.setVisibility(View.VISIBLE);
				new_game_button.setEnabled(true);
				Button share_button = (Button) findViewById(R.id.share_button);
				if (share_button != null) {
					share_button.setVisibility(View.VISIBLE);
					share_button.setEnabled(true);
				}
				game_over = true;
				((Button) findViewById(R.id.hint_button)).setClickable(false);
			}
			
			//  Dim the buttons
	    	((Button) findViewById(R.id.shuffle_button)).setEnabled(false);
	    	((Button) findViewById(R.id.last_word_button)).setEnabled(false);
	    	for (int i=0; i < letters.length; i++) {
	    		letters[i].setClickable(false);
	    	}
			
			
			//  End a puzzle game if there are no more words to find
			showAllWords();  //  Indicate that the puzzle ended
		} else if (!timed && !all_found_gameover && !settings.getBoolean("puzzle_level_ended", false)){
			// A puzzle level still in play gets its guess row back.
			displayGuessLetters(true);
		}
	    
		score_view.setText(String.valueOf(score));
		high_score_view.setText(String.valueOf(high_score));
		// Re-applies the saved hint letters to the unfound words so their revealed letters show
		// again.
		if (hint_char != "-") {
			fillHint(hint_char);
		}
		
		if (timed) {
			((TextView) findViewById(R.id.timer_view)).setVisibility(View.VISIBLE);
			// The timer restarts from the saved time left, not from MAXTIME, and only when time is left.
			counter = new MyCount(seconds_remaining, INTERVAL);
			counter.setContext(getBaseContext());
			// A level already at zero gets a timer that is not started, so it does not pass
			// through GameOver a second time.
			if (seconds_remaining > 0) {
				counter.start();
			} else {
				((TextView) findViewById(R.id.timer_view)).setText("Time: 0:00");
			}
		} else {
			((TextView) findViewById(R.id.timer_view)).setVisibility(View.INVISIBLE);
		}
	}
    
    /**
     * Begins a level: clears the ended flags, draws a new word set, resets the controls and hint
     * state, stores the new state and, in timed mode, starts a full-length timer. next_level true
     * keeps the score; false also resets the score, reward stage and sharing flag.
     */
    private void StartGame(boolean next_level) {
		
		// The level-ended flags must be cleared before saving, or ReStartGame would draw the new
		// level as finished.
		all_found_gameover = false;
		//  Reset the game over flags
		editor.putBoolean("puzzle_level_ended", false);
		editor.putBoolean("time_level_ended", false);
		editor.commit();
		
		
		game_over = false;
		if (next_level) {  //  If we want to bump to the next level first
			getNewRandomWordSet();
			
		} else {
			score = 0;
			score_view.setText("0");
			getNewRandomWordSet();
			hint_char = "-";
			
			//  Reset the reward stage and sharing
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("reward_stage", 0);
	 		editor.putBoolean("showsharing", false);
			editor.commit();
			
			showSharing = false;

		}
		
		game_over_view.setVisibility(View.GONE);
		
		displayGuessLetters(true);
		
		//  Hide the level buttons
		Button new_game_button = (Button) findViewById(R.id.new_game_button);
		new_game_button.setVisibility(View.GONE);
		new_game_button.setEnabled(false);
		Button next_level_button = (Button) findViewById(R.id.next_level_button);
		next_level_button.setVisibility(View.GONE);
		next_level_button.setEnabled(false);
		Button share_button = (Button) findViewById(R.id.share_button);
		if (share_button != null) {
			share_button.setVisibility(View.GONE);
			share_button.setEnabled(false);
		}
		
		RelativeLayout play_buttons_layout = (RelativeLayout) findViewById(R.id.play_buttons_layout);
    	play_buttons_layout.setVisibility(View.VISIBLE);
    	
    	
    	Button guess_word_button = (Button) findViewById(R.id.guess_word_button);
    	guess_word_button.setEnabled(true);
		
    	//  Enable the buttons
    	((Button) findViewById(R.id.shuffle_button)).setEnabled(true);
    	((Button) findViewById(R.id.last_word_button)).setEnabled(true);
    	
    	Button hint_button = (Button) findViewById(R.id.hint_button);
    	hint_button.setClickable(true);
    	
    	// After a level in which a hint was used and with no hint items, the button stays off
    	// until num_rounds reaches a multiple of HINT_INTERVAL. Passing levels with num_rounds at
    	// 1, 2, 3 and 4 keeps it off; at 5 it is enabled again and num_rounds and hint_clicked are
    	// reset. A lost level has already set them to zero and false, which re-enables it.
    	if (hint_clicked && ((num_rounds % HINT_INTERVAL) != 0) && MYITEMS.getHints() == 0) {
    		hint_button.setEnabled(false);
    		hint_char = "-";
    	} else {
    		num_rounds = 0;
    		hint_button.setEnabled(true);
    		hint_clicked = false;
    		hint_char = "-";
    	}
    	
    	
    	//  Clear the guess status
    	guessStatusClear();
		// Baseline for GameOver's check that the high score rose during this level.
		prev_high_score = high_score;
		
		// Null marks the level as undecided.
		level_was_passed = null;
		
		// Time left is reset before saveState, so a restore before the first tick starts from the
		// full length.
		seconds_remaining = MAXTIME;
		saveState();
		
		// A timer is always created, so counter is not null afterwards, but it gets a context and
		// is started only in timed mode.
		counter = new MyCount(MAXTIME, INTERVAL);
		if (timed) {
			counter.setContext(getBaseContext());
			counter.start();
		}
		
	}
    
    /**
     * High scores are kept per mode under separate keys; 0 when none is stored.
     */
    private long readHighScore() {
    	//  Read the high score from the preferences
    	if (timed) {
    		return settings.getLong("high_score_timed", 0);
    	} else {
    		return settings.getLong("high_score_puzzle", 0);
    	}
    }
    
    private void writeHighScore(long hs) {
    	//  Store the high score in the preferences
    	if (timed) {
    		editor.putLong("high_score_timed", hs);
    	} else {
    		editor.putLong("high_score_puzzle", hs);
    	}
    	editor.commit();
    	
    }
    
    /**
     * Encodes flags one character each: [true, false, true] becomes "+-+"; null gives an empty
     * string.
     */
    private String  ArrayToString(boolean[] a) {
    	String s = "";
    	if (a == null) return s;
    	for (int i = 0; i < a.length; i++) {
    		if (a[i]) {
    			s += "+";
    		} else {
    			s += "-";
    		}
    	}
    	
    	return s;
    }
    
    /**
     * Concatenates the strings; the restore reads them back one character per entry, so each entry
     * must be a single character.
     */
    private String ArrayToString(String[] a) {
    	String s = "";
    	if (a == null) return s;
    	for (int i = 0; i < a.length; i++) {
    		s += a[i];
    	}
    	
    	return s;
    }
    
    /**
     * Encodes button labels with "-" for an empty button: T, blank, A becomes "T-A".
     */
    private String ArrayToString(Button[] a) {
    	String s = "";
    	if (a == null) return s;
    	for (int i = 0; i < a.length; i++) {
    		if (a[i].getText().length() > 0) {
    			s += a[i].getText().toString();
    		} else {
    			s += "-";
    		}
    	}
    	
    	return s;
    }
    
    /**
     * Joins the list with commas and no trailing comma; an empty list gives an empty string, which
     * restoreState treats as no saved game.
     */
    private String ArrayToString(ArrayList<String> a) {
    	String s = "";
    	if (a == null) return s;
    	for (int i = 0; i < a.size(); i++) {
    		if (i == 0) {
    			s += a.get(i);
    		} else {
    			s += "," + a.get(i);
    		}
    	}
    	
    	return s;
    }
    
    /**
     * Rebuilds the saved game of the current mode from the private preferences. When that mode has
     * no word list, it shows the stored scores and falls back to pullSaveFromDB. Otherwise it
     * reads every field, decodes the per-character strings from saveState into the button rows and
     * flags, and hands over to ReStartGame.
     */
    private void restoreState() {
    	
    	//  Loop through the master list array
		//  Split the words on comma to create the words array
    	String letters_empty_str, guess_empty_str, word_chars_str, letters_str, guess_letters_str,
    	master_list_str, possible_found_str;
		
		int i;
		
		// Using shared preferences instead of database
		
		if (timed) {
			// An empty stored list means this mode has no save in the preferences.
			if (settings.getString("master_list_timed", "").equals("")) {
				score = settings.getLong("score_timed", 0);
				high_score = settings.getLong("high_score_timed", 0);
				score_view.setText(String.valueOf(score));
				high_score_view.setText(String.valueOf(high_score));
				
				pullSaveFromDB();
				return;
			}
		} else {
			if (settings.getString("master_list_puzzle", "").equals("")) {
				score = settings.getLong("score_puzzle", 0);
				high_score = settings.getLong("high_score_puzzle", 0);
				score_view.setText(String.valueOf(score));
				high_score_view.setText(String.valueOf(high_score));
				
				pullSaveFromDB();
				return;
			}
		}
        
		if (timed) {
			total_words_found = settings.getInt("total_words_found_timed", 0);
			letters_empty_str = settings.getString("letters_empty_timed", "");
			guess_empty_str = settings.getString("guess_empty_timed", "");
			word_chars_str = settings.getString("word_chars_timed", "");
			letters_str = settings.getString("letters_timed", "");
			guess_letters_str = settings.getString("guess_letters_timed", "");
			master_list_str = settings.getString("master_list_timed", "");
			possible_found_str = settings.getString("possible_found_timed", "");
			// The default of 2 × 60 × 1000 ms applies only when the key is missing.
			seconds_remaining = settings.getLong("seconds_remaining_timed", 2*60*1000);
			num_rounds = settings.getInt("num_rounds_timed", 0);
			hint_clicked = settings.getBoolean("hint_clicked_timed", false);
			// The stored mode overwrites timed; it was written under the same suffix, so it
			// matches the branch taken.
			timed = settings.getBoolean("timed_timed", true);
			score = settings.getLong("score_timed", 0);
			high_score = settings.getLong("high_score_timed", 0);
			large_word_found = settings.getBoolean("large_word_found_timed", false);
			all_found_gameover = settings.getBoolean("all_found_gameover_timed", false);
			hint_char = settings.getString("hint_char_timed", "-");
			hint_clicked = settings.getBoolean("hint_clicked_timed", false);
		} else {
			total_words_found = settings.getInt("total_words_found_puzzle", 0);
			letters_empty_str = settings.getString("letters_empty_puzzle", "");
			guess_empty_str = settings.getString("guess_empty_puzzle", "");
			word_chars_str = settings.getString("word_chars_puzzle", "");
			letters_str = settings.getString("letters_puzzle", "");
			guess_letters_str = settings.getString("guess_letters_puzzle", "");
			master_list_str = settings.getString("master_list_puzzle", "");
			possible_found_str = settings.getString("possible_found_puzzle", "");
			seconds_remaining = settings.getLong("seconds_remaining_puzzle", 2*60*1000);
			num_rounds = settings.getInt("num_rounds_puzzle", 0);
			hint_clicked = settings.getBoolean("hint_clicked_puzzle", false);
			timed = settings.getBoolean("timed_puzzle", false);
			score = settings.getLong("score_puzzle", 0);
			high_score = settings.getLong("high_score_puzzle", 0);
			large_word_found = settings.getBoolean("large_word_found_puzzle", false);
			all_found_gameover = settings.getBoolean("all_found_gameover_puzzle", false);
			hint_char = settings.getString("hint_char_puzzle", "-");
			hint_clicked = settings.getBoolean("hint_clicked_puzzle", false);
		}
		
		if (master_list_str.length() == 0) {
			StartGame(true);
			return;
		}
		
		// '+' marks a letter button whose letter is in the guess row; that button is made
		// unclickable.
		char[] letters_empty_chars = letters_empty_str.toCharArray();
		for (i=0; i < letters_empty_chars.length; i++) {
			if (letters_empty_chars[i] == '+') {
				letters_empty[i] = true;
				letters[i].setClickable(false);
			} else {
				letters_empty[i] = false;
				letters[i].setClickable(true);
			}
		}
		
		char[] guess_empty_chars = guess_empty_str.toCharArray();
		for (i=0; i < guess_empty_chars.length; i++) {
			if (guess_empty_chars[i] == '+') {
				guess_empty[i] = true;
			} else {
				guess_empty[i] = false;
			}
		}
		
		char[] word_chars_chars = word_chars_str.toCharArray();
		for (i=0; i < word_chars_chars.length; i++) {
			word_chars[i] = Character.toString(word_chars_chars[i]);
		}
		
		// A '-' in the letters string restores an empty button with the empty-slot background.
		char[] letters_chars = letters_str.toCharArray();
		Button button;
		for (i=0; i < letters_chars.length; i++) {
			button = letters[i];
			if(letters_chars[i] != '-') {
				button.setText(Character.toString(letters_chars[i]));
				button.setBackgroundResource(Utils.getGuessButton());
			} else {
				button.setText("");
				button.setBackgroundResource(Utils.getGuessBorder());
			}
		}
		
		char[] guess_letters_chars = guess_letters_str.toCharArray();
		Button button_guess;
		for (i=0; i < guess_letters_chars.length; i++) {
			button_guess = guess_letters[i];
			if(guess_letters_chars[i] != '-') {
				button_guess.setText(Character.toString(guess_letters_chars[i]));
				button_guess.setBackgroundResource(Utils.getGuessButton());
			} else {
				button_guess.setText("");
				button_guess.setBackgroundResource(Utils.getGuessBorder());
			}
		}
		
		//  Restore the level, timer and found words
		String[] words = master_list_str.split(",");
		possible_list = new ArrayList<String>();
		for (i = 0; i < words.length; i++) {
			possible_list.add(words[i]);
		}
		// Initialize the possible letter found array
		possible_found = new boolean[possible_list.size()];
		
		char[] possible_found_chars = possible_found_str.toCharArray();
		for (i=0; i < possible_found_chars.length; i++) {
			// Any character other than '-' counts as found, matching the '+' written by
			// ArrayToString.
			if (possible_found_chars[i] == '-') {
				possible_found[i] = false;
			} else {
				possible_found[i] = true;
			}
		}
		
		// If a hint was used and no hint items remain, the hint button stays disabled after the
		// restore.
		if (hint_clicked && MYITEMS.getHints() == 0) {
			// Deactivate the hint button
			((Button) findViewById(R.id.hint_button)).setEnabled(false);
		}
		
		// Setting the baseline here means only a rise after the restore triggers a score
		// submission.
		prev_high_score = high_score;
    	ReStartGame();
		
	}

    /**
     * Fallback restore from the database row for the current mode, selected by 1 for timed and 0
     * for puzzle. Columns 1 to 17 hold the same fields as the preference save, in the order read
     * below, and are decoded the same way before ReStartGame; when there is no row, a new word set
     * is started.
     */
    private void pullSaveFromDB() {
    	// A separate adapter is opened here, and both paths close it.
    	DBAdapter db = new DBAdapter(this);
    	
    	db.open();
		
		Cursor saved_game = db.getState(booleanToInt(timed));
		
		if (saved_game != null && saved_game.moveToFirst()) {
			total_words_found = saved_game.getInt(1);
			String letters_empty_str = saved_game.getString(2);
			String guess_empty_str = saved_game.getString(3);
			String word_chars_str = saved_game.getString(4);
			String letters_str = saved_game.getString(5);
			String guess_letters_str = saved_game.getString(6);
			String master_list_str = saved_game.getString(7);
			String possible_found_str = saved_game.getString(8);
			seconds_remaining = saved_game.getLong(9);
			num_rounds = saved_game.getInt(10);
			hint_clicked = intToBoolean(saved_game.getInt(11));
			timed = intToBoolean(saved_game.getInt(12));
			score = saved_game.getLong(13);
			high_score = saved_game.getLong(14);
			prev_high_score = high_score;
			large_word_found = intToBoolean(saved_game.getInt(15));
			all_found_gameover = intToBoolean(saved_game.getInt(16));
			hint_char = saved_game.getString(17);
			
			// The cursor is closed as soon as its values are copied.
			saved_game.close();
			
			int i;
			char[] letters_empty_chars = letters_empty_str.toCharArray();
			for (i=0; i < letters_empty_chars.length; i++) {
				if (letters_empty_chars[i] == '+') {
					letters_empty[i] = true;
					letters[i].setClickable(false);
				} else {
					letters_empty[i] = false;
					letters[i].setClickable(true);
				}
			}
				
			char[] guess_empty_chars = guess_empty_str.toCharArray();
			for (i=0; i < guess_empty_chars.length; i++) {
				if (guess_empty_chars[i] == '+') {
					guess_empty[i] = true;
				} else {
					guess_empty[i] = false;
				}
			}
			
			char[] word_chars_chars = word_chars_str.toCharArray();
			for (i=0; i < word_chars_chars.length; i++) {
				word_chars[i] = Character.toString(word_chars_chars[i]);
			}
			
			char[] letters_chars = letters_str.toCharArray();
			Button button;
			for (i=0; i < letters_chars.length; i++) {
				button = letters[i];
				if(letters_chars[i] != '-') {
					button.setText(Character.toString(letters_chars[i]));
					button.setBackgroundResource(Utils.getGuessButton());
				} else {
					button.setText("");
					button.setBackgroundResource(Utils.getGuessBorder());
				}
			}
			
			char[] guess_letters_chars = guess_letters_str.toCharArray();
			Button button_guess;
			for (i=0; i < guess_letters_chars.length; i++) {
				button_guess = guess_letters[i];
				if(guess_letters_chars[i] != '-') {
					button_guess.setText(Character.toString(guess_letters_chars[i]));
					button_guess.setBackgroundResource(Utils.getGuessButton());
				} else {
					button_guess.setText("");
					button_guess.setBackgroundResource(Utils.getGuessBorder());
				}
			}
			
			//  Restore the level, timer and found words
			String[] words = master_list_str.split(",");
			possible_list = new ArrayList<String>();
			for (i = 0; i < words.length; i++) {
				possible_list.add(words[i]);
			}
			// Initialize the possible letter found array
			possible_found = new boolean[possible_list.size()];
			
			char[] possible_found_chars = possible_found_str.toCharArray();
			for (i=0; i < possible_found_chars.length; i++) {
				if (possible_found_chars[i] == '-') {
					possible_found[i] = false;
				} else {
					possible_found[i] = true;
				}
			}
			
			if (hint_clicked && MYITEMS.getHints() == 0) {
				// Deactivate the hint button
				((Button) findViewById(R.id.hint_button)).setEnabled(false);
			}
			
				ReStartGame();
			
		} else {
			if (saved_game != null) saved_game.close();
			db.close();
			// No saved row: a new word set is started and the current score is kept.
			StartGame(true);
			return;
		}

		if (saved_game != null) saved_game.close();
		db.close();
    }
    
    /**
     * true becomes 1 and false 0, the form used to select the database row by mode.
     */
    private int booleanToInt(boolean bit) {
    	if (bit) {
    		return 1;
    	} else {
    		return 0;
    	}
    }
    
    /**
     * Writes the whole game of the current mode to the private preferences under keys ending in
     * _timed or _puzzle, so a timed game and a puzzle game are kept side by side. The flag arrays
     * and button rows are encoded by the ArrayToString overloads. It also sets the mode's resume
     * flag and an updated_at timestamp, then commits once.
     */
    private void saveState() {
		String letters_empty_str = ArrayToString(letters_empty);
		String guess_empty_str = ArrayToString(guess_empty);
		String word_chars_str = ArrayToString(word_chars);
		String letters_str = ArrayToString(letters);
		String guess_letters_str = ArrayToString(guess_letters);
		String master_list_str = ArrayToString(possible_list);  //  Stores the possible words
		String possible_found_str = ArrayToString(possible_found);
		int hint_clicked_int = booleanToInt(hint_clicked);
		int timed_int = booleanToInt(timed);
		int large_word_found_int = booleanToInt(large_word_found);
		int all_found_gameover_int = booleanToInt(all_found_gameover);
		
		String hint_char_send;
		// The hint letters are saved only when a hint was used and num_rounds is 0; otherwise "-"
		// is saved, and no letters are re-applied on restore.
		if (hint_clicked && num_rounds == 0) {
			hint_char_send = hint_char;
		} else {
			hint_char_send = "-";
		}
		
		if (timed) {
			editor.putString("letters_empty_timed", letters_empty_str);
			editor.putString("guess_empty_timed", guess_empty_str);
			editor.putString("word_chars_timed", word_chars_str);
			editor.putString("letters_timed", letters_str);
			editor.putString("guess_letters_timed", guess_letters_str);
			editor.putString("master_list_timed", master_list_str);
			editor.putString("possible_found_timed", possible_found_str);
			editor.putBoolean("timed_timed", timed);
			editor.putBoolean("large_word_found_timed", large_word_found);
			editor.putBoolean("all_found_gameover_timed", all_found_gameover);
			editor.putBoolean("hint_clicked_timed", hint_clicked);
			editor.putString("hint_char_timed", hint_char_send.toString());
			editor.putInt("total_words_found_timed", total_words_found);
			editor.putLong("seconds_remaining_timed", seconds_remaining);
			editor.putInt("num_rounds_timed", num_rounds);
			editor.putLong("score_timed", score);
			editor.putLong("high_score_timed", high_score);
			editor.putBoolean("resume_timed", true);
		} else {
			editor.putString("letters_empty_puzzle", letters_empty_str);
			editor.putString("guess_empty_puzzle", guess_empty_str);
			editor.putString("word_chars_puzzle", word_chars_str);
			editor.putString("letters_puzzle", letters_str);
			editor.putString("guess_letters_puzzle", guess_letters_str);
			editor.putString("master_list_puzzle", master_list_str);
			editor.putString("possible_found_puzzle", possible_found_str);
			editor.putBoolean("timed_puzzle", timed);
			editor.putBoolean("large_word_found_puzzle", large_word_found);
			editor.putBoolean("all_found_gameover_puzzle", all_found_gameover);
			editor.putString("hint_char_puzzle", hint_char_send.toString());
			editor.putBoolean("hint_clicked_puzzle", hint_clicked);
			editor.putInt("total_words_found_puzzle", total_words_found);
			editor.putLong("seconds_remaining_puzzle", seconds_remaining);
			editor.putInt("num_rounds_puzzle", num_rounds);
			editor.putLong("score_puzzle", score);
			editor.putLong("high_score_puzzle", high_score);
			editor.putBoolean("resume_puzzle", true);
		}
		
		DateFormat.getInstance();
		editor.putLong("updated_at", System.currentTimeMillis());
		
		editor.commit();
    }

    @Override
    public void onStop() {
    	super.onStop();    	
    }
    
    /**
     * Stops the timer, keeps the time left and writes the full state every time the activity
     * leaves the foreground, so restoreState can resume from here; the sound clips are released
     * but soundManager is kept, so onResume reloads clips into it.
     */
    @Override
    public void onPause() {
    	if (counter != null) {
    		counter.cancel();
    	}
    	//  Save the current seconds remaining
        editor.putLong("seconds_remaining", seconds_remaining);
        editor.commit();
        
        saveState();
        
        //  Save the game data
        saveGame(Utils.saveToUserData(((WordMixApplication) getApplication()).getDb(), settings));
        
        // Terminate sound
        if (soundon && soundManager != null) {
        	soundManager.release();
        }
        
        super.onPause();
    }
    
    /**
     * Reloads settings, marks this start as fresh for onResume, and hides the ad views when
     * inventory item 4 is owned; otherwise it loads an ad into them.
     */
    @Override
    public void onStart() {
    	super.onStart();
    	
    	getPrefs();
    	
    	boolean showing_ad = settings.getBoolean("showing_ad", false);
    	boolean suspended = settings.getBoolean("suspended", false);
    	
    	resumed = getIntent().getBooleanExtra("resume", false);
    	// Every onStart sets this, so an onResume that follows a stop starts a new game unless one
    	// of the resume flags is set.
    	starting = true;
    	
        int id = getResources().getIdentifier("adview", "id", getBaseContext().getPackageName());
		int id2 = getResources().getIdentifier("adView", "id", getBaseContext().getPackageName());
		
		View adview = findViewById(id);
		View adView = findViewById(id2);
		
    	DBAdapter db = ((WordMixApplication) getApplication()).getDb();
		
		// Two view ids that differ only in case are looked up; either lookup may return null.
		if (db.isItemAlreadyInInventory(4) && adview != null) {
			adview.setVisibility(View.GONE);
			if (adView != null) {
				adView.setVisibility(View.GONE);
			}
		} else if (adview != null){
			// A NullPointerException during ad setup is caught and ignored, and the game runs
			// without an ad.
			try {
				adHandler.setAdView(adview);
				adHandler.setAdView(adView);
				adHandler.loadAd();
			} catch (NullPointerException npe){
				
			}
		}
        
    }
    
	/**
	 * Searches a view tree for the first view whose class is exactly viewClass; subclasses do not
	 * match. The direct children are checked first, then each child group is searched recursively
	 * in order; the result is null when nothing matches.
	 */
	private static View findFirstDescendantOfType(ViewGroup vg,
            Class<? extends View> viewClass) {
        View foundView = null;
        int cnt = vg.getChildCount();
        for (int i = 0; i < cnt && foundView == null; i++) {
            View v = vg.getChildAt(i);
            if (v.getClass().equals(viewClass)) {
                foundView = v;
            }
        }
        if (foundView == null && cnt > 0) {
            for (int i = 0; i < cnt && foundView == null; i++) {
                View v = vg.getChildAt(i);
                if (v instanceof ViewGroup) {
                    foundView = findFirstDescendantOfType((ViewGroup)v,
                            viewClass);
                }
            }
        }
        return foundView;
    }

    
    /**
     * Stops the timer, releases the sounds and the ad handler, drops the dictionary, scoring table
     * and button rows, and empties the dashes table.
     */
    @Override
    public void onDestroy() {
    	//  Cancel timer
    	if (counter != null) {
	    	counter.cancel();
	    	counter = null;
    	}
    	
		//  Dereference the dawg to root words map
		dawg = null;
	
		SCORING.clear();  
		SCORING = null;
	        
	    if (soundManager != null) {
	    	soundManager.release();
	    }
	    soundManager = null;
	    
	    letters = null;
	    guess_letters = null;
	    
	    ((TableLayout) findViewById(R.id.dashes_layout)).removeAllViews();
	    
	    adHandler.destroy();
        
	    super.onDestroy();
    }
    
    /**
     * True only for a 240 × 320 display, in either orientation.
     */
    private boolean smallScreen() {
    	if ((this.getWindowManager().getDefaultDisplay().getWidth() == SMALL_SCREEN_X &&
        		this.getWindowManager().getDefaultDisplay().getHeight() == SMALL_SCREEN_Y) ||
        		(this.getWindowManager().getDefaultDisplay().getWidth() == SMALL_SCREEN_Y && 
        				this.getWindowManager().getDefaultDisplay().getHeight() == SMALL_SCREEN_X)) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * True when both sides exceed 480 × 854, in either orientation: 800 × 1280 qualifies and 480 ×
     * 854 does not.
     */
    private boolean xlargeScreen() {
    	if ((this.getWindowManager().getDefaultDisplay().getWidth() > LONG_SCREEN_X &&
        		this.getWindowManager().getDefaultDisplay().getHeight() > LONG_SCREEN_Y) ||
        		(this.getWindowManager().getDefaultDisplay().getWidth() > LONG_SCREEN_Y && 
        				this.getWindowManager().getDefaultDisplay().getHeight() > LONG_SCREEN_X)) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * Looks only at the long side, the width in landscape and the height in portrait, and is true
     * when it is exactly 854 or 800.
     */
    private boolean largeOrLongScreen() {
    	int display_x = this.getWindowManager().getDefaultDisplay().getWidth();
    	int display_y = this.getWindowManager().getDefaultDisplay().getHeight();
    	if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		if (display_x == LONG_SCREEN_Y || 
        			display_x == LONG_SCREEN_Y2) {
    			return true;
    		}
    	} else {
    		if (display_y == LONG_SCREEN_Y || 
        			display_y == LONG_SCREEN_Y2) {
    			return true;
    		}
    	}
    	
    	return false;
    }
    
    /**
     * Loads the current inventory from the application database into MYITEMS.
     */
    private void updateMyItems() {
    	//  Retrieve item during resume
    	MYITEMS = ((WordMixApplication) getApplication()).getDb().getMyItems();
    }
    
    /**
     * Sets up everything StartGame and restoreState rely on, in order: settings, inventory, column
     * length and sounds. It then restores the saved game when a resume, ad or suspend flag is set
     * or no onStart came first; otherwise it starts a new game. Finally it clears the ad and
     * suspend flags.
     */
    @Override
    public void onResume() {
    	super.onResume();
    	
    	getPrefs();
    	
    	// The inventory is reloaded whether or not a user is signed in.
    	if (!userSignedIn()) {
    		//  Retrieve item during resume
    		updateMyItems();
    	} else {
    		updateMyItems();
    	}
    	
    	// Rows of the dashes table: 9 by default, 8 on a 240 × 320 screen and 6 in landscape;
    	// xlarge or long screens get 13, or 11 when the long side is 800 or 854, and 6 in
    	// landscape. A 480 × 800 portrait screen is long but not xlarge, so it gets 11.
    	COLUMNLENGTH = COLUMNLENGTH_PORTRAIT;
    	
    	if (smallScreen()) {
    		COLUMNSMALL = true;
    		COLUMNLENGTH = COLUMNLENGTH_PORTRAIT - 1;
    	}
    	
    	if (this.getWindowManager().getDefaultDisplay().getWidth() > 
    		this.getWindowManager().getDefaultDisplay().getHeight()) { 
    		COLUMNLENGTH = COLUMNLENGTH_LANDSCAPE;
    	
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        
        if (xlargeScreen() || largeOrLongScreen()) {
        	COLUMNSMALL = false;
        	COLUMNLENGTH = COLUMNLENGTH_PORTRAIT_LARGE;
        	if (largeOrLongScreen()) {
        		COLUMNLENGTH = COLUMNLENGTH_PORTRAIT_LARGE - 2;
        	}
        	if (this.getWindowManager().getDefaultDisplay().getWidth() > 
    			this.getWindowManager().getDefaultDisplay().getHeight()) { 
	    		COLUMNLENGTH = COLUMNLENGTH_LANDSCAPE_LARGE;
	        
	    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	        }
        }
        
        //  Initialize sounds
        if (soundon && soundManager == null) {
			soundManager = new SoundManager();
    		soundManager.initSounds(getBaseContext());
    		soundManager.addSound(TIMER_LOW, R.raw.timer_low);
    		soundManager.addSound(WRONG_SOUND, R.raw.wrong);
    		soundManager.addSound(CORRECT_SOUND, R.raw.correct);
    		soundManager.addSound(SUCCESS_SOUND, R.raw.success);
    		soundManager.addSound(SHUFFLE_SOUND, R.raw.shuffle);
        } else if (soundon && soundManager != null){
        	// onPause released the clips without dropping soundManager, so they are loaded again
        	// into the existing instance.
        	soundManager.initSounds(getBaseContext());
    		soundManager.addSound(TIMER_LOW, R.raw.timer_low);
    		soundManager.addSound(WRONG_SOUND, R.raw.wrong);
    		soundManager.addSound(CORRECT_SOUND, R.raw.correct);
    		soundManager.addSound(SUCCESS_SOUND, R.raw.success);
    		soundManager.addSound(SHUFFLE_SOUND, R.raw.shuffle);
        }
        
    	boolean showing_ad = settings.getBoolean("showing_ad", false);
    	boolean suspended = settings.getBoolean("suspended", false);

        // While closing down, neither restore nor a new game runs, and the flags below stay set.
        if (closing_down) return;
        
        //  Re-establish the Game View
        if (resumed || showing_ad || suspended || !starting) {
        	//  Resume
        	restoreState();
        } else {
        	StartGame(false);
        	starting = false;
        	resumed = false;
        }
        
        editor.putBoolean("showing_ad", false);
        editor.putBoolean("suspended", false);
        editor.commit();
    }
    
    /**
     * Builds the dashes table. The words are dealt in turn into cols groups, where cols is
     * COLUMNLENGTH or the word count if that is smaller, and each group becomes one TableRow. With
     * 20 words and COLUMNLENGTH 9, words 0, 9 and 18 share the first row, so rows 0 and 1 hold
     * three words and the rest hold two. RESTART shows found words in full; otherwise every letter
     * becomes a dash.
     */
    private void establishColumns(boolean RESTART) {
    	int rows = possible_found.length / COLUMNLENGTH;
    	int entries = possible_found.length;
    	
        //  Dynamically create the column array
        int cols = COLUMNLENGTH;
        	
    	if (COLUMNLENGTH > possible_found.length) {
    		//  Fewer words than columns, use one column per word
    		cols = possible_found.length;
    	}
    	
    	HashMap<Integer, ArrayList<String>> col_arr = new HashMap<Integer, ArrayList<String>>();
    	
    	ArrayList<String> inner_col_arr;
        
        for (int i=0; i < cols; i++) {
        	inner_col_arr = new ArrayList<String>();
        	col_arr.put(i, inner_col_arr);
        }
        
        int row = 0;
        
        for (int i=0; i < possible_list.size(); i++) {
        	if (row >= cols) {
        		row = 0;
        	}
        	((ArrayList<String>) col_arr.get(row)).add((String) possible_list.get(i));
        	row++;
        }

        //  Create the array of TextViews as dashes to hold the word space
		TableLayout tl = (TableLayout) findViewById(R.id.dashes_layout);
		tl.removeAllViews();
		dash_map.clear();
		
		ArrayList inside_list;
		int p_list_len = col_arr.size();
		
		for (int i = 0; i < p_list_len; i++) {
			
			inside_list = col_arr.get(i);
			
			TableRow trow = new TableRow(getBaseContext());
			
			for (int j=0; j < inside_list.size(); j++) {

				TextView guess_view = (TextView) View.inflate(this, R.layout.word_text_view, null);
				 
				if (!RESTART) {
					// Each ASCII letter becomes one dash, so the view text keeps the word length
					// that scoring and fillHint rely on.
					guess_view.setText(((String) col_arr.get(i).get(j)).replaceAll("[A-Za-z]", "-"));
				} else {
					//  Calculate if the word is found.  true = display word
					String candidate = (String) col_arr.get(i).get(j);
					if (possible_found[possible_list.indexOf(candidate)]) {
						guess_view.setText(candidate);
					} else {
						guess_view.setText(candidate.replaceAll("[A-Za-z]", "-"));
					}
				}
				
				guess_view.setTextColor(getResources().getColor(R.color.text));
				
				// Keyed by word, so a word listed twice would keep only its last view.
				dash_map.put((String) col_arr.get(i).get(j), guess_view);
				
				trow.addView(guess_view);
				
			}
			
			tl.addView(trow);
			
		}
    }
    
    private void showAd() {
    	
    }
    
    /**
     * Hides the extra time button so it cannot be used after the level ends.
     */
    private void hideTimeBoost() {
    	Button extra_time_button = (Button) findViewById(R.id.extra_time_button);
    	extra_time_button.setVisibility(View.INVISIBLE);
    }
    
    private void hideAd() {
		
    }
    
    /**
     * Only 1 maps to true; any other value, 2 included, is false.
     */
    private boolean intToBoolean(int bit) {
    	if (bit == 1) {
    		return true;
    	} else{
    		return false;
    	}
    }
    
	/**
	 * Orders shorter words first and equal lengths alphabetically by String.compareTo, so EAT
	 * comes before TEA and TEA before SEAT; getNewRandomWordSet relies on the longest word sorting
	 * last.
	 */
	private class byLengthAlpha implements Comparator {

		public int compare(Object o1, Object o2) {
			// compares the objects
			// returns +1 if o1 > o2
			// returns 0 if o1 = o2
			// returns -1 if o1 < o2
	
			String s1 = (String) o1;
			String s2 = (String) o2;
			
			if (s1.length() < s2.length()) {
				return -1;
			} else if (s1.length() > s2.length()) {
				return 1;
			} else {
				return s1.compareTo(s2);
			}
			
		}
	}
    
	/**
	 * Index of the first letter button whose letter is in the guess row, or -1 when all six are
	 * present.
	 */
	private int findEmptySlot() {
		for (int i=0; i < letters_empty.length; i++) {
			if (letters_empty[i]) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Position of b in the letter row, compared with equals, or -1.
	 */
	private int findLetterLoc(Button b) {
		for (int i=0; i < letters.length; i++) {
			if (b.equals(letters[i])) {
				return i;
			}
		}
		return -1;
	}
	
	private int findGuessLoc(Button b) {
		for (int i=0; i < guess_letters.length; i++) {
			if (b.equals(guess_letters[i])) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Index of the first guess slot holding no letter, or -1 when all six are filled.
	 */
	private int findGuessLoc() {
		for (int i=0; i < guess_empty.length; i++) {
			if (!guess_empty[i]) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Index of the rightmost filled guess slot, given that filled slots run contiguously from 0:
	 * slots 0 and 1 filled gives 1, none filled gives -1 and all filled gives 5.
	 */
	private int findLastGuessLoc() {
		for (int i=0; i < guess_empty.length; i++) {
			if (!guess_empty[i]) {
				return (i - 1);
			}
		}
		return guess_empty.length - 1;
	}
	
	/**
	 * Routes hardware keys to the same actions as taps. The special codes submit, shuffle, replay
	 * the last word or remove the last guess letter, and are always consumed. Letter keys A to Z
	 * insert the first matching letter button and are consumed whenever the game is running, even
	 * when no button shows that letter. Every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		if (keyCode == 66) {  //  Submit a guess
			Button guess_word_button = (Button) findViewById(R.id.guess_word_button);
			if (guess_word_button.isClickable() && guess_word_button.isEnabled() && !game_over) {
				guess_word_button.performClick();
			}
			return true;
		} else if (keyCode == 62) {  //  Calls for a shuffle
			if (!game_over) {
				((Button) findViewById(R.id.shuffle_button)).performClick();
			}
			return true;
		} else if (keyCode == 59 || keyCode == 60) {  //  Last word
			Button last_word_button = (Button) findViewById(R.id.last_word_button);
			if (last_word_button.isClickable() && last_word_button.isEnabled() && !game_over) {
				last_word_button.performClick();
			}
			return true;
		} else if (keyCode == 67) {  //  Shaves off a single letter
			// The letter is removed by clicking the rightmost filled slot, so
			// removeGuessedLetter's rules apply; the last-word button's state decides whether the
			// key works.
			Button last_word_button = (Button) findViewById(R.id.last_word_button);
			if (last_word_button.isClickable() && last_word_button.isEnabled() && !game_over) {
				int last_guess_location = findLastGuessLoc();
				if (last_guess_location >= 0) {
					guess_letters[last_guess_location].performClick();
				}
			}
			return true;
		} else {  //  Entering a character
			
			String target = "";
			
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_A:
				target = "A";
				break;
			case KeyEvent.KEYCODE_B:
				target = "B";
				break;
			case KeyEvent.KEYCODE_C:
				target = "C";
				break;
			case KeyEvent.KEYCODE_D:
				target = "D";
				break;
			case KeyEvent.KEYCODE_E:
				target = "E";
				break;
			case KeyEvent.KEYCODE_F:
				target = "F";
				break;
			case KeyEvent.KEYCODE_G:
				target = "G";
				break;
			case KeyEvent.KEYCODE_H:
				target = "H";
				break;
			case KeyEvent.KEYCODE_I:
				target = "I";
				break;
			case KeyEvent.KEYCODE_J:
				target = "J";
				break;
			case KeyEvent.KEYCODE_K:
				target = "K";
				break;
			case KeyEvent.KEYCODE_L:
				target = "L";
				break;
			case KeyEvent.KEYCODE_M:
				target = "M";
				break;
			case KeyEvent.KEYCODE_N:
				target = "N";
				break;
			case KeyEvent.KEYCODE_O:
				target = "O";
				break;
			case KeyEvent.KEYCODE_P:
				target = "P";
				break;
			case KeyEvent.KEYCODE_Q:
				target = "Q";
				break;
			case KeyEvent.KEYCODE_R:
				target = "R";
				break;
			case KeyEvent.KEYCODE_S:
				target = "S";
				break;
			case KeyEvent.KEYCODE_T:
				target = "T";
				break;
			case KeyEvent.KEYCODE_U:
				target = "U";
				break;
			case KeyEvent.KEYCODE_V:
				target = "V";
				break;
			case KeyEvent.KEYCODE_W:
				target = "W";
				break;
			case KeyEvent.KEYCODE_X:
				target = "X";
				break;
			case KeyEvent.KEYCODE_Y:
				target = "Y";
				break;
			case KeyEvent.KEYCODE_Z:
				target = "Z";
				break;
			}
			
			// A letter key takes the first button showing that letter, so with two E buttons,
			// pressing E twice uses both.
			if (target.length() > 0 && !game_over) {
				for (int i=0; i < letters.length; i++) {
					if (target.equals(letters[i].getText().toString())) {
						insertGuessedLetter(letters[i]);
						break;
					}
				}
				return true;
			}
			
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * True when any found word has six letters; the scan starts at the end of the list, where the
	 * sorted longest words are.
	 */
	private boolean six_or_all_found() {
		int index;
		
		for (index = possible_list.size() - 1; index >= 0; index--) {
    		if (possible_list.get(index).length() == 6 && possible_found[index]) {
    			return true;
    		}
    	}
		
		return false;
	}
    
}
