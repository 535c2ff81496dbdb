/*
 * Shows one word's dictionary definition in a WebView. The page's base URL comes from the user's
 * dictionary preference and its suffix is the word passed in the launching intent. onCreate reads
 * the preference, wires the close button and error toasts, and starts the load. onStop halts
 * loading and onDestroy releases the WebView. A progress dialog is shown or dismissed across pause
 * and resume while a background thread is alive.
 */
package com.quariro.wordmix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WordMixDefinition extends Activity {

	private final static String TAG = "wordmixsdefinition";
	private Button close_button = null;
	private final static String URL_ENG = "https://www.merriam-webster.com/dictionary/";
	private final static String URL_ENG2 = "https://services.aonaware.com/DictService/Default.aspx?action=define&dict=*&query=";
	private final static String URL_ITALIAN = "https://dictionary.reverso.net/italian-english/";
	private ProgressDialog pd;
	private Thread thread;
	private String word;
	private String URL = "";

	private View.OnClickListener closeButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	/*
	 * The background processing should be done in this Runnable function
	 */
	private Runnable doBackgroundProc = new Runnable() {
		private String datastring = null;
		// Loads the page and ignores any exception, then dismisses the progress dialog on the UI
		// thread, where dialogs must be touched.
		@Override
		public void run() {
			try {
				WebView wv = ((WebView) findViewById(R.id.definition_view));
				wv.getSettings().setJavaScriptEnabled(true);
                wv.loadUrl(URL + word);
			} catch (Exception e) {
			}
			runOnUiThread(new Runnable() {
				public void run() {
					pd.dismiss();
				}
			});
		}
	};

	/**
	 * Reads the 'dictionaryPref' key from the default shared preferences. Only the value 'italian'
	 * selects the Italian base; any other value, including the 'common' default, selects the
	 * English one.
	 */
	private void getPrefs() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		String dictpref = settings.getString("dictionaryPref", "common");
		if (dictpref.equals("italian")) {
			 URL = URL_ITALIAN;
		} else {
			URL = URL_ENG;
		}
	}
	/**
	 * Concatenates every line without separators, because readLine strips line terminators, so
	 * "a\nb" becomes "ab". A read error is logged and the text read so far is returned. The stream
	 * is closed either way.
	 */
	private String generateString(InputStream stream) {
		InputStreamReader reader = new InputStreamReader(stream);
		BufferedReader buffer = new BufferedReader(reader);
		StringBuilder sb = new StringBuilder();

		try {
			String cur;
			while ((cur = buffer.readLine()) != null) {
				sb.append(cur);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

		WebView wv = ((WebView) findViewById(R.id.definition_view));
		// Stops any page load still in progress once the activity is no longer visible.
		wv.stopLoading();
	}

	@Override
	public void onDestroy() {
		WebView wv = ((WebView) findViewById(R.id.definition_view));
		// Destroys the WebView so its resources are released along with the activity.
		wv.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		if (pd != null && thread != null) {
			pd.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the dialog again only while the background thread is still running and no dialog
		// exists yet.
		if (thread != null && pd == null && thread.isAlive()) {
			pd = ProgressDialog.show(this, null, "Loading Definition", true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.onActivityCreateSetTheme(this);
		setContentView(R.layout.definition);

		word = "";

		getPrefs();

		close_button = (Button) findViewById(R.id.close_button);
		close_button.setOnClickListener(closeButtonClickListener);

		// If the intent has no "word" extra, this is null, and the URL concatenation then appends
		// the text "null".
		word = this.getIntent().getStringExtra("word");

		final Activity activity = this;
		WebView wv = (WebView) findViewById(R.id.definition_view);
		wv.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
			}
		});
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(URL + word);
	}

	private void findWord(String word) {
		final Activity activity = this;
		WebView wv = ((WebView) findViewById(R.id.definition_view));

		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// WebView reports progress from 0 to 100; the value is multiplied by 1000 before
				// it is passed to the activity's progress indicator.
				activity.setProgress(progress * 1000);
			}
		});

		wv.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(activity, "Oh no! " + description,
						Toast.LENGTH_SHORT).show();
			}
		});
		
		wv.loadUrl(URL + word);
	}
}
