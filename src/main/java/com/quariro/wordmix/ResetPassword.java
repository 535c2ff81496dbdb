/*
 * Lets a user request a password-reset email for the address they enter, while cancel just closes
 * the screen. Submitting with an empty field does nothing. Otherwise the button and field are
 * disabled so the request is sent once, and the callback closes the screen whether or not the
 * request succeeded.
 */
package com.quariro.wordmix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;

public class ResetPassword extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		
		Button cancel = (Button) findViewById (R.id.cancel_reset);
		cancel.setOnClickListener(new View.OnClickListener() {    
			public void onClick(View v) {
				finish();
			}
		});
		
		Button reset = (Button) findViewById (R.id.reset_password_submit);
		reset.setOnClickListener(new View.OnClickListener() {    
			public void onClick(View v) {
				EditText email = (EditText) findViewById (R.id.email_edit);
				
				// The text is sent as typed, untrimmed, so a single space passes this check.
				if (email.getText().length() > 0) {
					v.setEnabled(false);
					email.setEnabled(false);
					
					ParseUser.requestPasswordResetInBackground(
							email.getText().toString(), new RequestPasswordResetCallback() {

								public void done(ParseException e) {
									finish();
								}
							});
				}
			}
		});
	}
}
