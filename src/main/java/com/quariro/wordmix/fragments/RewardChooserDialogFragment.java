/*
 * Shows a one-off reward after a game and records it. newInstance puts quantity, prev_value and
 * score into the arguments, which onCreate reads back before choosing a titleless Holo dialog
 * style. onCreateView saves prev_value as "reward_stage" in the default preferences and draws one
 * of three reward kinds. It adds the reward to the shared DBAdapter on the first draw only, then
 * reveals the matching image and message while the other images stay hidden. Dismissal, by the
 * close button or otherwise, is passed on to the host activity when it listens for it.
 */
package com.quariro.wordmix.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.quariro.wordmix.DBAdapter;
import com.quariro.wordmix.PurchasedItem;
import com.quariro.wordmix.R;
import com.quariro.wordmix.WordMixApplication;
import com.quariro.wordmix.databinding.RewardChooserDialogBinding;

import java.util.Random;

public class RewardChooserDialogFragment extends DialogFragment {

    private RewardChooserDialogBinding mLayoutBinding;
    int mNum;
    Context context;
    Thread thread;
    String word;
    int prev_value;
    int quantity;
    long score;

    /**
     * Values go into the arguments Bundle rather than fields because the framework restores
     * arguments when it recreates the fragment.
     */
    public static RewardChooserDialogFragment newInstance(int quantity, int prev_value, long score)
    {
        RewardChooserDialogFragment f = new RewardChooserDialogFragment();

        Bundle args = new Bundle();
        args.putInt("quantity", quantity);
        args.putInt("prev_value", prev_value);
        args.putLong("score", score);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only for instances built through newInstance; a fragment
        // created any other way fails here.
        quantity = getArguments().getInt("quantity");
        prev_value = getArguments().getInt("prev_value");
        score = getArguments().getLong("score");

        if(((mNum-1)%6)==0)
        {

        }
        if(((mNum-1)%6)==0)
        {

        }

        // Pick a style.
        int style = DialogFragment.STYLE_NO_TITLE, theme = android.R.style.Theme_Holo_Light_Dialog;
        // STYLE_NO_TITLE drops the dialog title bar; the layout's rewardTitle carries the score
        // instead.
        setStyle(style, theme);
    }
    private View.OnClickListener cancelClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Dismiss the dialog
            dismiss();
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.reward_chooser_dialog, container, false);
        mLayoutBinding.closeButton.setOnClickListener(cancelClickListener);
        mLayoutBinding.rewardTitle.setText("You scored "+String.valueOf(score)+" points!");
        // All three images start hidden with no animation, so the switch below leaves exactly one
        // of them visible.
        mLayoutBinding.retryImage.setVisibility(View.INVISIBLE);
        mLayoutBinding.retryImage.setAnimation(null);
        mLayoutBinding.hintImage.setVisibility(View.INVISIBLE);
        mLayoutBinding.hintImage.setAnimation(null);
        mLayoutBinding.timeImage.setVisibility(View.INVISIBLE);
        mLayoutBinding.timeImage.setAnimation(null);
        // The application must be a WordMixApplication, which holds the shared DBAdapter.
        Context appContext = getContext().getApplicationContext();
        DBAdapter db = ((WordMixApplication)appContext).getDb();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously and runs on each view creation, including when the dialog is
        // recreated.
        editor.putInt("reward_stage", prev_value);
        editor.commit();

        Random generator = new Random();
        // Each value 0..2 is equally likely: 0 Retries, 1 Super Hints, 2 Timer Boosts. The int
        // passed to PurchasedItem matches the case number.
        // The draw is kept in the arguments, so a recreated dialog shows it again without granting.
        boolean granted = getArguments().containsKey("item_type");
        // Example: the first creation finds no key, draws, say, 2 and stores it with granted
        // false, so Timer Boosts are added; after a rotation the key is present, 2 is read back
        // and granted is true, so only the view is rebuilt.
        int item_type = getArguments().getInt("item_type", generator.nextInt(3));
        getArguments().putInt("item_type", item_type);
        switch (item_type)
        {
            case 0:
                // quantity is both the amount granted and the number shown; quantity 3 gives "You
                // got 3 Retry!".
                if (!granted) db.addReward(new PurchasedItem("REWARD_ITEM", "NA", 0, "Retries", quantity));
                mLayoutBinding.retryImage.setVisibility(View.VISIBLE);
                mLayoutBinding.rewardText.setText("You got "+String.valueOf(quantity)+" Retry!");
                mLayoutBinding.rewardText.setVisibility(View.VISIBLE);
                mLayoutBinding.closeButton.setVisibility(View.VISIBLE);
                break;

            case 1:
                if (!granted) db.addReward(new PurchasedItem("REWARD_ITEM", "NA", 1, "Super Hints", quantity));
                mLayoutBinding.hintImage.setVisibility(View.VISIBLE);
                mLayoutBinding.rewardText.setText("You got "+String.valueOf(quantity)+" Super Hint!");
                mLayoutBinding.rewardText.setVisibility(View.VISIBLE);
                mLayoutBinding.closeButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (!granted) db.addReward(new PurchasedItem("REWARD_ITEM", "NA", 2, "Timer Boosts", quantity));
                mLayoutBinding.timeImage.setVisibility(View.VISIBLE);
                mLayoutBinding.rewardText.setText("You got "+String.valueOf(quantity)+" Timer Boost!");
                mLayoutBinding.rewardText.setVisibility(View.VISIBLE);
                mLayoutBinding.closeButton.setVisibility(View.VISIBLE);
                break;
        }

        return mLayoutBinding.getRoot();
    }

    @Override
    public void onDismiss(final DialogInterface dialog)
    {
        super.onDismiss(dialog);
        final FragmentActivity activity = getActivity();
        // The same dialog is forwarded only when the activity implements OnDismissListener; any
        // other host gets no callback.
        if (activity instanceof DialogInterface.OnDismissListener)
        {
            ((DialogInterface.OnDismissListener)activity).onDismiss(dialog);
        }
    }
}
