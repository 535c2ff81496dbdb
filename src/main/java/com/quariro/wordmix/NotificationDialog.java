/*
 * A dialog that renders the given string as HTML in a WebView and offers a close button. The
 * Runnable member looks up a definition for the stored word through WebInteraction.pullDefinition.
 * If no definition comes back, it uses a fallback message. It then loads the result into the same
 * WebView, with a client that hands any tapped link to an outside ACTION_VIEW activity.
 */
package com.quariro.wordmix;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class NotificationDialog extends Dialog {
	
	Context context;
	/**
	 * Holds the constructor's string, which is both rendered directly and used as the lookup key
	 * by the Runnable.
	 */
	String word;
	Thread t;
	Dialog myself;

	
	
    /**
     * Calls WebView methods, which Android requires on the thread that created the view.
     */
    private Runnable doBackgroundProc = new Runnable() {
    private String results = null;
        @Override
        public void run() {
            // Any exception from the lookup or the WebView calls is caught and dropped, so the
            // dialog keeps whatever content it had.
            try {
                results = WebInteraction.pullDefinition(
                        NotificationDialog.this.context,
                        NotificationDialog.this.word);
                // A null lookup result is replaced so the WebView always gets text to render.
                if (results == null) {
                    results = "Definition not available.";
                }

                WebView webView = (WebView) NotificationDialog.this.findViewById(R.id.notification_webview);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Links open outside the dialog
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        view.getContext().startActivity(intent);
                        // Returning true tells the WebView not to load the URL itself.
                        return true;
                    }
                });
                webView.loadDataWithBaseURL("", results, "text/html", "UTF-8", "");
        } catch(Exception e) {
        }
       }
    };
	   
		public NotificationDialog(Context context, String webcontent) {
			super(context);
			this.context = context;
			this.word = webcontent;
			// Lets the anonymous click listener below refer to the dialog.
			myself = this;
			setContentView(R.layout.notification_dialog);
			setTitle("Word Mix");
			
			Button closeNote = (Button) this.findViewById(R.id.close_dialog);
			closeNote.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					myself.dismiss();
				}
			});


	    	WebView webView = (WebView) findViewById(R.id.notification_webview);
	    	// Renders the constructor's string as UTF-8 HTML.
	    	webView.loadDataWithBaseURL("", word, "text/html", "UTF-8", "");
		}
}
