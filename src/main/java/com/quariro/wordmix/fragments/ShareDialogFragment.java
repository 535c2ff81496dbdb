/*
 * Offers to brag about a score on Facebook or Twitter. newInstance stores the score and onCreate
 * reads it back; onCreateView builds the share text from part1, the score and part2, then wires
 * the three buttons. Facebook sharing runs inside the fragment through the SDK ShareDialog, which
 * is created only when Utils.canUseFacebook() allows; otherwise its button is removed. Twitter
 * sharing is handed to the host activity through ShareDialogFragmentInteractionListener, which
 * onAttach insists on.
 */
package com.quariro.wordmix.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.quariro.wordmix.R;
import com.quariro.wordmix.Utils;
import com.quariro.wordmix.databinding.ActivityShareBinding;

public class ShareDialogFragment extends DialogFragment {

    private ActivityShareBinding mLayoutBinding;
    int mNum;
    long score = 0;
    private String part1 = "I just scored ";
    private String part2 = " points on Word Mix! Can you beat me? #wordmix ";
    private String originalMessage = "";
    private CallbackManager fbCallbackManager;
    private ShareDialog shareDialog;

    private ShareDialogFragmentInteractionListener mListener;

    // This interface is implemented by whatever Activity is to capture the click then handle accordingly.
    public interface ShareDialogFragmentInteractionListener {
        void onTwitterShare(String message);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws, so only such activities
        // can show this dialog.
        if (context instanceof ShareDialogFragmentInteractionListener)
        {
            mListener = (ShareDialogFragmentInteractionListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString()+ " must implement OnFragmentInteractionListener");
        }
    }

    public static ShareDialogFragment newInstance(long score) {

        ShareDialogFragment f = new ShareDialogFragment();

        // Supply the score as an argument.
        Bundle args = new Bundle();
        args.putLong("score", score);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        score = getArguments().getLong("score");
        if(((mNum-1)%6)==0)
        {

        }
        if(((mNum-1)%6)==0)
        {

        }

        // Pick a style.
        int style = DialogFragment.STYLE_NORMAL, theme = android.R.style.Theme_Holo_Light_Dialog;
        // STYLE_NORMAL keeps the title bar that setTitle fills in onCreateView.
        setStyle(style, theme);

        // shareDialog stays null when Facebook is unavailable; shareFacebook is reached only from
        // the Facebook button, which onCreateView hides under the same condition.
        if(Utils.canUseFacebook()) {
            fbCallbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(this);
        }

        // A negative score closes the dialog at once.
        if(score < 0)
        {
            dismiss();
        }
    }
    private View.OnClickListener facebookShare = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            shareFacebook();
        }
    };
    private View.OnClickListener twitterShare = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            shareTwitter();
        }
    };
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
        mLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.activity_share, container, false);
        // getDialog() is non-null here only when the fragment is shown as a dialog; embedded as a
        // plain fragment, this line throws.
        getDialog().setTitle("Brag to your friends!");
        mLayoutBinding.shareCancel.setOnClickListener(cancelClickListener);
        mLayoutBinding.shareScore.setText("Score: " + String.valueOf(score));
        originalMessage = (part1 + String.valueOf(score) + part2);
        mLayoutBinding.shareFacebook.setOnClickListener(facebookShare);
        if(!Utils.canUseFacebook())
        {
            mLayoutBinding.shareFacebook.setVisibility(View.GONE);
        }
        mLayoutBinding.shareTwitter.setOnClickListener(twitterShare);
        return mLayoutBinding.getRoot();
    }

    // Passes the message to the parent activity's onTwitterShare.
    private void shareTwitter() {

        // mListener is set in onAttach, so the check matters only before attachment.
        if (null != mListener)
        {
            mListener.onTwitterShare(originalMessage);
        }
    }

    // Shows the Facebook share dialog, or asks the user to log in to the Facebook app.
    private void shareFacebook() {
        // canShow reports whether the SDK can present link content right now; when it cannot, a
        // prompt asks the user to log in instead.
        if(ShareDialog.canShow(ShareLinkContent.class))
        {
            // The quote adds an install invitation to the shared message, and the link is the
            // market_url string resource.
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setQuote(originalMessage + " Don't have it? Get it here!")
                    .setContentUrl(Uri.parse(getString(R.string.market_url)))
                    .build();

            shareDialog.show(linkContent);
        }
        else
        {
            // Not signed into Facebook, prompt the user so that they can log into facebook.
            new AlertDialog.Builder(getActivity())
                    .setMessage("To share on Facebook, please login to your account in the Facebook app.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        // Closing the prompt dismisses only the prompt; the share dialog stays
                        // open so the user can pick another option.
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
}
