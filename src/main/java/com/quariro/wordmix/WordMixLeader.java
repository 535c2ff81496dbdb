/*
 * Leaderboard screen: a spinner lists board names, and picking one maps the name to a board id and
 * resets the score list to a single "Loading..." row. On start it hides the ad view when inventory
 * item 4 is owned; otherwise it hands the view to an AdHandler, which is created in onCreate and
 * destroyed in onDestroy. In landscape the window turns fullscreen on resume. The close button
 * returns RESULT_OK to the caller and finishes.
 */
package com.quariro.wordmix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordMixLeader extends Activity {

	private AdHandler adHandler;

	private final static String TAG = "wordmixsleader";
	private final static String PREFS_NAME = "prefsFileWML";
	private final static String TWOMIN_FEINT = "541284";
	private final static String PUZZLE_FEINT = "544284";
	private final static String OVERALL_FEINT = "541274";

	private final static int MENU_ORIG = 0;
	private final static int MENU_FEINT = 1;

	/**
	 * Maps spinner labels to board ids. The map is wrapped as unmodifiable, so this shared static
	 * state cannot change.
	 */
	private final static Map<String, String> BOARDS = createBoardsMap();
	private final static List<String> BOARDSLIST = createBoardList();

	private static Map<String, String> createBoardsMap() {
		Map<String, String> myMap = new HashMap<String, String>();
		myMap.put("Timed", "LeaderboardTimed");
		myMap.put("Puzzle", "LeaderboardPuzzle");
		return Collections.unmodifiableMap(myMap);
	}

	/**
	 * The order of this list sets the order of the spinner entries.
	 */
	private static List<String> createBoardList() {
		List<String> myList = new ArrayList<String>();
		myList.add("Timed");
		myList.add("Puzzle");
		return myList;
	}

	private FirebaseAnalytics analytics;
	private SharedPreferences settings;

	private View.OnClickListener closeButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// The result intent targets WordMixGame, and the caller receives it with RESULT_OK.
			Intent i = new Intent(v.getContext(), WordMixGame.class);
			setResult(RESULT_OK, i);
			finish();
		}
	};

	private void getPrefs() {
		// Mode 0 is MODE_PRIVATE, so only this app can read the file.
		settings = getSharedPreferences(PREFS_NAME, 0);

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
	}

	/**
	 * Replaces the list adapter with a one-row placeholder each time a board is chosen.
	 */
	private void pullBoard(final String board) {

		ListView lv = (ListView) findViewById(R.id.scores_list_view);

		List<String> scoreStringArray = Arrays.asList("Loading...");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, scoreStringArray);
		lv.setAdapter(adapter);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		getPrefs();

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		// A display wider than it is tall counts as landscape. There the window goes fullscreen,
		// and the force-not-fullscreen flag is cleared so it cannot override that.
		if (width > height) { // handle orientation change
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		View adView = findViewById(getResources().getIdentifier("adview", "id", getBaseContext().getPackageName()));

		// Item 4 in the purchase database suppresses ads. The view is looked up by resource name,
		// so a layout without 'adview' skips both branches.
		if(((WordMixApplication)getApplication()).getDb().isItemAlreadyInInventory(4) && adView != null) {
			adView.setVisibility(View.GONE);
		}else if (adView != null){
			// A NullPointerException from the ad handler is caught and ignored, which leaves the
			// ad unloaded.
			try {
				adHandler.setAdView(adView);
				adHandler.loadAd();
			} catch (NullPointerException npe){

			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Checks all direct children first, then recurses into each child ViewGroup in order. It
	 * returns the first view whose class equals clazz exactly, so subclasses do not match, and
	 * null if none does. For children [LinearLayout holding a Button, Button], the second, direct
	 * Button is returned.
	 */
	private static View findFirstDescendantOfType(ViewGroup parent,
			Class<? extends View> clazz) {
		// keep track of child index
		int child = 0;

		// Did we find the desired view yet?
		View result = null;

		// Get child count
		int count = parent.getChildCount();

		// Look at children
		while (result == null && child < count) {
			// Get child
			View childView = parent.getChildAt(child);

			// Desired child?
			if (childView.getClass().equals(clazz)) {
				result = childView;
			}

			// Next child
			++child;
		}

		// Keep looking in heretofore unexamined descendants
		if (result == null && count > 0) {
			// Reset
			child = 0;

			// Look at children
			while (result == null && child < count) {
				// Get child
				View childView = parent.getChildAt(child);

				// Another layer?
				if (childView instanceof ViewGroup) {
					result = findFirstDescendantOfType((ViewGroup) childView,
							clazz);
				}

				// Next child
				++child;
			}
		}

		return result;
	}

	@Override
	protected void onDestroy() {
		// The WebView may be absent from the layout, hence the null check. Child views are removed
		// before the WebView is destroyed.
		WebView wv = ((WebView) findViewById(R.id.leader_view));
		if (wv != null) {
			wv.removeAllViews();
			wv.destroy();
		}
		// adHandler is created in onCreate, so it exists by the time onDestroy runs.
		adHandler.destroy();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.onActivityCreateSetTheme(this);
		setContentView(R.layout.leader);

		adHandler = new AdHandler();
		analytics = FirebaseAnalytics.getInstance(getApplicationContext());

		Button close_button = (Button) findViewById(R.id.close_button);
		close_button.setOnClickListener(closeButtonClickListener);

		Button update_score = (Button) findViewById(R.id.update_score_button);
		update_score.setVisibility(View.GONE);

		Spinner boardSpinner = (Spinner) findViewById(R.id.board_spinner);
		boardSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						String selectedItem = parentView.getItemAtPosition(
								position).toString();
						String board = BOARDS.get(selectedItem);

						pullBoard(board);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					}

				});

		boardSpinner.setAdapter(new BoardRowAdapter(this, BOARDSLIST));
		RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.leader_layout);
		// Color 0 is fully transparent and clears any earlier background before the background
		// resource is set.
		rl_content.setBackgroundColor(0);

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		if (width > height) { // handle orientation change
			rl_content.setBackgroundResource(Utils.getBackground());
		} else {
			rl_content.setBackgroundResource(Utils.getBackground());
		}

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {	
		super.onRestoreInstanceState(savedInstanceState);
	}
}
