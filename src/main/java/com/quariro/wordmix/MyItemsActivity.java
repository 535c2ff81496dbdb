/*
 * A screen that lists how many Retries, Super Hints and Timer Boosts the player holds. onCreate
 * reads the counts once from the application's shared DBAdapter and fills the three quantity
 * labels. It also makes each item name tappable to open an explanation dialog, and it wires the
 * close and purchase buttons. When a child activity returns RESULT_OK, onActivityResult calls
 * refreshData, which reads the database again and rewrites only the three counts.
 */
package com.quariro.wordmix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MyItemsActivity extends Activity {
    /**
     * Request code for a child activity; onActivityResult below looks only at the result code and
     * ignores the request code.
     */
    private static final int PURCHASE_ACTIVITY = 101;
    private View.OnClickListener purchaseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Closes the screen and reports RESULT_CANCELED to whichever activity started this one for a
     * result.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyItemsActivity.this.setResult(RESULT_CANCELED);
            MyItemsActivity.this.finish();
        }
    };


    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            refreshData();
        }
    }

    /**
     * Takes a fresh MyItems snapshot from the database and rewrites only the quantity labels; the
     * names and listeners set in onCreate stay as they are. It needs the layout from onCreate to
     * be in place, or findViewById returns null.
     */
    private void refreshData() {
        DBAdapter db = ((WordMixApplication) getApplication()).getDb();
        MyItems items = db.getMyItems();
        TextView t;
        t = (TextView) findViewById(R.id.retries_quant);
        // The count goes through String.valueOf because passing a bare int to setText would be
        // read as a string resource id.
        t.setText(String.valueOf(items.getRetries()));
        t = (TextView) findViewById(R.id.hints_quant);
        t.setText(String.valueOf(items.getHints()));
        t = (TextView) findViewById(R.id.extratime_quant);
        t.setText(String.valueOf(items.getTime()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before every findViewById below, since those lookups search this layout.
        setContentView(R.layout.my_items_dialog);
        DBAdapter db = ((WordMixApplication) getApplication()).getDb();

        Button cancel = (Button) this.findViewById(R.id.close_myitems_button);
        cancel.setOnClickListener(this.cancelClickListener);

        // The counts are read once here; later changes to the database show up only through
        // refreshData.
        MyItems items = db.getMyItems();
        TextView t;
        t = (TextView) findViewById(R.id.retries_name);
        t.setText("Retries");
        // Tapping an item's name opens a dialog that explains that item, and its Close button only
        // dismisses it; the hints and timer labels below follow the same pattern.
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(MyItemsActivity.this);
                alert.setTitle("Retries");
                alert.setMessage("Lose a level?  A Retry is to the rescue!  If you lose a level, you will be presented with the option to \"Retry\".  This will start a new level, but will not erase your score!");
                alert.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });
        // These quantity ids are the same ones refreshData rewrites, so the two places must stay
        // in step.
        t = (TextView) findViewById(R.id.retries_quant);
        t.setText(String.valueOf(items.getRetries()));

        t = (TextView) findViewById(R.id.hints_name);
        t.setText("Super Hints");
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(MyItemsActivity.this);
                alert.setTitle("Super Hints");
                alert.setMessage("Better than the normal hint button.  This helper will allow you to press the \"Hint\" button multiple times per level revealing more and more letters!  No limits!  One caveat though...any words completely revealed will not count towards your score.");
                alert.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });
        t = (TextView) findViewById(R.id.hints_quant);
        t.setText(String.valueOf(items.getHints()));

        t = (TextView) findViewById(R.id.extratime_name);
        t.setText("Timer Boosts");
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(MyItemsActivity.this);
                alert.setTitle("Timer Boosts");
                alert.setMessage("When time is running low, take advantage of a Timer Boost to add 30 seconds to the time.  A \"Boost!\" button will appear when 30 seconds or less is left on the timer.  Press it to add another 30 seconds.");
                alert.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });
        t = (TextView) findViewById(R.id.extratime_quant);
        t.setText(String.valueOf(items.getTime()));

        Button b = (Button) this.findViewById(R.id.purchase_items_button);
        // Forced visible here whatever the layout's default visibility is.
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(this.purchaseClickListener);
    }


    /**
     * Returning to this screen does not reload the counts; only onActivityResult with RESULT_OK
     * does.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Makes the dynamic_content container visible without changing what it holds.
     */
    private void showListView() {
        RelativeLayout l = (RelativeLayout) this.findViewById(R.id.dynamic_content);
        l.setVisibility(View.VISIBLE);
    }
}
