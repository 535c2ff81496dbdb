/*
 * Syncs the device's game progress with the current Parse user's UserDevice row off the UI thread,
 * showing an optional progress dialog and calling a listener when finished. onPreExecute reads the
 * current user, and doInBackground runs processSync only when one is signed in. processSync either
 * creates a row from SharedPreferences or merges prefs with the existing row. It picks the merge
 * rule by comparing the row's update time with the snapshot time kept in DBAdapter, and records a
 * fresh snapshot after each successful save. setListener must be called before the task runs,
 * because onPostExecute calls the listener without a null check.
 */
package com.quariro.wordmix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for AsyncTask that will run at the main menu and attempt to put
 * the current state of the data from the device onto an account. Data only
 * syncs if a User has already logged in to Parse.
 *
 */
public class DataSyncTask extends AsyncTask<Void, Void, Integer> {
	/**
	 * Filled in onPreExecute for doInBackground; processSync looks the user up itself when this is
	 * still null, so it can also be called directly.
	 */
	private ParseUser user = null;
	private ProgressDialog dialog;
	private SharedPreferences prefs = null;
	private DBAdapter db = null;
	/**
	 * Read by onPreExecute and enableDialog; when false the dialog is still created but never
	 * shown.
	 */
	private boolean enable_dialog = true;
	private SaveCallback saveCallback = new SaveCallback() {
		@Override
		public void done(ParseException ex) {
		}
	};
	private Context context;
	
	/**
	 * Called from onPostExecute on the UI thread once syncing ends, whatever the outcome.
	 */
	private DataSyncListener mListener;
	
	/**
	 * Only sets the flag, so it affects display only if called before the task starts and
	 * onPreExecute reads it.
	 */
	public void enableDialog(boolean val) {
		this.enable_dialog = val;
	}
	
	/**
	 * Replaces the dialog with one bound to the given context, dismissing a showing one first, and
	 * shows the new one only while the task is running and the flag is true, so a sync already
	 * under way can be given a dialog in another context.
	 */
	public void enableDialog(Context context, boolean val) {
		this.enable_dialog = val;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog =  new ProgressDialog(context);
		dialog.setMessage("Syncing data...");
		dialog.setCancelable(false);
		
		if(enable_dialog && getStatus() == AsyncTask.Status.RUNNING) {
			dialog.show();
		}
	}
	
	/**
	 * prefs supplies the local scores and level data and receives values merged from the server;
	 * db holds the snapshot time and data that decide the merge rule.
	 */
	public DataSyncTask(Context context, SharedPreferences prefs, DBAdapter db) {
		this.prefs = prefs;
		this.db = db;
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		dialog =  new ProgressDialog(context);
        dialog.setMessage("Syncing data...");
        dialog.setCancelable(false);
		user = ParseUser.getCurrentUser();
		if(enable_dialog) {
			dialog.show();
		}

	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		if(user != null) {
			processSync();
		}
		return -1;
	}
	
	/**
	 * Uses blocking Parse calls (getFirst, save), so it belongs on a background thread. It returns
	 * 0 both after a sync and when the query fails with any code other than OBJECT_NOT_FOUND;
	 * whether the final save succeeded is not reported.
	 */
	public int processSync() {
		if(user == null) {
			user = ParseUser.getCurrentUser();
		}
		
		// The device row is reached through the user's UserDevice relation, and only the first
		// object of that relation is used.
		ParseRelation relation = user.getRelation("UserDevice");
		ParseQuery query = relation.getQuery();
		
		// get the object.  If new one, just create it.
		ParseObject obj = null;
		try {
			// Only an empty result (OBJECT_NOT_FOUND) leaves obj null and falls through to
			// creating a new device row; any other error ends this sync.
			obj = query.getFirst();
		} catch (ParseException e) {
			e.printStackTrace();
			if (e.getCode() != ParseException.OBJECT_NOT_FOUND) {
				return 0;
			}
		}
		
		if(obj != null) { // merge and update
			// temp_obj is never saved; it packs the local prefs values into the same shape as the
			// server row so both branches read local and server values alike.
			ParseObject temp_obj = new ParseObject("UserDevice");
			temp_obj.put("timed_current", prefs.getLong("score_timed", 0));
			temp_obj.put("timed_high", prefs.getLong("high_score_timed", 0));
			temp_obj.put("puzzle_current", prefs.getLong("score_puzzle", 0));
			temp_obj.put("puzzle_high", prefs.getLong("high_score_puzzle", 0));
			temp_obj.put("puzzle_data", Utils.saveToJson(false, prefs).toString());
			temp_obj.put("timed_data", Utils.saveToJson(true, prefs).toString());
			/**
			 * Now that we have our temp object, we wish to update our cloud save per
			 * these rules:
			 * 
			 * 1.  Snapshot exists and the server is not newer.  Save local current
			 * 		scores, take max of high scores and save local level files.
			 * 2.  Otherwise take max of high scores.  Without a snapshot, take the
			 * 		server's current scores.  Take the server's level files only if
			 * 		there are none locally.
			 */
			
			Long snapshot_date = Utils.stringToLong(db.getSnapshotDate()); // null if no snapshot
			// A snapshot of 1000 ms with the row updated at 900 or 1000 takes this device branch;
			// a row updated at 1200, or any row when no snapshot exists, takes the merge branch.
			if(snapshot_date != null && obj.getUpdatedAt().getTime() <= snapshot_date) { // use device's values
				long server_timed = obj.getLong("timed_current");
				long server_timed_high = obj.getLong("timed_high");
				long server_puzzle = obj.getLong("puzzle_current");
				long server_puzzle_high = obj.getLong("puzzle_high");
				JSONObject server_level_timed = null;
				JSONObject server_level_puzzle = null;
				JSONObject local_level_timed = null;
				JSONObject local_level_puzzle = null;
				
				long local_timed = temp_obj.getLong("timed_current");
				long local_timed_high = temp_obj.getLong("timed_high");
				long local_puzzle = temp_obj.getLong("puzzle_current");
				long local_puzzle_high = temp_obj.getLong("puzzle_high");
				
				try {
					server_level_timed = new JSONObject(obj.getString("timed_data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					server_level_puzzle = new JSONObject(obj.getString("puzzle_data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					local_level_timed = new JSONObject(temp_obj.getString("timed_data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					local_level_puzzle = new JSONObject(temp_obj.getString("puzzle_data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}		
				
				SharedPreferences.Editor edit = prefs.edit();

				// Current scores always come from the device here. High scores keep the larger
				// value: local 50 against server 80 leaves 80 on the row and writes 80 into prefs,
				// while an equal pair also writes the server value back.
				obj.put("timed_current", local_timed);
				if(local_timed_high > server_timed_high) {
					obj.put("timed_high", local_timed_high);
				} else {
					edit.putLong("high_score_timed", server_timed_high);						
				}
				
				obj.put("puzzle_current", local_puzzle);
				if(local_puzzle_high > server_puzzle_high) {
					obj.put("puzzle_high", local_puzzle_high);
				} else {
					edit.putLong("high_score_puzzle", server_puzzle_high);						
				}
				
				// Committed before the save, so prefs keep the merged high scores even if the save
				// below fails.
				edit.commit();
				
				// Level data on the row is replaced by the local save in both modes.
				obj.put("timed_data", Utils.saveToJson(true, prefs).toString());
				obj.put("puzzle_data", Utils.saveToJson(false, prefs).toString());		
				
				try {
					// On success the four scores are snapshotted with the row's new update time in
					// milliseconds, which the next sync compares against at the branch test; a
					// failed save is swallowed and leaves the snapshot as it was.
					obj.save();
					JSONObject local_obj = new JSONObject();
					try {
						local_obj.put("timed_current", obj.getLong("timed_current"));
						local_obj.put("timed_high", obj.getLong("timed_high"));
						local_obj.put("puzzle_current", obj.getLong("puzzle_current"));
						local_obj.put("puzzle_high", obj.getLong("puzzle_high"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}					
					String data = local_obj.toString();
					
					db.updateSnapshot(
							String.valueOf(obj.getUpdatedAt().getTime()), 
							data);
				} catch (ParseException e) {
					
				}
			} else { // merge device and server values
				db.getSnapshotData();
				
				long server_timed = obj.getLong("timed_current");
				long server_timed_high = obj.getLong("timed_high");
				long server_puzzle = obj.getLong("puzzle_current");
				long server_puzzle_high = obj.getLong("puzzle_high");
				int server_retry = obj.getInt("retries");
				int server_superhints = obj.getInt("superhints");
				int server_timerboosts = obj.getInt("timerboosts");
				long local_timed = temp_obj.getLong("timed_current");
				long local_timed_high = temp_obj.getLong("timed_high");
				long local_puzzle = temp_obj.getLong("puzzle_current");
				long local_puzzle_high = temp_obj.getLong("puzzle_high");
				JSONObject server_level_timed = null;
				JSONObject server_level_puzzle = null;
				JSONObject local_level_timed = null;
				JSONObject local_level_puzzle = null;
				try {
					server_level_timed = new JSONObject(obj.getString("timed_data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					server_level_puzzle = new JSONObject(obj.getString("puzzle_data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					local_level_timed = new JSONObject(temp_obj.getString("timed_data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					local_level_puzzle = new JSONObject(temp_obj.getString("puzzle_data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}		
				
				SharedPreferences.Editor edit = prefs.edit();

				// Without a snapshot the device has never synced, so it takes the server's current
				// score; with an older snapshot the row has changed since then, yet the device's
				// current score still overwrites it.
				if(snapshot_date == null) {
					edit.putLong("score_timed", server_timed);
				} else {
					obj.put("timed_current", local_timed);
				}
				// Same high-score rule as the device branch: the larger side wins and the server
				// value is written to prefs when it is not smaller.
				if(local_timed_high > server_timed_high) {
					obj.put("timed_high", local_timed_high);
				} else {
					edit.putLong("high_score_timed", server_timed_high);						
				}
				
				if(snapshot_date == null) {
					edit.putLong("score_puzzle", server_puzzle);
				} else {
					obj.put("puzzle_current", local_puzzle);
				}
				if(local_puzzle_high > server_puzzle_high) {
					obj.put("puzzle_high", local_puzzle_high);
				} else {
					edit.putLong("high_score_puzzle", server_puzzle_high);						
				}
				
				// Each date comes from the save_date field of the level JSON. A local date counts
				// only when its master_list pref is non-empty, so an empty local list is treated
				// as having no local save.
				Date server_timed_save = null;
				Date server_puzzle_save = null;
				Date local_timed_save = null;
				Date local_puzzle_save = null;
				if(server_level_timed != null) {
					try {
						server_timed_save = Utils.stringToDate(server_level_timed.getString("save_date"));
					} catch (JSONException e) {
						e.printStackTrace();
					}				
				}
				if(server_level_puzzle != null) {
					try {
						server_puzzle_save = Utils.stringToDate(server_level_puzzle.getString("save_date"));
					} catch (JSONException e) {
						e.printStackTrace();
					}				
				}
				if(local_level_timed != null && !prefs.getString("master_list_timed", "").equals("")) {
					try {
						local_timed_save = Utils.stringToDate(local_level_timed.getString("save_date"));
					} catch (JSONException e) {
						e.printStackTrace();
					}				
				}
				if(local_level_puzzle != null && !prefs.getString("master_list_puzzle", "").equals("")) {
					try {
						local_puzzle_save = Utils.stringToDate(local_level_puzzle.getString("save_date"));
					} catch (JSONException e) {
						e.printStackTrace();
					}				
				}

				// No server save date means the row has no level data, so the local save is
				// uploaded; a server save with no local one is copied into prefs through
				// jsonToSave; when both exist the local save overwrites the server's.
				if(server_timed_save == null) { // new device
					obj.put("timed_data", Utils.saveToJson(true, prefs).toString());
				} else if(server_timed_save != null && local_timed_save == null) { // replace with server version
					Utils.jsonToSave(true, server_level_timed, prefs);
				} else { // merge?  Just use local version
					obj.put("timed_data", Utils.saveToJson(true, prefs).toString());
				}
				
				if(server_puzzle_save == null) { // new device
					obj.put("puzzle_data", Utils.saveToJson(false, prefs).toString());
				} else if(server_puzzle_save != null && local_puzzle_save == null) { // replace with server version
					Utils.jsonToSave(false, server_level_puzzle, prefs);
				} else { // merge?  Just use local version
					obj.put("puzzle_data", Utils.saveToJson(false, prefs).toString());
				}			
				
				// Same save-then-snapshot step as the device branch, with failures swallowed.
				try {
					obj.save();
					JSONObject local_obj = new JSONObject();
					try {
						local_obj.put("timed_current", obj.getLong("timed_current"));
						local_obj.put("timed_high", obj.getLong("timed_high"));
						local_obj.put("puzzle_current", obj.getLong("puzzle_current"));
						local_obj.put("puzzle_high", obj.getLong("puzzle_high"));
					} catch (JSONException e) {
						e.printStackTrace();
					}					
					String data = local_obj.toString();
					db.updateSnapshot(
							String.valueOf(obj.getUpdatedAt().getTime()), 
							data);
				} catch (ParseException e) {
					
				}

				// The score edits are committed after the save attempt and whether or not it
				// succeeded.
				edit.commit();
			}
		} else { // create and save the object
			// The user has no server row yet, so a new one is built purely from prefs.
			ParseObject newObj = new ParseObject("UserDevice");
			newObj.put("timed_current", prefs.getLong("score_timed", 0));
			newObj.put("timed_high", prefs.getLong("high_score_timed", 0));
			newObj.put("puzzle_current", prefs.getLong("score_puzzle", 0));
			newObj.put("puzzle_high", prefs.getLong("high_score_puzzle", 0));
			newObj.put("timed_data", Utils.saveToJson(true, prefs).toString());
			newObj.put("puzzle_data", Utils.saveToJson(false, prefs).toString());
			
			try{
				// The row is saved first, then added to the relation, and the user carrying that
				// relation change is queued with saveEventually instead of a blocking save.
				newObj.save(); 
				relation.add(newObj);
				user.saveEventually();
				JSONObject local_obj = new JSONObject();
				try {
					local_obj.put("timed_current", newObj.getLong("timed_current"));
					local_obj.put("timed_high", newObj.getLong("timed_high"));
					local_obj.put("puzzle_current", newObj.getLong("puzzle_current"));
					local_obj.put("puzzle_high", newObj.getLong("puzzle_high"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}					
				String data = local_obj.toString();
				db.updateSnapshot(
						String.valueOf(newObj.getUpdatedAt().getTime()), 
						data);
			} catch (ParseException e) {
				// If the save fails, the relation and snapshot are left untouched, but the
				// leaderboard entries below are still queued from the local values.
				e.printStackTrace();
			}
			
			/*
			 * Save leaderboard entries if scores are not 0
			 */
			if(newObj.getLong("timed_high") > 0) {
				ParseObject twomin = new ParseObject("ScoresTimed");
				twomin.put("score", newObj.getLong("timed_high"));
				twomin.put("user", ParseUser.getCurrentUser());
				twomin.put("username", ParseUser.getCurrentUser().getUsername());
				
		        ParseACL acl = new ParseACL();
		        acl.setPublicReadAccess(true);
		        acl.setWriteAccess(ParseUser.getCurrentUser(), true);
		        twomin.setACL(acl);
		        twomin.saveEventually();
			}
			 
			if(newObj.getLong("puzzle_high") > 0) {
				ParseObject puzzle = new ParseObject("ScoresPuzzle");
				puzzle.put("score", newObj.getLong("puzzle_high"));
				puzzle.put("user", ParseUser.getCurrentUser());
				puzzle.put("username", ParseUser.getCurrentUser().getUsername());
				
		        ParseACL acl = new ParseACL();
		        acl.setPublicReadAccess(true);
		        acl.setWriteAccess(ParseUser.getCurrentUser(), true);
		        puzzle.setACL(acl);
		        puzzle.saveEventually();
			}    		        	
		}		
		return 0;
	}
	
	  /**
	   * A cancelled task skips onPostExecute, so the dialog is not dismissed and the listener is
	   * not called.
	   */
	  @Override  
	  protected void onCancelled() {  
		  //do nothing
	  }  
	 
	  @Override  
	  protected void onPostExecute(Integer found) {  
		  if (dialog != null && dialog.isShowing()) {  
			  dialog.dismiss();  
		  }
		  mListener.callback();
	  }
	  
	  public void setListener(DataSyncListener l) {
		  mListener = l;
	  }
}
