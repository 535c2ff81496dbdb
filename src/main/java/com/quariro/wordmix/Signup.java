/*
 * Creates a new account from the username, password and email entered on this screen. The click
 * listener validates the fields locally, builds a ParseUser carrying the locally stored item
 * counts and a non-public ACL, shows a non-cancelable progress dialog and signs up in the
 * background. On success the activity returns RESULT_OK to its caller and closes; on failure the
 * ParseException code picks a helper that shows one message in the username, email or password
 * error view and hides the other two.
 */
package com.quariro.wordmix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

public class Signup extends Activity {
	
	/**
	 * Name of the private shared-preferences file the sign-up listener reads score values from.
	 */
	private static final String PREFS_NAME = "prefsFileWML";
	
	private Tracker mTracker;
	
	/**
	 * Progress dialog for the sign-up in flight, kept in a field so the asynchronous callback can
	 * close it.
	 */
	private ProgressDialog pd;

	@Override
    public void onCreate (Bundle savedInstanceBundle) {
        super.onCreate (savedInstanceBundle);
        
        setContentView(R.layout.signup);
        
        mTracker = ((WordMixApplication) getApplication()).getDefaultTracker();
        
        Button signupButton = (Button) findViewById (R.id.signup_button);
        // signupListener is an instance field, so it is already built when onCreate attaches it.
        signupButton.setOnClickListener(signupListener);
        
        TextView policy = (TextView) findViewById (R.id.policy);
		policy.setOnClickListener(new View.OnClickListener() {    
			public void onClick(View v) {
				// Opens the policy page through ACTION_VIEW in whatever app handles the URI.
				Intent policyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.policy-host.example/wm_policy.html"));
		    	Signup.this.startActivity(policyIntent); 
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Any exception from the analytics tracker is dropped, so reporting cannot stop the screen
        // from resuming.
        try {
	        mTracker.setScreenName(Signup.class.getSimpleName());
	        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception e) {}
    }
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	private View.OnClickListener signupListener = new View.OnClickListener () {

		@Override
		public void onClick(View v) {
			hideAllErrors ();
			hideKeyboard (v);
			
			EditText username_edit = (EditText) findViewById (R.id.username);
			EditText password_edit = (EditText) findViewById (R.id.password);
			EditText email_edit = (EditText) findViewById (R.id.email);
			
			// Username and email are trimmed below but the password is not, so spaces count as
			// password characters: a password of two spaces has length 2 and passes the check.
			String username = username_edit.getText().toString();
			String password = password_edit.getText().toString();
			String email = email_edit.getText().toString();
			
			username = username.trim();
			email = email.trim();
			
			// Fields are checked in the order username, password, email, and only the first empty
			// one is reported.
			if (username.length() == 0) {
				usernameMissing ();
			}
			else if (password.length() == 0) {
				passwordMissing ();
			}
			else if (email.length() == 0) {
				emailMissing ();
			}
			else {
				ParseUser user = new ParseUser();
				user.setUsername(username);
		        user.setPassword(password);
		        if (email.length() > 0) {
		        	user.setEmail(email);
		        }
		        
		        SharedPreferences settings = getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		        long timed_score = settings.getLong("score_timed", 0);
		        long timed_high_score = settings.getLong("high_score_timed", 0);
		        long puzzle_progress = settings.getLong("score_puzzle", 0);
		        long puzzle_high_score = settings.getLong("high_score_puzzle", 0);
		        
		        // Item counts from the local database are copied onto the new user under the keys
		        // retries, superhints and timerboosts before sign-up.
		        DBAdapter db = ((WordMixApplication) getApplication()).getDB();
				MyItems local_items = db.getMyItems();
				int local_retries = local_items.getLocalRetries ();
				int local_hints = local_items.getLocalHints ();
				int local_timers = local_items.getLocalTimers ();
				
				user.put("retries", local_retries);
				user.put("superhints", local_hints);
				user.put("timerboosts", local_timers);
		        
		        // Both public read and public write are turned off in the ACL attached to the new
		        // user.
		        ParseACL acl = new ParseACL ();
		        acl.setPublicReadAccess(false);
		        acl.setPublicWriteAccess(false);
		        
		        user.setACL(acl);
		        
		        pd = new ProgressDialog(v.getContext());
		        pd.setCancelable(false);
		        pd.setMessage(getResources().getString(R.string.signup_message));
		        pd.show();
		        
				user.signUpInBackground(new SignUpCallback () {

					@Override
					public void done(ParseException e) {
						
						if ((pd != null) && pd.isShowing()) {
							// cancel closes the dialog before the result is handled.
							pd.cancel();
						}
						
						if (e == null) {
							// RESULT_OK tells the activity that started this one that the account
							// was created.
							setResult(RESULT_OK);
							finish();
						}
						else {
							// Known codes map to a message under the matching field; any other
							// code goes to generalError.
							switch (e.getCode()) {
			    			  
				    			  case ParseException.INVALID_EMAIL_ADDRESS:
				    				  emailInvalid();
				    				  break;
				    			  case ParseException.EMAIL_TAKEN:
				    				  emailTaken();
				    				  break;
				    			  case ParseException.EMAIL_MISSING:
				    				  emailMissing();
				    				  break;
				    			  case ParseException.USERNAME_MISSING:
				    				  usernameMissing();
				    				  break;
				    			  case ParseException.USERNAME_TAKEN:
				    				  usernameTaken();
				    				  break;
				    			  default:
				    				  generalError ();
				    				  break;
			    			  }
						}
					}
				});
			}
		}
	};
	
	/**
	 * Shows the missing-username message, hides the email and password errors and moves focus to
	 * the username field; usernameTaken, emailTaken and emailInvalid follow the same pattern for
	 * their own field.
	 */
	private void usernameMissing () {
		TextView tv = (TextView) findViewById (R.id.username_error);
		TextView tv2 = (TextView) findViewById (R.id.email_error);
		TextView tv3 = (TextView) findViewById (R.id.password_error);
		
		tv2.setVisibility(View.GONE);
		tv3.setVisibility(View.GONE);
		
		EditText et = (EditText) findViewById (R.id.username);
		
		tv.setText(getResources().getString (R.string.username_missing_error));
		tv.setVisibility(View.VISIBLE);
		
		et.requestFocus();
	}
	
	private void usernameTaken () {
		TextView tv = (TextView) findViewById (R.id.username_error);
		TextView tv2 = (TextView) findViewById (R.id.email_error);
		TextView tv3 = (TextView) findViewById (R.id.password_error);
		
		tv2.setVisibility(View.GONE);
		tv3.setVisibility(View.GONE);
		
		EditText et = (EditText) findViewById (R.id.username);
		
		tv.setText(getResources().getString (R.string.username_error));
		tv.setVisibility(View.VISIBLE);
		
		et.requestFocus();
	}
	
	private void emailTaken () {
		TextView tv = (TextView) findViewById (R.id.email_error);
		TextView tv2 = (TextView) findViewById (R.id.username_error);
		TextView tv3 = (TextView) findViewById (R.id.password_error);
		
		tv2.setVisibility(View.GONE);
		tv3.setVisibility(View.GONE);
		
		EditText et = (EditText) findViewById (R.id.email);
		
		tv.setText(getResources().getString (R.string.email_taken));
		tv.setVisibility(View.VISIBLE);
		
		et.requestFocus();
	}
	
	private void emailInvalid () {
		TextView tv = (TextView) findViewById (R.id.email_error);
		TextView tv2 = (TextView) findViewById (R.id.username_error);
		TextView tv3 = (TextView) findViewById (R.id.password_error);
		
		tv2.setVisibility(View.GONE);
		tv3.setVisibility(View.GONE);
		
		EditText et = (EditText) findViewById (R.id.email);
		
		tv.setText(getResources().getString (R.string.email_invalid));
		tv.setVisibility(View.VISIBLE);
		
		et.requestFocus();
	}
	
	/**
	 * Unlike the field helpers above, it sets a fixed message and moves focus nowhere.
	 */
	private void passwordMissing () {
		TextView tv = (TextView) findViewById (R.id.email_error);
		TextView tv2 = (TextView) findViewById (R.id.username_error);
		TextView tv3 = (TextView) findViewById (R.id.password_error);
		
		tv.setVisibility(View.GONE);
		tv2.setVisibility(View.GONE);
		
		tv3.setText("Password is missing.");
		tv3.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Puts a fixed message in the email error view and leaves focus where it is.
	 */
	private void emailMissing () {
		TextView tv = (TextView) findViewById (R.id.email_error);
		TextView tv2 = (TextView) findViewById (R.id.username_error);
		TextView tv3 = (TextView) findViewById (R.id.password_error);
		
		tv.setText("Email address is required.");
		tv.setVisibility(View.VISIBLE);
		
		tv2.setVisibility(View.GONE);
		tv3.setVisibility(View.GONE);
	}
	
	/**
	 * The email error view doubles as the slot for an unknown error, with the other two hidden.
	 */
	private void generalError () {
		TextView tv = (TextView) findViewById (R.id.email_error);
		TextView tv2 = (TextView) findViewById (R.id.username_error);
		TextView tv3 = (TextView) findViewById (R.id.password_error);
		
		tv2.setVisibility(View.GONE);
		tv3.setVisibility(View.GONE);
		
		tv.setText("An unknown error occurred.");
		tv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Called at the start of each sign-up attempt so no message from a previous one remains.
	 */
	private void hideAllErrors () {
		TextView tv = (TextView) findViewById (R.id.email_error);
		tv.setVisibility(View.GONE);
		
		TextView tv2 = (TextView) findViewById (R.id.username_error);
		tv2.setVisibility(View.GONE);
		
		TextView tv3 = (TextView) findViewById (R.id.password_error);
		tv3.setVisibility(View.GONE);
	}
	
	/**
	 * Hides the soft keyboard for the window that contains v.
	 */
	private void hideKeyboard(View v) {
	    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
