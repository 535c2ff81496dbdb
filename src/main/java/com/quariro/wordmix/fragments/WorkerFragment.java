package com.quariro.wordmix.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quariro.wordmix.DataSyncListener;
import com.quariro.wordmix.WordMixApplication;
import com.quariro.wordmix.activities.WordMixFragmentActivity;
import com.quariro.wordmix.viewmodels.DataSyncViewModelImpl;

/**
 * A fragment without a view that restores the saved game from the game service's snapshot into
 * the preferences and the database, and calls the activity back when that is done.
 */
public class WorkerFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ProgressDialog dialog;

    public WorkerFragment() {
    }

    public static WorkerFragment newInstance(String param1, String param2) {
        WorkerFragment fragment = new WorkerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the snapshot "SAVE" through the client and merges it into the saved game, showing
     * "Syncing data..." meanwhile when showDialog is set, then calls activity.callback().
     */
    public void checkForUpdates(final WordMixFragmentActivity activity, Object client, boolean showDialog) {
        // A new model each time: a kept one still holds completed=true from the last sync.
        DataSyncViewModelImpl model = new DataSyncViewModelImpl();

        if (showDialog) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("Syncing data...");
            dialog.setCancelable(false);
            dialog.show();
        }

        final DataSyncListener listener = activity;
        model.getCompleted().observe(this, completed -> {
            if (completed != null && completed) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                listener.callback();
            }
        });
        model.syncData(activity, activity.getSharedPreferences(WordMixFragmentActivity.PREFS_NAME, Context.MODE_PRIVATE),
                ((WordMixApplication) activity.getApplication()).getDb(), client);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
