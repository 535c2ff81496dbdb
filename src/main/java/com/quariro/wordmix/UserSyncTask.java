/*
 * Refreshes the logged-in Parse user and runs a data sync off the UI thread, optionally behind a
 * non-cancelable progress dialog. onPreExecute captures the current user and shows the dialog,
 * doInBackground refreshes that user and runs DataSyncTask only when a user exists, and
 * onPostExecute dismisses the dialog and calls the listener, which must be set first.
 */
package com.quariro.wordmix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

public class UserSyncTask extends AsyncTask<Void, Void, Integer> {
	
    private ParseUser user;
    private Context context;
    private SharedPreferences prefs;
    private DBAdapter db;
    private ProgressDialog dialog;
    private boolean enable_dialog;
    private DataSyncListener mListener;
	
	public UserSyncTask(Context context, SharedPreferences prefs, DBAdapter db) {
		user = null;
		this.prefs = prefs;
		this.db = db;
		enable_dialog = true;
		this.context = context;
	}
	
	public void enableDialog(boolean val) {
		enable_dialog = val;
	}	

	/**
	 * Replaces any showing dialog with one bound to the given context, shown only while the task
	 * is still running.
	 */
	public void enableDialog(Context context, boolean val) {
		enable_dialog = val;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		dialog = new ProgressDialog(context);
		dialog.setMessage("Syncing data...");
		dialog.setCancelable(false);
		
        if (enable_dialog && getStatus() == AsyncTask.Status.RUNNING) {
        	dialog.show();
        }
	    
	}

	@Override
	protected void onPreExecute() {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Syncing data...");
        dialog.setCancelable(false);
        // Read on the UI thread; a null user makes doInBackground skip all work.
        user = ParseUser.getCurrentUser();
        
        if (enable_dialog) {
            dialog.show();
        }
	}
  
	@Override
	protected Integer doInBackground(Void... params) {
        if (user != null) {
        	try {
				// A failed refresh is only logged, so the sync still runs with the user's existing
				// data.
				user.refresh();
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
	        new DataSyncTask(context, prefs, db).processSync();
        }
		// The result is always -1 and onPostExecute ignores it.
		return -1;
	}
	
	@Override
	protected void onCancelled() {
	}	
	
	@Override
	protected void onPostExecute(Integer result) {
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only setListener assigns mListener, so it must be called before the task completes.
        mListener.callback();
	}

    private SaveCallback saveCallback = new SaveCallback() {
	    @Override
        public void done(ParseException ex) {
		}
	};

	public void setListener(DataSyncListener listener) {
		mListener = listener;
	}


}
