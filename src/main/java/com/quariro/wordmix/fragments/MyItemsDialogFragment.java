/*
 * Builds the dialog from the my_items_dialog binding. onCreateView wires the close button, the
 * purchase button and the three item names. onResume then fills the three counts from the database
 * each time the dialog comes back. The purchase button casts the host activity to
 * WordMixMainMenuFragment.OnFragmentInteractionListener and passes 6, so the host must implement
 * that interface.
 */
package com.quariro.wordmix.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.quariro.wordmix.InAppItems;
import com.quariro.wordmix.MyItems;
import com.quariro.wordmix.R;
import com.quariro.wordmix.WordMixApplication;
import com.quariro.wordmix.databinding.MyItemsDialogBinding;

/**
 * Shows how many Retries, Super Hints and Timer Boosts the player owns, read from the app
 * database. Tapping an item name explains it; the purchase button opens the store.
 */
public class MyItemsDialogFragment extends DialogFragment {

    private MyItemsDialogBinding mLayoutBinding;
    int mNum;

    public static MyItemsDialogFragment newInstance(int num) {
        MyItemsDialogFragment f = new MyItemsDialogFragment();

        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects creation through newInstance, which stores "num" in the arguments;
        // getArguments() is null for a fragment built with the plain constructor.
        mNum = getArguments().getInt("num");
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        mLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.my_items_dialog, container, false);
        mLayoutBinding.closeMyitemsButton.setOnClickListener(v -> dismiss());
        mLayoutBinding.purchaseItemsButton.setVisibility(View.VISIBLE);
        // A host activity that does not implement the listener makes this tap throw a
        // ClassCastException.
        mLayoutBinding.purchaseItemsButton.setOnClickListener(v ->
                ((WordMixMainMenuFragment.OnFragmentInteractionListener) getActivity()).onFragmentInteraction(6));

        setItem(mLayoutBinding.retriesName, InAppItems.RETRIES_NAME, InAppItems.RETRIES_DESC);
        setItem(mLayoutBinding.hintsName, InAppItems.HINTS_NAME, InAppItems.HINTS_DESC);
        setItem(mLayoutBinding.extratimeName, InAppItems.EXTRATIME_NAME, InAppItems.EXTRATIME_DESC);
        return mLayoutBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so counts changed by a purchase, a reward or a game show up.
        MyItems items = ((WordMixApplication) requireActivity().getApplication()).getDb().getMyItems();
        // mLayoutBinding is set in onCreateView, which runs before onResume, so it is ready here.
        mLayoutBinding.retriesQuant.setText(String.valueOf(items.getRetries()));
        mLayoutBinding.hintsQuant.setText(String.valueOf(items.getHints()));
        mLayoutBinding.extratimeQuant.setText(String.valueOf(items.getTime()));
    }

    /**
     * Each call captures its own title and description, so each name's tap shows only its own
     * item.
     */
    private void setItem(TextView name, final String title, final String description) {
        name.setText(title);
        name.setOnClickListener(v -> new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton("Close", (dialog, which) -> dialog.dismiss())
                .show());
    }
}
