/*
 * Provides a single Parse SaveCallback, built with the instance and returned by getSaveCallback,
 * so every save given it shares the context and DBAdapter passed to the constructor. On a
 * successful save it stamps the current time as formatted text under synced_at in the private
 * preferences file. It then copies seven score and item counters from the current Parse user into
 * a JSON snapshot and stores it in the database, keyed by the user's update time. A failed save
 * changes nothing.
 */
package com.quariro.wordmix;

import android.content.Context;
import android.content.SharedPreferences;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a save callback that, on success, records the sync time in the
 * preferences and stores a snapshot of the current user's values in the
 * local database.
 *
 */
public class Callbacks {
	private DBAdapter db;
	private static final String PREFS_NAME = "prefsFileWML";
	private Context context;

	public Callbacks(Context context, DBAdapter db) {
		this.context = context;
		this.db = db;
	}
	
	private SaveCallback savecallback = new SaveCallback() {

		@Override
		public void done(ParseException ex) {
			if(ex == null) {
				SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = settings.edit();
				DateFormat dateFormat = DateFormat.getInstance();
				edit.putString("synced_at", dateFormat.format(new Date()));
				edit.commit();
				
				ParseUser user = ParseUser.getCurrentUser();
				JSONObject obj = new JSONObject();
				
				// A JSONException here is only printed; the snapshot is still stored, holding
				// whatever keys were put before the failure.
				try {
					obj.put("timed_current", user.getLong("timed_current"));
					obj.put("timed_high", user.getLong("timed_high"));
					obj.put("puzzle_current", user.getLong("puzzle_current"));
					obj.put("puzzle_high", user.getLong("puzzle_high"));
					obj.put("retries", user.getInt("retries"));
					obj.put("superhints", user.getInt("superhints"));
					obj.put("timerboosts", user.getInt("timerboosts"));
				} catch (JSONException jex) {
					jex.printStackTrace();
				}
				
				db.updateSnapshot(user.getUpdatedAt().toString(), obj.toString());
			}
		}
		
	};
	
	public SaveCallback getSaveCallback() {
		return savecallback;
	}
}
