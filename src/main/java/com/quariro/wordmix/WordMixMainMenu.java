/*
 * Runs the game's main menu: it loads settings from the default preferences and from a private
 * preference file, enables the resume buttons when a saved puzzle or timed game exists, and starts
 * the game activity for new or resumed games. onResume rereads the preferences and checks for
 * saved games again each time the screen comes back. onActivityResult handles the settings screen
 * (request 1) and game results (requests 0 and 2). Every game launch passes the word count, the
 * sound flag, the timed flag and, when resuming, a resume flag as intent extras. A background task
 * fetches a notification and saves its value through the editor that getPrefs stores, and each
 * game-launch handler cancels that task first.
 */
package com.quariro.wordmix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quariro.wordmix.activities.BaseActivity;
import com.quariro.wordmix.analytics.AnalyticsUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The preference fields below are filled by getPrefs, which runs from both onCreate and onResume,
 * so handlers always see the values read at the most recent resume.
 */
public class WordMixMainMenu extends BaseActivity {

	private static final String		PREFS_NAME										= "prefsFileWML";
	private static final String		TAG												= "myactivity";
	private static final String		HELP											= "Word Mix Lite\n\nThe the object of the game is to correctly guess the 6 letter word to move on to the next level.  Try to guess as many other words before time runs out!\n\nHow To Play\nClick the scrambled letters to make a word you want to guess.  Click \"Guess\" to guess your word.  Click the guessed letters to back letters out of your guess.\n\nKeyboard\nSpace = Mix\nEnter = Guess\nBackspace/Delete = Remove Letter\nShift = Last\n-------------\n\nMain Menu Options\nStart Game - Starts a timed game.  Game ends when time runs out.\n\nStart Puzzle - Starts an endless game.  Level will progress when you guess all the words.\n\nHelp - Shows this help screen\n\nSettings - Change settings for the game\n\nDictionaries - Options include common words or advanced dictionary.\n\n--------------\n\nIn Game Options\nMix - Mixes the scrambled letters.\n\nLast - Show the last guessed word.\n\nGuess - Guess the word you created.\n\nHint - Shows a random letter out of the letters available and shows it in the words list.  Note: After you get a hint, you cannot get another hint for 5 successful rounds.\n\nEnd - End the game.\n\nClick on a word to look up the definition.";
	private static final String		ABOUT											= "\n\nBrought to you by:\nExample Studio\n\nFor assistance, please email: \nsupport@examplestudio.example\n\nCopyright 2009-2014 Example Studio";
	private static final String		WEB_ERROR										= "||0||";
	private static final String		CLOUD_KEY										= "YOUR_CLOUD_KEY";

	private static final String		dictpwd											= "YOUR_DICTIONARY_PASSWORD";
	private static final String		dictuname										= "exampleuser";
	private static final String		game_name										= "Word Mix";
	private static final int		HINT_INTERVAL									= 5;
	private static final int		MENU_SETTINGS									= 1;
	private static final int		MENU_ABOUT										= 2;
	private static final int		MENU_HELP										= 3;
	private static final int		MENU_MORE										= 4;
	private static final int		MENU_BUY										= 5;
	private static final int		CHECK_DICTIONARY								= 50;
	private static final int		INAPP_PURCHASE_DIALOG							= 101;
	private static final int		MYITEMS_ACTIVITY								= 102;
	private static final int		SMALL_SCREEN_X									= 240;
	private static final int		SMALL_SCREEN_Y									= 320;
	private static final int		STAT_TIME										= 2000;
	private static final int		INTERVAL										= 1000;
	private static final int		MAXTIME											= 120000;
	private static final int		COLUMNLENGTH									= 9;
	private int						dictionary_version;
	private ArrayList<String>		master_list;
	private ArrayList<String>		possible_list;
	private HashMap<Integer, Integer>		SCORING;
	private String					HS_FILE;

	private SharedPreferences		prefs;
	private int						theme_pref										= 0;
	private String					dictionary_type;
	private String					dictionary_pref;
	private boolean					soundon;
	private int						total_words_found;
	private boolean					adshown;
	private String					notification_value								= "";
	private ProgressDialog			pd;
	private boolean					do_update_dictionary							= false;
	private boolean					check_for_update_return							= false;
	private int						db_new_version									= 0;
	private FirebaseAnalytics analytics;
	private SharedPreferences		file_prefs;
	private SharedPreferences.Editor	editor;
	private int						dictionary_check;
	private boolean					feintOffered;
	private boolean					firstFeint;
	private GetNotificationsTask	notificationsTask;

	/**
	 * Back finishes the menu at once and returns true, so the superclass never sees that key;
	 * every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Request codes: 0 is a game started from this menu, 1 is the settings screen, and 2 resumes a
	 * timed game.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (resultCode == RESULT_OK) {
				if (data.getStringExtra("parent") != null) {
					if (data.getStringExtra("parent").equals("login")) {
					}

				}

			}
		}

		if (requestCode == 1) {
			// The theme is stored as a numeric string with a default of "2" and compared with the
			// value getPrefs cached; for example, a cached 2 and a new "0" give 0 != 2, so the
			// theme is switched.
			int theme = Integer.parseInt(prefs.getString("themePref", "2"));
			if (theme_pref != theme) {
				Utils.changeToTheme(this, theme);
			}

		} else if (resultCode == RESULT_OK && requestCode == 0) {
			// Both extras default to true, so a returned intent without them enables the timed
			// resume button.
			boolean state_saved = data.getBooleanExtra("statesaved", true);
			if (state_saved) {
				if (data.getBooleanExtra("timed", true)) {
					((Button) findViewById(R.id.resume_timed_button)).setEnabled(true);
				} else {
					((Button) findViewById(R.id.resume_puzzle_button)).setEnabled(true);
				}
			}

		} else if (resultCode == RESULT_OK && requestCode == 2) {
			// resume game
			Intent intent = new Intent(getBaseContext(), WordMixGame.class);
			// A resume sends the new-game extras plus resume=true but sets no action, and it uses
			// request code 0 so the saved-state handling above runs when the game returns.
			intent.putExtra("numwords", total_words_found);
			intent.putExtra("sound", soundon);
			intent.putExtra("timed", true);
			intent.putExtra("resume", true);
			startActivityForResult(intent, 0);

		}

	}

	private void showHelp() {
		HelpDialog alert = new HelpDialog(this);
		alert.show();

	}

	/**
	 * If the package lookup fails, version stays empty and the dialog still opens with the name
	 * and the about text.
	 */
	private void showAbout() {
		String version = "";
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// not going to happen
		}

		// The message is built as the game name, " Lite", a blank line, the version and then the
		// ABOUT text.
		new AlertDialog.Builder(this).setMessage(game_name+" Lite\n\n"+version + ABOUT).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).show();
	}

	private void showSettings() {
		Intent intent = new Intent(getBaseContext(), Preferences.class);
		// Request code 1 makes onActivityResult compare the theme again when the settings screen
		// closes.
		startActivityForResult(intent, 1);
	}

	private void getPrefs() {

		// Two stores are used: the default preferences for user settings and counters, and the
		// private PREFS_NAME file for the resume flags that checkResumeButtons reads.
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		file_prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		// The theme preference must hold a numeric string, or parseInt throws.
		theme_pref = Integer.parseInt(prefs.getString("themePref", "2"));
		dictionary_type = prefs.getString("dictionary_type", "common");
		dictionary_pref = prefs.getString("dictionaryPref", "common");
		// A stored value of "ospd" is treated as "advanced" for both dictionary keys; any other
		// value is kept as it is.
		if (dictionary_type.equals("ospd")) {
			dictionary_type = "advanced";
		}
		if (dictionary_pref.equals("ospd")) {
			dictionary_pref = "advanced";
		}
		soundon = prefs.getBoolean("soundPref", true);
		total_words_found = prefs.getInt("total_words_found", 0);
		adshown = prefs.getBoolean("adshown", false);
		feintOffered = prefs.getBoolean("feintOffered", false);
		firstFeint = prefs.getBoolean("firstFeint", false);
		// The default "-100" is what GetNotificationsTask compares with the server value when
		// nothing has been stored yet.
		notification_value = prefs.getString("notification_value", "-100");
		// While feintOffered is false, every call sets firstFeint to true again and saves it.
		if (!feintOffered) {
			firstFeint = true;
			editor = prefs.edit();
			editor.putBoolean("firstFeint", true);
			editor.commit();
		}

		dictionary_version = prefs.getInt("dictionary_version", 0);

		// Counts calls to getPrefs and saves the count each time; a fresh launch runs it twice, so
		// a stored 0 becomes 1 in onCreate and 2 in onResume.
		dictionary_check = prefs.getInt("dictionary_check", 0) + 1;

		// The editor stays in a field, and GetNotificationsTask writes through it, so getPrefs
		// must run before that task.
		editor = prefs.edit();
		editor.putInt("dictionary_check", dictionary_check);
		editor.commit();
	}

	/**
	 * The puzzle argument only changes the wording; confirming always starts a timed game.
	 */
	private void startGameAlert(boolean puzzle) {
		String what;
		if (puzzle) {
			what = "puzzle game";
		} else {
			what = "game";
		}
		new AlertDialog.Builder(this).setMessage("Are you sure you want to start a NEW " + what + "?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(getBaseContext(), WordMixGame.class);
				intent.setAction("com.quariro.wordmix.RUN_GAME");
				intent.putExtra("numwords", total_words_found);
				intent.putExtra("timed", true);
				intent.putExtra("sound", soundon);
				startActivityForResult(intent, 0);

				dialog.cancel();
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).show();
	}

	/**
	 * Same as startGameAlert, except that confirming starts an untimed game (timed=false).
	 */
	private void startPuzzleAlert(boolean puzzle) {
		String what;
		if (puzzle) {
			what = "puzzle game";
		} else {
			what = "game";
		}
		new AlertDialog.Builder(this).setMessage("Are you sure you want to start a NEW " + what + "?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(getBaseContext(), WordMixGame.class);
				intent.setAction("com.quariro.wordmix.RUN_GAME");
				intent.putExtra("numwords", total_words_found);
				intent.putExtra("timed", false);
				intent.putExtra("sound", soundon);
				startActivityForResult(intent, 0);

				dialog.cancel();
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).show();

	}

	/**
	 * Reads every line and joins them with no separator, so "a\nb" gives "ab"; the reader uses the
	 * platform default charset.
	 */
	private String generateString(InputStream in) {
		InputStreamReader inputStreamReader = new InputStreamReader(in);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			// An IOException ends the loop, and the text read up to that point is still returned.
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Also assigned in getPrefs; it is set here first, ahead of the layout setup.
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		analytics = FirebaseAnalytics.getInstance(getApplicationContext());
		// The volume keys change the game sound rather than the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.main);
		((Button) findViewById(R.id.start_game_button)).setOnClickListener(startGameClickListener);
		((Button) findViewById(R.id.start_puzzle_button)).setOnClickListener(startPuzzleClickListener);

		// Both resume buttons start disabled, and checkResumeButtons in onResume turns them on
		// when a saved game is found.
		Button timed_button = (Button) findViewById(R.id.resume_timed_button);
		timed_button.setOnClickListener(resumeTimedClickListener);
		timed_button.setEnabled(false);

		Button puzzle_button = (Button) findViewById(R.id.resume_puzzle_button);
		puzzle_button.setOnClickListener(resumePuzzleClickListener);
		puzzle_button.setEnabled(false);

		((Button) findViewById(R.id.leader_button)).setOnClickListener(startLeaderClickListener);
		((Button) findViewById(R.id.profile_button)).setOnClickListener(settingsButtonClickListener);

		((Button) findViewById(R.id.facebook_button)).setOnClickListener(facebookClickListener);
		((Button) findViewById(R.id.twitter_button)).setOnClickListener(twitterClickListener);
		((Button) findViewById(R.id.website_button)).setOnClickListener(websiteClickListener);
		((Button) findViewById(R.id.gplus_button)).setOnClickListener(gplusClickListener);
		
		
		// This fills file_prefs and the cached settings before any click handler or
		// checkResumeButtons can read them.
		getPrefs();

		// the emulator flag is read but not acted on
		getResources().getBoolean(R.bool.emulator);

	}

	@Override
	public void onPause() {
		super.onPause();
		// The task is cancelled when leaving the screen, so its dialog cannot open over another
		// activity; onCancelled also clears its flag.
		if (notificationsTask != null) {
			notificationsTask.cancel(true);
		}

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * The cached flags in file_prefs are checked first; only when a flag is false is the database
	 * queried, with 0 for the puzzle state and 1 for the timed state. This method never resets a
	 * flag or disables a button.
	 */
	private void checkResumeButtons() {

		boolean resume_timed = file_prefs.getBoolean("resume_timed", false);
		boolean resume_puzzle = file_prefs.getBoolean("resume_puzzle", false);

		Cursor cursor;
		if (!resume_puzzle) {
			cursor = ((WordMixApplication) this.getApplication()).getDb().getState(0);
			// A state row enables the button and saves the flag, so later resumes skip the
			// database query.
			if (cursor != null && cursor.moveToFirst()) {
				((Button) findViewById(R.id.resume_puzzle_button)).setEnabled(true);
				SharedPreferences.Editor file_editor = file_prefs.edit();
				file_editor.putBoolean("resume_puzzle", true);
				file_editor.commit();
				cursor.close();
			}
			// Closes the cursor when moveToFirst returned false, because the branch above closes
			// it only when a row was found.
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}

			}

		} else {
			((Button) findViewById(R.id.resume_puzzle_button)).setEnabled(true);
		}

		if (!resume_timed) {
			cursor = ((WordMixApplication) this.getApplication()).getDb().getState(1);
			if (cursor != null && cursor.moveToFirst()) {
				((Button) findViewById(R.id.resume_timed_button)).setEnabled(true);
				SharedPreferences.Editor file_editor = file_prefs.edit();
				file_editor.putBoolean("resume_timed", true);
				file_editor.commit();
				cursor.close();
			}
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}

			}

		} else {
			((Button) findViewById(R.id.resume_timed_button)).setEnabled(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// getPrefs runs first because checkResumeButtons reads file_prefs, which getPrefs assigns.
		getPrefs();
		checkResumeButtons();

	}

	/**
	 * Returns true for the five menu ids added in onCreateOptionsMenu; any other id returns false.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean val = false;
		switch (item.getItemId()) {
		case MENU_ABOUT:
			showAbout();
			val = true;
			break;
		case MENU_HELP:
			showHelp();
			val = true;
			break;
		case MENU_SETTINGS:
			showSettings();
			val = true;
			break;
		case MENU_MORE:
			loadMore();
			val = true;
			break;
		case MENU_BUY:
			loadBuy();
			val = true;
			break;
		}
		return val;
	}

	private OnClickListener startGameClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (notificationsTask != null) {
				notificationsTask.cancel(true);
			}

			// The resume button state stands in for "a timed game is saved": when it is enabled
			// the user is asked to confirm, and otherwise the game starts directly with the same
			// extras.
			boolean timed_saved = ((Button) findViewById(R.id.resume_timed_button)).isEnabled();
			if (timed_saved) {
				WordMixMainMenu.this.startGameAlert(false);
			} else {
				Intent intent = new Intent(v.getContext(), WordMixGame.class);
				intent.setAction("com.quariro.wordmix.RUN_GAME");
				intent.putExtra("numwords", total_words_found);
				intent.putExtra("timed", true);
				intent.putExtra("sound", soundon);
				startActivityForResult(intent, 0);
			}
		}
	};

	private OnClickListener startPuzzleClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (notificationsTask != null) {
				notificationsTask.cancel(true);
			}
			// Same flow as the timed start, keyed on the puzzle resume button and starting with
			// timed=false.
			boolean puzzle_saved = ((Button) findViewById(R.id.resume_puzzle_button)).isEnabled();
			if (puzzle_saved) {
				WordMixMainMenu.this.startPuzzleAlert(true);
			} else {
				Intent intent = new Intent(v.getContext(), WordMixGame.class);
				intent.setAction("com.quariro.wordmix.RUN_GAME");
				intent.putExtra("numwords", total_words_found);
				intent.putExtra("timed", false);
				intent.putExtra("sound", soundon);
				startActivityForResult(intent, 0);
			}
		}
	};

	private OnClickListener helpClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showHelp();
		}
	};
	private OnClickListener moreClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			loadMore();
		}
	};
	private OnClickListener buyClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			loadBuy();

		}
	};
	
	
	/**
	 * Each link button opens a fixed web address with ACTION_VIEW; startActivity throws
	 * ActivityNotFoundException when no app can handle it.
	 */
	private OnClickListener facebookClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/pages/Example-Studio/000000000000000"));
			startActivity(intent);
		}
	};
	
	private OnClickListener twitterClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/examplestudio"));
			startActivity(intent);
		}
	};
	
	private OnClickListener websiteClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.examplestudio.example"));
			startActivity(intent);
		}
	};
	
	private OnClickListener gplusClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/0/000000000000000000000/"));
			startActivity(intent);
		}
	};

	/**
	 * It only cancels the notification task and starts nothing.
	 */
	private OnClickListener startLeaderClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (notificationsTask != null) {
				notificationsTask.cancel(true);
			}
		}
	};
	private OnClickListener settingsClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			showSettings();
		}
	};
	private OnClickListener resumeTimedClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (notificationsTask != null) {
				notificationsTask.cancel(true);
			}

			// A resume sets no intent action, unlike a new game, and adds resume=true.
			Intent intent = new Intent(v.getContext(), WordMixGame.class);
			intent.putExtra("numwords", total_words_found);
			intent.putExtra("sound", soundon);
			intent.putExtra("timed", true);
			intent.putExtra("resume", true);
			startActivityForResult(intent, 0);

		}
	};
	private OnClickListener resumePuzzleClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (notificationsTask != null) {
				notificationsTask.cancel(true);
			}
			Intent intent = new Intent(v.getContext(), WordMixGame.class);
			intent.putExtra("numwords", total_words_found);
			intent.putExtra("sound", soundon);
			intent.putExtra("timed", false);
			intent.putExtra("resume", true);
			startActivityForResult(intent, 0);

		}

	};

	private OnClickListener settingsButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A new popup is built on every tap, and its items appear in the order addActionItem
			// is called.
			QuickAction mQuickAction = new QuickAction(v);

			ActionItem settingsAction = new ActionItem();
			settingsAction.setIcon(v.getContext().getResources().getDrawable(R.drawable.ic_settings));
			settingsAction.setTitle("Settings");
			settingsAction.setOnClickListener(settingsClickListener);

			ActionItem myAction = new ActionItem();
			myAction.setIcon(v.getContext().getResources().getDrawable(R.drawable.ic_items));
			myAction.setTitle("My Items");
			myAction.setOnClickListener(myitemsClickListener);

			ActionItem goodiesAction = new ActionItem();
			goodiesAction.setIcon(v.getContext().getResources().getDrawable(R.drawable.ic_cart));
			goodiesAction.setTitle("Purchase Items");
			goodiesAction.setOnClickListener(goodiesClickListener);

			ActionItem exitAction = new ActionItem();
			exitAction.setIcon(v.getContext().getResources().getDrawable(R.drawable.ic_exit));
			exitAction.setTitle("Exit");
			exitAction.setOnClickListener(exitClickListener);

			ActionItem helpAction = new ActionItem();
			helpAction.setIcon(v.getContext().getResources().getDrawable(R.drawable.ic_help));
			helpAction.setTitle("Help");
			helpAction.setOnClickListener(helpClickListener);

			ActionItem moreAction = new ActionItem();
			moreAction.setIcon(v.getContext().getResources().getDrawable(R.drawable.logo_40x40));
			moreAction.setTitle("More Apps!");
			moreAction.setOnClickListener(moreClickListener);
			
			ActionItem buyAction = new ActionItem();
			buyAction.setIcon(v.getContext().getResources().getDrawable(R.drawable.ic_noads));
			buyAction.setTitle("Remove Ads!");
			// Remove Ads uses the same listener as Purchase Items.
			buyAction.setOnClickListener(goodiesClickListener);

			ActionItem profileAction = new ActionItem();
			profileAction.setIcon(v.getContext().getResources().getDrawable(R.drawable.profile));
			profileAction.setTitle("Profile");
			profileAction.setOnClickListener(profileClickListener);

			mQuickAction.addActionItem(myAction);
			mQuickAction.addActionItem(goodiesAction);
			mQuickAction.addActionItem(profileAction);
			mQuickAction.addActionItem(settingsAction);
			mQuickAction.addActionItem(helpAction);
			mQuickAction.addActionItem(moreAction);
			
			// item 4 is the no-ads purchase
			boolean isnoAds = ((WordMixApplication) WordMixMainMenu.this.getApplication()).getDb().isItemAlreadyInInventory(4);
			// The Remove Ads item is offered only while the inventory lacks item 4.
			if (!isnoAds) {
				mQuickAction.addActionItem(buyAction);
			}

			// Exit is always added last, so it ends the popup list.
			mQuickAction.addActionItem(exitAction);
			mQuickAction.show();
		}
	};

	private OnClickListener profileClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	private OnClickListener goodiesClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private OnClickListener exitClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private OnClickListener myitemsClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Opens the store page for this package by its package name in the query.
	 */
	private void loadBuyAmazon() {

		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.quariro.wordmix"));
		startActivity(i);
	}

	private void loadMoreAmazon() {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.quariro.wordmix&showAll=1"));
		startActivity(i);
	}
	/**
	 * Sends a custom action carrying a product extra; with no activity registered for that action,
	 * startActivity throws ActivityNotFoundException.
	 */
	private void loadMoreBN(){
		 Intent intent = new Intent();
		 intent.setAction("com.bn.sdk.shop.details");
		 intent.putExtra("product_details_ean","2940043350251");
		 startActivity(intent);
	}
	private void loadMore() {
		// The analytics call is wrapped so that any failure while logging still lets the link
		// open.
		try{
			Bundle bundle = AnalyticsUtil.generateDefaultBundle();
			bundle = AnalyticsUtil.add(bundle, "Button Click", "Load More");
			analytics.logEvent("action", bundle);	
		}catch (Exception e){
			
		}
		// The address comes from the more_apps string resource.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps)));
		startActivity(i);
	}

	private void loadBuy() {
		try{
			Bundle bundle = AnalyticsUtil.generateDefaultBundle();
			bundle = AnalyticsUtil.add(bundle, "Button Click", "Buy/Upgrade");
			analytics.logEvent("action", bundle);	
		}catch (Exception e){
			
		}

		// Opens a store search for this package name.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=pname:\"com.quariro.wordmix\""));
		startActivity(i);
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		// Every item uses order 0, so they keep the order in which they are added; their ids match
		// the cases in onOptionsItemSelected.
		menu.add(0, MENU_ABOUT, 0, "About").setIcon(android.R.drawable.ic_menu_info_details);
		menu.add(0, MENU_HELP, 0, "Help").setIcon(android.R.drawable.ic_menu_help);
		menu.add(0, MENU_BUY, 0, "Remove Ads!");
		menu.add(0, MENU_MORE, 0, "More Games");
		menu.add(0, MENU_SETTINGS, 0, "Settings").setIcon(android.R.drawable.ic_menu_preferences);
		return true;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// nothing is saved and the superclass is not called
	}

	public void updateItems() {
	}

	@Override
	public void updateQuantity() {

	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates the
	 * activity.
	 */
	private Handler	handler				= new Handler();

	private void checkForUpdates() {
	}

	private void showUserWelcome() {
	}

	/**
	 * A notification counts as new only when the server value is non-null, is not "-1" and differs
	 * from notification_value. For example, a stored "-100" and a server "7" save "7", pull the
	 * text and return 1. The in-memory field changes only when getPrefs runs again, and then a
	 * server "7" matches.
	 */
	private class GetNotificationsTask extends AsyncTask<String, Void, Integer> {
		private boolean newnote			= false;
		private String	note;

		@Override
		protected Integer doInBackground(String... params) {
			try {
				int ok_return = -1;
				String check = WebInteraction.isNewNotification(WordMixMainMenu.this);
				// The check and pull run on a background thread and use the activity as context.
				if (check != null && !notification_value.equals(check) && !check.equals("-1")) {
					newnote = true;
					editor.putString("notification_value", check);
					editor.commit();
					note = WebInteraction.pullNotification(WordMixMainMenu.this);
					ok_return = 1;
				}
				return ok_return;
			} catch (Exception e) {
				// Any exception, and even an OutOfMemoryError, gives -1, so onPostExecute shows
				// nothing.
				return -1;
			} catch (OutOfMemoryError e) {
				return -1;
			}
		}

		@Override
		protected void onCancelled() {
			// Clears the flag so no dialog appears for a cancelled fetch.
			newnote = false;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A dialog needs both a positive result and newnote; a result of -1 shows nothing.
			if (result > 0 && newnote) {
				new NotificationDialog(WordMixMainMenu.this, note).show();
			}
		}

		@Override
		protected void onPreExecute() {

		}

	}

	/**
	 * Each call creates a new task, because an AsyncTask can run only once; the field keeps the
	 * latest one so that onPause and the launch handlers can cancel it.
	 */
	private void checkForNotifications() {
		notificationsTask = new GetNotificationsTask();
		notificationsTask.execute();
	}
}
