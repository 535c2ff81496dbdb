/*
 * Shows an optional progress dialog, runs one DataSyncTask's processSync directly on this task's
 * worker thread, then dismisses the dialog and notifies the listener if one is set. The inner
 * DataSyncTask is never executed, so its own dialog and callback never run, and only this task's
 * listener is called. Failures in showing or dismissing the dialog are swallowed so the sync and
 * the callback still proceed.
 */
package com.quariro.wordmix.state;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.quariro.wordmix.DBAdapter;
import com.quariro.wordmix.DataSyncListener;

public class UserSyncTask extends AsyncTask<Void, Void, Integer> {

    private DBAdapter db;
    private SharedPreferences prefs;
    private boolean enable_dialog = true;
    private ProgressDialog dialog;

    private Context context;
    private Object client;

    private DataSyncListener mListener;

    public UserSyncTask(Context context, SharedPreferences prefs, DBAdapter db, Object client, DataSyncListener listener) {
        this.prefs = prefs;
        this.db = db;

        this.context = context;
        this.client = client;

        this.mListener = listener;
    }

    // Variant without a completion callback
    public UserSyncTask(Context context, SharedPreferences prefs, DBAdapter db, Object client) {
        // This constructor never sets mListener, so it stays null until setListener is called, and
        // until then onPostExecute skips the callback.
        this.prefs = prefs;
        this.db = db;

        this.context = context;
        this.client = client;
    }

    public void enableDialog(boolean val) {
        enable_dialog = val;

    }

    /**
     * Unlike onPreExecute, this builds a dialog even when val is false, which leaves an unshown
     * dialog that onPostExecute skips because it is not showing.
     */
    public void enableDialog(Context context, boolean val) {
        enable_dialog = val;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Show the modal sync dialog
        dialog = new ProgressDialog(context);
        dialog.setMessage("Syncing data...");
        dialog.setCancelable(false);

        if (enable_dialog) {
            if(getStatus() == AsyncTask.Status.RUNNING) {
                dialog.show();

            }

        }
    }

    @Override
    protected void onPreExecute() {
        // When the dialog is disabled, none is created here, so a dialog set earlier by
        // enableDialog(Context, boolean) is kept as it is.
        if (enable_dialog) {
            try {
                // Show the modal sync dialog
                dialog = new ProgressDialog(context);
                dialog.setMessage("Syncing data...");
                dialog.setCancelable(false);

                if (enable_dialog) {

                    try {
                        dialog.show();

                    } catch (Exception e) {
                    }

                }
            }catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    protected Integer doInBackground(Void... args){

        // The DataSyncTask constructor casts client to GoogleApiClient, so a non-null client of
        // another type throws here on the worker thread.
        new DataSyncTask(context, prefs, db, client, mListener).processSync();

        return -1;

    }

    @Override
    protected void onCancelled() {

    }

    public void setListener(DataSyncListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onPostExecute(Integer param){

        if(dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception ignore) {}
            }
        }

        if(mListener != null) {
            mListener.callback();
        }

    }
}
