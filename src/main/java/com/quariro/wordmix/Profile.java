/*
 * Lets the signed-in user edit username and email, change password, log out or open the policy
 * page, saving changes to ParseUser.getCurrentUser(), which onCreate dereferences at once and so
 * must be non-null. Text watchers enable each form's save and cancel pair only when there is
 * something to save. Both save listeners disable their pair, show a non-cancelable dialog held in
 * pd, save in the background, and in the callback dismiss it and show a success label or a message
 * chosen from the ParseException code through helpers that share the username, email and password
 * error views.
 */
package com.quariro.wordmix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

public class Profile extends Activity {
	
	/**
	 * Progress dialog of the save in flight; both save listeners assign a new one, and their
	 * callbacks dismiss whatever this field holds when they run.
	 */
	private ProgressDialog pd;
	
	/**
	 * Analytics tracker taken from the application object in onCreate and used only in onResume to
	 * report this screen.
	 */
	private Tracker mTracker;

	@Override
    public void onCreate (Bundle savedInstanceBundle) {
		Utils.onActivityCreateSetTheme(this);
        super.onCreate (savedInstanceBundle);
        
        mTracker = ((WordMixApplication) getApplication()).getDefaultTracker();
        
        setContentView (R.layout.profile);
        
        Button back = (Button) findViewById (R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {    
			public void onClick(View v) {
				finish();
			}
		});
        
        TextView policy = (TextView) findViewById (R.id.policy);
		policy.setOnClickListener(new View.OnClickListener() {    
			public void onClick(View v) {
				// ACTION_VIEW hands the policy URI to whatever app handles it, leaving this
				// activity underneath.
				Intent policyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.policy-host.example/wm_policy.html"));
		    	Profile.this.startActivity(policyIntent); 
			}
		});
        
        Button logout = (Button) findViewById (R.id.logout_button);
        logout.setOnClickListener(new View.OnClickListener() {    
			public void onClick(View v) {
				// logOut clears the cached current user before finish closes the screen, so later
				// calls to ParseUser.getCurrentUser() return null.
				ParseUser.logOut();
				finish();
			}
		});
        
        EditText username = (EditText) findViewById (R.id.username_edit);
        // Filled before the watcher below is attached, so this initial text does not run the
        // comparison and the buttons are left as they are.
        username.setText(ParseUser.getCurrentUser().getUsername());
        
        username.addTextChangedListener(new TextWatcher () {

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				EditText email = (EditText) findViewById (R.id.email_edit);				
				Button save = (Button) findViewById (R.id.save_button);
				Button cancel = (Button) findViewById (R.id.cancel_button);
				// Both fields must equal the stored values for the pair to be disabled: with a
				// stored username ann, typing anne enables save and cancel, and deleting the e
				// disables them again.
				if (s.toString().equals(ParseUser.getCurrentUser().getUsername()) && ParseUser.getCurrentUser().getEmail().equals(email.getText().toString())) {
					save.setEnabled(false);
					cancel.setEnabled(false);
				}
				else {
					save.setEnabled(true);
					cancel.setEnabled(true);
				}
			}
        	
        });
        
        EditText email = (EditText) findViewById (R.id.email_edit);
        email.setText(ParseUser.getCurrentUser().getEmail());
        
        email.addTextChangedListener(new TextWatcher () {

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				EditText username = (EditText) findViewById (R.id.username_edit);				
				Button save = (Button) findViewById (R.id.save_button);
				Button cancel = (Button) findViewById (R.id.cancel_button);
				// Mirror of the username check with the roles swapped: s is the email text and the
				// username is read from its field.
				if (s.toString().equals(ParseUser.getCurrentUser().getEmail()) && username.getText().toString().equals(ParseUser.getCurrentUser().getUsername())) {
					save.setEnabled(false);
					cancel.setEnabled(false);
				}
				else {
					save.setEnabled(true);
					cancel.setEnabled(true);
				}
			}
        	
        });
        
        Button cancel_account_button = (Button) findViewById (R.id.cancel_button);
        Button save_account_button = (Button) findViewById (R.id.save_button);
        Button cancel_password_button = (Button) findViewById (R.id.cancel_password_button);
        Button save_password_button = (Button) findViewById (R.id.save_password_button);
        
        // These four listeners are instance fields, initialised when the activity object is
        // constructed, so they already exist when onCreate attaches them.
        cancel_account_button.setOnClickListener(cancelAccountListener);
        save_account_button.setOnClickListener(saveAccountListener);
        cancel_password_button.setOnClickListener(cancelPasswordListener);
        save_password_button.setOnClickListener(savePasswordListener);
        
        EditText password_new = (EditText) findViewById (R.id.password_new);
        EditText password_confirm = (EditText) findViewById (R.id.password_confirm);
        
        // One watcher serves both password fields, so an edit to either rechecks the pair
        // together.
        password_new.addTextChangedListener(passwordWatcher);
        password_confirm.addTextChangedListener(passwordWatcher);
        
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Any view in the window supplies the token hideKeyboard needs; the username field is used
		// so the keyboard is dismissed each time the screen becomes visible.
		EditText username = (EditText) findViewById (R.id.username_edit);
		hideKeyboard (username);
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Any exception from the tracker is dropped, so screen reporting cannot stop the activity
        // from resuming.
        try {
	        mTracker.setScreenName(Profile.class.getSimpleName());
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
	
	/**
	 * Enables the password save and cancel pair only when both fields are non-empty and equal: new
	 * abc with confirm ab leaves them disabled, abc and abc enables them, and two empty fields
	 * stay disabled because of the length checks.
	 */
	private TextWatcher passwordWatcher = new TextWatcher () {

		@Override
		public void afterTextChanged(Editable s) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			EditText pn = (EditText) findViewById (R.id.password_new);
	        EditText pc = (EditText) findViewById (R.id.password_confirm);

			Button save = (Button) findViewById (R.id.save_password_button);
			Button cancel = (Button) findViewById (R.id.cancel_password_button);
			
	        if (pc.getText().length() > 0 && pn.getText().length() > 0 && pc.getText().toString().equals(pn.getText().toString())) {
	        	save.setEnabled(true);
	        	cancel.setEnabled(true);
	        }
	        else {
	        	save.setEnabled(false);
	        	cancel.setEnabled(false);
	        }
		}
    	
    };
	
	/**
	 * Restores both account fields from the stored user values. Each setText fires that field's
	 * watcher, so the pair is disabled explicitly afterwards to leave a known final state
	 * whichever watcher ran last.
	 */
	private View.OnClickListener cancelAccountListener = new View.OnClickListener () {

		@Override
		public void onClick(View v) {
			hideAllErrors ();
			hideKeyboard (v);
			
			EditText username = (EditText) findViewById (R.id.username_edit);
	        username.setText(ParseUser.getCurrentUser().getUsername());
	        
	        EditText email = (EditText) findViewById (R.id.email_edit);
	        email.setText(ParseUser.getCurrentUser().getEmail());
	        
	        Button save = (Button) findViewById (R.id.save_button);
			Button cancel = (Button) findViewById (R.id.cancel_button);
	
	        save.setEnabled(false);
	        cancel.setEnabled(false);
		}
		
	};
	
	/**
	 * Checks, then saves, the edited username and email. The pair is disabled first so a second
	 * tap cannot start another save while this one runs; the watchers enable it again on the next
	 * edit.
	 */
	private View.OnClickListener saveAccountListener = new View.OnClickListener () {

		@Override
		public void onClick(View v) {
			hideAllErrors ();
			hideKeyboard (v);
	        
	        Button save = (Button) findViewById (R.id.save_button);
			Button cancel = (Button) findViewById (R.id.cancel_button);
	
	        save.setEnabled(false);
	        cancel.setEnabled(false);
	        
	        EditText username = (EditText) findViewById (R.id.username_edit);
	        EditText email = (EditText) findViewById (R.id.email_edit);
	        
	        String username_text = username.getText().toString();
			String email_text = email.getText().toString();
			
			// Trimmed values are both checked and saved, so a username typed as " ann " is stored
			// as "ann" and one made only of spaces counts as missing.
			username_text = username_text.trim();
			email_text = email_text.trim();
			
			// Only the first missing field is reported, username before email.
			if (username_text.length() == 0) {
				usernameMissing ();
			}
			else if (email_text.length() == 0) {
				emailMissing ();
			}
			else {
				ParseUser user = ParseUser.getCurrentUser();
				// Applied to the current user before the save. The server decides validity and
				// uniqueness, and reports problems back through the error codes handled below; a
				// rejected save puts the stored values back.
				user.setUsername(username_text);
				user.setEmail(email_text);
				
				try {
					// The user cannot dismiss this dialog; it is stored in pd so the asynchronous
					// callback can close it.
					pd = new ProgressDialog(v.getContext());
			        pd.setCancelable(false);
			        pd.setMessage(getResources().getString(R.string.saving_message));
			        pd.show();
					
			        user.saveInBackground(new SaveCallback() {
	
						@Override
						public void done(ParseException e) {
							
							if ((pd != null) && pd.isShowing()) {
								pd.dismiss();
							}
							
							// On success both field errors are hidden and the account success
							// label is shown.
							if (e == null) {
								TextView usernameError = (TextView) findViewById (R.id.username_error);
								TextView emailError = (TextView) findViewById (R.id.email_error);
								
								usernameError.setVisibility(View.GONE);
								emailError.setVisibility(View.GONE);
								
								((TextView) findViewById (R.id.account_success)).setVisibility(View.VISIBLE);
							}
							else {
								user.revert();
								// A success label left from an earlier save is hidden before the
								// error message is chosen.
								TextView success = (TextView) findViewById (R.id.account_success);
								success.setVisibility(View.GONE);
								// Known codes map to a message under the matching field; any other
								// code goes to generalError, which writes into the email error
								// view.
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
				catch (RuntimeException e) {
					// A RuntimeException raised while building the dialog or starting the save
					// shows the general message in the email error view.
					generalError();
				}
			}
		}
		
	};
	
	/**
	 * Empties both password fields; each setText fires passwordWatcher, which sees empty text and
	 * disables the pair, and the pair is also disabled explicitly here.
	 */
	private View.OnClickListener cancelPasswordListener = new View.OnClickListener () {

		@Override
		public void onClick(View v) {
			hideAllErrors ();
			hideKeyboard (v);
			
			EditText newpass = (EditText) findViewById (R.id.password_new);
			newpass.setText("");
			
	        EditText confirmpass = (EditText) findViewById (R.id.password_confirm);
	        confirmpass.setText("");
	        
	        Button save = (Button) findViewById (R.id.save_password_button);
			Button cancel = (Button) findViewById (R.id.cancel_password_button);
	
	        save.setEnabled(false);
	        cancel.setEnabled(false);
		}
		
	};
	
	/**
	 * Only the new-password field is read: the save button is enabled only while passwordWatcher
	 * finds the confirm field equal to it.
	 */
	private View.OnClickListener savePasswordListener = new View.OnClickListener () {

		@Override
		public void onClick(View v) {
			hideAllErrors ();
			hideKeyboard (v);
	        
	        Button save = (Button) findViewById (R.id.save_password_button);
			Button cancel = (Button) findViewById (R.id.cancel_password_button);
	
	        save.setEnabled(false);
	        cancel.setEnabled(false);
	        
	        ParseUser user = ParseUser.getCurrentUser();
	        
	        EditText newpass = (EditText) findViewById (R.id.password_new);
			String password = newpass.getText().toString();
			
			// The password is set on the cached current user before the background save sends it.
			user.setPassword(password);
			
			try {
				pd = new ProgressDialog(v.getContext());
		        pd.setCancelable(false);
		        pd.setMessage(getResources().getString(R.string.saving_message));
		        pd.show();
				
		        user.saveInBackground(new SaveCallback() {

					@Override
					public void done(ParseException e) {
						
						if ((pd != null) && pd.isShowing()) {
							pd.dismiss();
						}
						
						if (e == null) {
							TextView passwordError = (TextView) findViewById (R.id.password_error);
							passwordError.setVisibility(View.GONE);
							
							((TextView) findViewById (R.id.password_success)).setVisibility(View.VISIBLE);
							
							// Clearing both fields fires passwordWatcher, which keeps the pair
							// disabled until a new matching password is typed.
							EditText newpass = (EditText) findViewById (R.id.password_new);
							newpass.setText("");
							
					        EditText confirmpass = (EditText) findViewById (R.id.password_confirm);
					        confirmpass.setText("");
						}
						else {
							// Every failure code shows the same general password message.
							generalPasswordError();
						}
					}
	        	});
			}
			catch (RuntimeException e) {
				generalPasswordError();
			}
		}
		
	};
	
	/**
	 * Shows the missing-username message, hides the email error and moves focus to the username
	 * field; usernameTaken, emailTaken, emailInvalid and emailMissing follow this pattern, each
	 * hiding only the other account field's error.
	 */
	private void usernameMissing () {
		TextView tv = (TextView) findViewById (R.id.username_error);
		TextView tv2 = (TextView) findViewById (R.id.email_error);
		
		tv2.setVisibility(View.GONE);
		
		EditText et = (EditText) findViewById (R.id.username_edit);
		
		tv.setText(getResources().getString (R.string.username_missing_error));
		tv.setVisibility(View.VISIBLE);
		
		et.requestFocus();
	}
	
	private void usernameTaken () {
		TextView tv = (TextView) findViewById (R.id.username_error);
		TextView tv2 = (TextView) findViewById (R.id.email_error);
		
		tv2.setVisibility(View.GONE);
		
		EditText et = (EditText) findViewById (R.id.username_edit);
		
		tv.setText(getResources().getString (R.string.username_error));
		tv.setVisibility(View.VISIBLE);
		
		et.requestFocus();
	}
	
	private void emailTaken () {
		TextView tv = (TextView) findViewById (R.id.email_error);
		TextView tv2 = (TextView) findViewById (R.id.username_error);
		
		tv2.setVisibility(View.GONE);
		
		EditText et = (EditText) findViewById (R.id.email_edit);
		
		tv.setText(getResources().getString (R.string.email_taken));
		tv.setVisibility(View.VISIBLE);
		
		et.requestFocus();
	}
	
	private void emailInvalid () {
		TextView tv = (TextView) findViewById (R.id.email_error);
		TextView tv2 = (TextView) findViewById (R.id.username_error);
		
		tv2.setVisibility(View.GONE);
		
		EditText et = (EditText) findViewById (R.id.email_edit);
		
		tv.setText(getResources().getString (R.string.email_invalid));
		tv.setVisibility(View.VISIBLE);
		
		et.requestFocus();
	}
	
	private void emailMissing () {
		TextView tv = (TextView) findViewById (R.id.email_error);
		TextView tv2 = (TextView) findViewById (R.id.username_error);
		
		tv2.setVisibility(View.GONE);
		
		EditText et = (EditText) findViewById (R.id.email_edit);
		
		tv.setText(getResources().getString (R.string.email_missing));
		tv.setVisibility(View.VISIBLE);
		
		et.requestFocus();
	}
	
	/**
	 * Hides all three error views; each of the four form listeners calls it first, so a message
	 * from a previous attempt does not stay beside a new one.
	 */
	private void hideAllErrors () {
		TextView tv = (TextView) findViewById (R.id.email_error);
		TextView tv2 = (TextView) findViewById (R.id.username_error);
		
		tv2.setVisibility(View.GONE);
		tv.setVisibility(View.GONE);
		
		TextView tv3 = (TextView) findViewById (R.id.password_error);
		
		tv3.setVisibility(View.GONE);
	}
	
	/**
	 * Uses the email error view as the slot for an unknown account error and leaves the username
	 * error as it is.
	 */
	private void generalError () {
		TextView tv = (TextView) findViewById (R.id.email_error);
		
		tv.setText("An unknown error occurred.");
		tv.setVisibility(View.VISIBLE);
	}
	
	private void generalPasswordError () {
		TextView tv = (TextView) findViewById (R.id.password_error);
		
		tv.setText("An unknown error occurred.");
		tv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Asks the input method manager to hide the soft keyboard for the window containing v; flag 0
	 * adds no extra conditions.
	 */
	private void hideKeyboard(View v) {
	    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
