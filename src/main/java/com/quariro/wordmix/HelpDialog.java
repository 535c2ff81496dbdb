/*
 * Builds a dialog that shows the help_dialog layout with the title "Help" and a close button. It
 * loads a bundled HTML page from the app's assets into its WebView. All setup happens in the
 * constructor, so the dialog is ready to show once it is built.
 */
package com.quariro.wordmix;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class HelpDialog extends Dialog {
    /**
     * Holds a reference to the dialog itself, because inside the anonymous listener below, this
     * means the listener, not the dialog.
     */
    Dialog myself = this;

    public HelpDialog(Context context) {
        super(context);
        setContentView(R.layout.help_dialog);
        setTitle("Help");

        Button close = (Button) findViewById(R.id.close_dialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myself.dismiss();
            }
        });

        WebView help_text = (WebView) findViewById(R.id.help_webview);
        help_text.loadUrl("file:///android_asset/webdoc/help.html");
    }
}
