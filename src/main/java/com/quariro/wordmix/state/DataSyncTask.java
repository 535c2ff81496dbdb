/*
 * Runs a sync step in the background while a non-cancelable progress dialog is shown, then tells a
 * listener it has ended. onPreExecute, on the UI thread, builds the dialog and shows it if
 * enabled. doInBackground calls processSync only when the client is non-null and connected.
 * onPostExecute dismisses the dialog, ignores the result value, and calls the listener.
 */
package com.quariro.wordmix.state;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.quariro.wordmix.DBAdapter;
import com.quariro.wordmix.DataSyncListener;

public class DataSyncTask extends AsyncTask<Void, Void, Integer> {
    private static final String TAG = "DataSyncTask";

    private DBAdapter db;
    private SharedPreferences prefs;
    private boolean enable_dialog = true;
    private ProgressDialog dialog;

    private Context context;
    private GoogleApiClient client;

    private DataSyncListener mListener;

    public DataSyncTask(Context context, SharedPreferences prefs, DBAdapter db, Object client, DataSyncListener listener) {
        this.prefs = prefs;
        this.db = db;

        this.context = context;
        // A non-null client that is not a GoogleApiClient throws ClassCastException here, at
        // construction.
        this.client = (GoogleApiClient) client;

        this.mListener = listener;
    }

    public void enableDialog(boolean val) {
        enable_dialog = val;
    }

    /**
     * Replaces any showing dialog with a new one bound to the given context; it is shown only if
     * enabled and the task is RUNNING, so before execute() onPreExecute overwrites it.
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

        // Show the modal sync dialog
        dialog = new ProgressDialog(context);
        dialog.setMessage("Syncing data...");
        dialog.setCancelable(false);

        if (enable_dialog) {
            dialog.show();
        }
    }

    public int processSync() {
        if(client != null) {
            if(client.isConnected()) {
            }
        }
        return -1;
    }

    @Override
    protected Integer doInBackground(Void... args){

        if(client != null) {
            if(client.isConnected()) {
                processSync();
            }
        }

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
                dialog.dismiss();
            }
        }

        // The listener is called without a null check, so one must be set through the constructor
        // or setListener before the task finishes.
        mListener.callback();

    }
}
