/*
 * Hosts the game's screens as fragments in one container and turns integer action codes from the
 * menu and game fragments into screens, dialogs, settings, sign-in and sign-out. active_fragment
 * records which screen is showing; it is saved across recreation and replayed in onStart to
 * rebuild that screen, and startGame reads it to decide whether the new game goes on the back
 * stack. Fragments are looked up by the tags "menu", "game", "dialog" and "worker", so sign-in
 * results, quantity and item updates and dialog dismissals reach whichever fragment holds that
 * tag. Sign-in and sign-out also write an "auto_signin" flag to a private preferences file.
 */
package com.quariro.wordmix.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quariro.wordmix.DataSyncListener;
import com.quariro.wordmix.HelpDialog;
import com.quariro.wordmix.Preferences;
import com.quariro.wordmix.R;
import com.quariro.wordmix.Utils;
import com.quariro.wordmix.databinding.ActivityWordMixFragmentBinding;
import com.quariro.wordmix.fonts.FontCache;
import com.quariro.wordmix.fragments.IAPDialogFragment;
import com.quariro.wordmix.fragments.MyItemsDialogFragment;
import com.quariro.wordmix.fragments.RewardChooserDialogFragment;
import com.quariro.wordmix.fragments.ShareDialogFragment;
import com.quariro.wordmix.fragments.WordMixGameFragment;
import com.quariro.wordmix.fragments.WordMixMainMenuFragment;
import com.quariro.wordmix.fragments.WorkerFragment;

import java.util.List;

public class WordMixFragmentActivity extends BaseActivity implements WordMixMainMenuFragment.OnFragmentInteractionListener, WordMixGameFragment.OnFragmentInteractionListener, DialogInterface.OnDismissListener, ShareDialogFragment.ShareDialogFragmentInteractionListener, DataSyncListener, WorkerFragment.OnFragmentInteractionListener {

    /**
     * Screen code that shares its numbering with onFragmentInteraction: 0 is the menu, 2 an
     * untimed game, 3 a timed game. It starts at 0, so the first onStart shows the menu. startGame
     * and onBackPressed also test for 4, and startActiveFragment for -1, but no method here
     * assigns either value.
     */
    private int active_fragment = 0;

    /**
     * Incremented before every dialog is shown and never reset; only the items and IAP dialogs
     * receive it.
     */
    private int mStackLevel = 0;

    private ActivityWordMixFragmentBinding mLayoutBinding;

    /**
     * Private preferences file that holds the "auto_signin" flag written on sign-in and sign-out.
     */
    public static final String PREFS_NAME = "prefsFileWML";

    private DatabaseReference firebaseReference;

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        // Save the current instance state
        savedInstanceState.putInt("active_fragment", active_fragment);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restore value of members from saved state
            active_fragment = savedInstanceState.getInt("active_fragment");
        }

        // The binding's activityWordMixFragment view supplies the container id that every screen
        // replacement below targets.
        mLayoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_word_mix_fragment);

        firebaseReference = FirebaseDatabase.getInstance().getReference();

        // Fonts are registered under short keys in onCreate, so they are in the cache before
        // onStart builds the first screen.
        FontCache.getInstance(this).addFont("robo", "roboto_regular.ttf");
        FontCache.getInstance(this).addFont("roboitalic", "roboto_italic.ttf");
        FontCache.getInstance(this).addFont("robobold", "roboto_bold.ttf");
        FontCache.getInstance(this).addFont("robomono", "robotomono_regular.ttf");

        // WorkerFragment has no view. It is added only under the tag "worker", which is how
        // onSignInSucceeded finds it; a recreated activity gets it back from the saved state.
        if (savedInstanceState == null) {
            WorkerFragment fragment = WorkerFragment.newInstance(null, null);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragment, "worker")
                    .commit();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from Settings or the share activity, so the
        // current screen is rebuilt each time. For example, with active_fragment at 2,
        // startGame(false) sees a game already active and swaps in a fresh game fragment without a
        // back-stack entry.
        startActiveFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, not only on first creation.
        checkFirebase();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void checkFirebase() {

        // Reads the "users" node once; both callbacks are empty, so the result never changes
        // anything in this activity.
        firebaseReference.child("users").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    private void startActiveFragment() {
        // -1 opens the menu; any other value is replayed as an action code, so 0 rebuilds the menu
        // and 2 or 3 restarts the matching game mode.
        if(active_fragment == -1)
            startMainMenu();
        else
            onFragmentInteraction(active_fragment);
    }

    @Override
    public void onFragmentInteraction(int action) {
        // Codes 4 and anything above 10 fall to the default branch and only show a toast; 1 and 5
        // to 10 open screens or dialogs without changing active_fragment.
        switch(action) {

            case 0:
                startMainMenu();
                break;
            case 1:
                startLeaderboard();
                break;
            case 2:
                startGame(false);
                break;
            case 3:
                startGame(true);
                break;
            case 5:
                showDialog();
                break;
            case 6:
                showIAP();
                break;
            case 7:
                startSettings();
                break;
            case 8:
                showHelp();
                break;
            case 9:
                userSignOut();
                break;
            case 10:
                userSignIn();
                break;

            default:
                Toast.makeText(this, "Action not supported", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onFragmentRewardInteraction(int action, int quantity, int prev_quantity, long score) {
        // Only action 11 is handled and any other code is ignored silently; the quantity values
        // are passed on as the reward ids.
        if(action == 11) {
            showRewardDialog(quantity, prev_quantity, score);
        }
    }

    @Override
    public void onFragmentShareInteraction(long score) {
        showShareDialog(score);
    }

    @Override
    public void onSignInFailed() {
        super.onSignInFailed();
    }

    @Override
    public void onSignOut() {
        super.onSignOut();
        SharedPreferences mainPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the flag is stored before the menu is updated.
        mainPrefs.edit().putBoolean("auto_signin", false).commit();

        try {
            Fragment frag = getSupportFragmentManager().findFragmentByTag("menu");
            // Only a menu fragment that is currently added is updated. A different fragment under
            // the "menu" tag would fail the cast, and that exception is caught and printed.
            if (frag != null && frag.isAdded()) {
                ((WordMixMainMenuFragment)frag).updateSignInButton(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSignInSucceeded() {

        super.onSignInSucceeded();

        SharedPreferences mainPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mainPrefs.edit().putBoolean("auto_signin", true).commit();

        try {
            final Fragment frag = getSupportFragmentManager().findFragmentByTag("menu");
            if (frag != null && frag.isAdded()) {
                // runOnUiThread runs the update at once when already on the UI thread and posts it
                // otherwise, so the button change always happens on the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        ((WordMixMainMenuFragment)frag).updateSignInButton(true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only while the menu is the active screen does the worker fragment, found under the
        // "worker" tag that onCreate gave it, check for updates through the save-game client.
        if(active_fragment == 0) {
            ((WorkerFragment)getSupportFragmentManager().findFragmentByTag("worker")).checkForUpdates(this, getSaveGameClient(), true);
        }
    }

    private void startMainMenu() {

        // Set before the transaction, so a state save that happens right away already records the
        // menu.
        active_fragment = 0;

        WordMixMainMenuFragment fragment = WordMixMainMenuFragment.newInstance();

        // Replaces the whole container without a back-stack entry, so the menu never sits on top
        // of an older screen in the stack.
        getSupportFragmentManager()
                        .beginTransaction()
                        .replace(mLayoutBinding.activityWordMixFragment.getId(), fragment, "menu")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
    }

    private void startLeaderboard() {
        // The leaderboard opens only for a signed-in user; neither branch changes active_fragment.
        if (userSignedIn()) getLeaderboardIntent();
        else {
            Toast.makeText(getApplicationContext(), "Please sign in to view leaderboards.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            getSupportFragmentManager().popBackStack();
            // Resetting the game codes to 0 makes the next onStart rebuild the menu and lets the
            // next startGame add its transaction to the back stack again.
            if(active_fragment == 3 || active_fragment == 2 || active_fragment == 4)
                active_fragment = 0;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void startGame(boolean timed_game) {

        boolean start_new_game = true;
        // Worked example: from the menu (0), choosing the timed game sets start_new_game to true,
        // so the replacement is added to the back stack and Back returns to the menu. From an
        // untimed game (2), choosing it again replaces the game without a new entry, so a single
        // Back still leads to the menu.
        if(active_fragment == 4 || active_fragment == 2 || active_fragment == 3) {
            start_new_game = false;
        }

        if(timed_game) {
            active_fragment = 3;
        } else {
            active_fragment = 2;
        }

        WordMixGameFragment fragment = WordMixGameFragment.newInstance(timed_game, true, true);

        if(start_new_game) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(mLayoutBinding.activityWordMixFragment.getId(), fragment, "game")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null)
                .commit();
        } else {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(mLayoutBinding.activityWordMixFragment.getId(), fragment, "game")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
        }

    }

    private void startSettings() {

        Intent intent = new Intent(getBaseContext(), Preferences.class);
        // Request code 1; onActivityResult only passes results to super, so nothing is done with
        // the result here.
        startActivityForResult(intent, 1);
    }

    private void showDialog() {

        mStackLevel++;

        // DialogFragment.show() will take care of adding the fragment
        // in a transaction. We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Because the transaction is on the back stack, Back pops the dialog away.
        ft.addToBackStack(null);

        // Create and show the dialog.
        MyItemsDialogFragment newFragment = MyItemsDialogFragment.newInstance(mStackLevel);
        newFragment.show(ft, "dialog");
    }

    private void showRewardDialog(int reward_id, int prev_reward_id, long score) {

        // Shares the "dialog" tag with the other dialogs, so opening this one removes whichever of
        // them is showing.
        mStackLevel++;

        // DialogFragment.show() will take care of adding the fragment
        // in a transaction. We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        RewardChooserDialogFragment newFragment = RewardChooserDialogFragment.newInstance(reward_id, prev_reward_id, score);
        newFragment.show(ft, "dialog");
    }

    private void showShareDialog(long score) {

        mStackLevel++;

        // DialogFragment.show() will take care of adding the fragment
        // in a transaction. We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        ShareDialogFragment newFragment = ShareDialogFragment.newInstance(score);
        newFragment.show(ft, "dialog");
    }

    private void showIAP() {
        // Follows the same remove-previous pattern as the other dialogs; the IAP dialog receives
        // the incremented stack level.
        mStackLevel++;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        IAPDialogFragment newFragment = IAPDialogFragment.newInstance(mStackLevel);
        newFragment.show(ft, "dialog");
    }

    private void showHelp() {

        // A plain dialog, not a fragment, so it is not held under the "dialog" tag and the other
        // dialogs do not remove it.
        HelpDialog helpDialog = new HelpDialog(this);
        helpDialog.show();
    }

    private void userSignIn() {
        super.connect();
    }
    private void userSignOut() {
        SharedPreferences mainPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The flag is cleared before disconnecting, so a disconnect that fails still leaves
        // automatic sign-in off.
        mainPrefs.edit().putBoolean("auto_signin", false).commit();

        super.disconnect();

        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("menu");
            if (fragment != null && fragment.isAdded()) {
                ((WordMixMainMenuFragment)fragment).updateSignInButton(false);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateQuantity() {
        super.updateQuantity();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog");
        // The IAP dialog is refreshed only when it is the fragment currently shown under the
        // "dialog" tag; any other dialog is left alone.
        if (fragment != null && fragment instanceof IAPDialogFragment) {
            ((IAPDialogFragment)fragment).setup();
        }
    }

    @Override
    public void updateItems(Object inventory) {
        super.updateItems(inventory);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog");
        // Hands the inventory object straight to the IAP dialog for display, on the same condition
        // as updateQuantity.
        if (fragment != null && fragment instanceof IAPDialogFragment) {
            ((IAPDialogFragment)fragment).updateItemsDisplay(inventory);
        }
    }

    @Override
    public void callback() {
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Whenever a dialog reports its dismissal here, an added game fragment refreshes itself;
        // no game fragment means nothing happens.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("game");
        if (fragment != null && fragment instanceof WordMixGameFragment && fragment.isAdded()) {
            ((WordMixGameFragment)fragment).updateAfterReward();
        }
    }

    @Override
    public void onTwitterShare(String text) {

        // Both the tweet text and the store link from resources are URL-encoded before they go
        // into the query string.
        String url = String.format("https://twitter.com/intent/tweet?text=%s&url=%s", Utils.urlEncode(text), Utils.urlEncode(getResources().getString(R.string.market_url)));
        Intent tweetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        List< ResolveInfo > resInfoList = getPackageManager().queryIntentActivities(tweetIntent, 0);

        // If a matching app is installed, the intent is bound to its package; if several match,
        // the last one found wins, and if none match the intent stays unbound and resolves to any
        // app that handles the link.
        for ( ResolveInfo resolveInfo : resInfoList )
        {
            if ( resolveInfo.activityInfo.packageName.toLowerCase().startsWith( "com.twitter" ) )
            {
                tweetIntent.setPackage( resolveInfo.activityInfo.packageName );
            }
        }

        tweetIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        // Request code 10001; its result, too, reaches only super.onActivityResult.
        startActivityForResult(tweetIntent, 10001);

    }

}
