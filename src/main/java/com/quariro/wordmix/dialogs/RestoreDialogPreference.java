/*
 * Offers, from a preference screen, to restore a saved account record kept in Firebase Realtime
 * Database under users/<username>. When the dialog view binds, the username is read from the
 * "prefsFileWML" preferences and the record is fetched once. The callback either fills the table
 * with the record's scores and extras and relabels the positive button Restore, or shows a
 * message. restoreItem carries the loaded record from that callback to onDialogClosed; the
 * already-restored, not-found and cancelled branches clear it when they write their message, so OK
 * then does nothing. A positive close applies the record locally through Utils.restoreFromFirebase
 * and writes it back marked fulfilled, so the next load reports it as already restored.
 */
package com.quariro.wordmix.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quariro.wordmix.DBAdapter;
import com.quariro.wordmix.R;
import com.quariro.wordmix.Utils;
import com.quariro.wordmix.WordMixApplication;
import com.quariro.wordmix.state.AccountRestoreItem;

public class RestoreDialogPreference extends DialogPreference
{
    private DBAdapter db;
    private AccountRestoreItem restoreItem;

    public RestoreDialogPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The dialog acts only on remote data and writes through Utils, so the preference keeps no
        // value of its own.
        setPersistent(false);
        setDialogLayoutResource(R.layout.pref_restore_account_dialog);
        setNegativeButtonText("Cancel");

        // The context must be an Activity whose application is a WordMixApplication, otherwise
        // these casts throw; the DBAdapter is kept for onDialogClosed.
        db = ((WordMixApplication)((Activity)context).getApplication()).getDb();
    }

    @Override
    protected void onBindDialogView(final View view)
    {
        super.onBindDialogView(view);
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("prefsFileWML", Context.MODE_PRIVATE);
        String username = sharedPreferences.getString("serviceUsername", "");

        // An empty or unset username skips the query, leaving the dialog as inflated.
        if(!TextUtils.isEmpty(username))
        {
            FirebaseDatabase firebaseInstance = FirebaseDatabase.getInstance();
            DatabaseReference firebaseReference = firebaseInstance.getReference();

            if(null != firebaseReference)
            {
                DatabaseReference usersReference = firebaseReference.child("users");
                DatabaseReference userReference = usersReference.child(username);
                ValueEventListener usersListener = new ValueEventListener()
                {
                    @Override
                    public void onDataChange(DataSnapshot ds) {

                        // A null snapshot is handled like a missing user.
                        if (ds != null) {
                            // Check to see if there are values
                            restoreItem = ds.getValue(AccountRestoreItem.class);

                            // getValue yields null when the node holds no data, which sends an
                            // unknown username to the not-found message.
                            if (restoreItem != null) {

                                // A record already marked fulfilled is shown only as a message,
                                // and restoreItem is cleared alongside it so onDialogClosed does
                                // not apply it a second time.
                                if(restoreItem.isFulfilled())
                                {
                                    View componentView = view.findViewById(R.id.table_layout);
                                    if(null != componentView)
                                    {
                                        componentView.setVisibility(View.GONE);
                                    }

                                    TextView confirmTextView = (TextView) view.findViewById(R.id.confirm_text);
                                    if(null != confirmTextView)
                                    {
                                        restoreItem = null;
                                        confirmTextView.setText("Your score has recently been restored.  Please contact support at help@puzzle-support.example.");
                                    }
                                } else {

                                    // Each of these ids must exist in the dialog layout as a
                                    // TextView, since the results are cast and used without a null
                                    // check.
                                    View componentView = view.findViewById(R.id.username_value);
                                    ((TextView) componentView).setText(username);

                                    componentView = view.findViewById(R.id.timed_high);
                                    ((TextView) componentView).setText(String.valueOf(restoreItem.getTimedHigh()));
                                    componentView = view.findViewById(R.id.timed);
                                    ((TextView) componentView).setText(String.valueOf(restoreItem.getTimed()));
                                    componentView = view.findViewById(R.id.puzzle_high);
                                    ((TextView) componentView).setText(String.valueOf(restoreItem.getPuzzleHigh()));
                                    componentView = view.findViewById(R.id.puzzle);
                                    ((TextView) componentView).setText(String.valueOf(restoreItem.getPuzzle()));

                                    // Now add the extras that are being restored.
                                    componentView = view.findViewById(R.id.hints_extra);
                                    ((TextView) componentView).setText(String.valueOf(restoreItem.getHints()));
                                    componentView = view.findViewById(R.id.retry_extra);
                                    ((TextView) componentView).setText(String.valueOf(restoreItem.getRetries()));
                                    componentView = view.findViewById(R.id.timers_extra);
                                    ((TextView) componentView).setText(String.valueOf(restoreItem.getTimers()));

                                    // The table is made visible only in this branch, so only a
                                    // restorable record shows its numbers.
                                    view.findViewById(R.id.table_layout).setVisibility(View.VISIBLE);

                                    // Only a record that can still be restored gets the Restore
                                    // button label, on the dialog showing (none once closed).
                                    AlertDialog dialog = (AlertDialog) getDialog();
                                    if (dialog != null) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("Restore");
                                }
                            } else {
                                TextView confirmTextView = (TextView) view.findViewById(R.id.confirm_text);
                                if(null != confirmTextView)
                                {
                                    restoreItem = null;
                                    confirmTextView.setText("Failed to locate your username. Please contact support at help@puzzle-support.example.");
                                }
                            }
                        } else {
                            TextView confirmTextView = (TextView) view.findViewById(R.id.confirm_text);
                            if(null != confirmTextView)
                            {
                                restoreItem = null;
                                confirmTextView.setText("Failed to locate your username. Please contact support at help@puzzle-support.example.");
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read, for example one refused by database rules, clears the
                        // record and suggests retrying.
                        TextView confirmTextView = (TextView) view.findViewById(R.id.confirm_text);
                        if(null != confirmTextView)
                        {
                            restoreItem = null;
                            confirmTextView.setText("Failed to locate your username. Please try again or contact support at help@puzzle-support.example.");
                        }
                    }
                };
                // A single-value listener fires once with the current data and is then removed, so
                // the dialog does not follow later server changes.
                userReference.addListenerForSingleValueEvent(usersListener);
            }
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        // Example: tapping Cancel gives positiveResult false and nothing happens; tapping OK after
        // a fulfilled record was shown finds restoreItem null and also skips.
        if(positiveResult && null != restoreItem && null != db) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("prefsFileWML", Context.MODE_PRIVATE);

            // Restore everything from the restore item.
            Utils.restoreFromFirebase(sharedPreferences, db, restoreItem);

            // Publish updates to firebase server.
            FirebaseDatabase firebaseInstance = FirebaseDatabase.getInstance();
            DatabaseReference firebaseReference = firebaseInstance.getReference();
            // The flag is set on the same object that is written back, so the stored record reads
            // fulfilled on the next load.
            restoreItem.setFulfilled(true);

            try {
                DatabaseReference usersReference = firebaseReference.child("users");
                // The path uses the username stored inside the record, not the one read from
                // preferences.
                DatabaseReference userReference = usersReference.child(restoreItem.getUsername());
                // setValue returns before the server confirms, so the success toast follows the
                // call being issued, and the catch sees only exceptions thrown synchronously.
                userReference.setValue(restoreItem);
                Toast.makeText(getContext(), "Restore successful.", Toast.LENGTH_SHORT).show();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                Toast.makeText(getContext(), "Restore failed! Please contact support.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public int getDialogLayoutResource() {
        // Matches the layout set in the constructor, so both routes inflate the same view.
        return R.layout.pref_restore_account_dialog;
    }
}
