/*
 * A dialog that grants one random reward item after a scored level. The constructor takes a
 * quantity and a stage value from score_data and titles the dialog with the score. It saves the
 * stage under the "reward_stage" preference and picks one of three item types at random. It
 * records that reward in the database, then shows only the matching image, a message and the close
 * button. imageClickedListener does the same draw again, but it reveals the result only when the
 * fast_splash animation on the chosen image ends.
 */
package com.quariro.wordmix;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

public class RewardChooserDialog extends Dialog {

    Context context;

    Dialog myself;
    String word;
    Thread t;

    /**
     * How many units of the drawn item are granted; it goes into both the database record and the
     * message.
     */
    int quantity;
    /**
     * Stage value written to the "reward_stage" preference by the constructor and again by the
     * click listener.
     */
    int prev_value;

    public RewardChooserDialog(Context context, int[] score_data, long actual_score) {
        super(context);
        // score_data needs at least two entries (index 0 is the quantity, index 1 the stage); a
        // shorter array throws ArrayIndexOutOfBoundsException.
        this.quantity = score_data[0];
        this.prev_value = score_data[1];
        myself = this;
        this.context = context;

        setContentView(R.layout.reward_chooser_dialog);
        setTitle("You scored " + String.valueOf(actual_score) + " points!");

        TextView t = (TextView) this.findViewById(R.id.textView1);
        t.setVisibility(View.INVISIBLE);

        final Button closeNote = (Button) this.findViewById(R.id.close_button);
        closeNote.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                myself.dismiss();
            }
        });

        // All three images start hidden with no animation, so only the one chosen below becomes
        // visible.
        final ImageView retry = (ImageView) this.findViewById(R.id.retry_image);
        retry.setVisibility(View.INVISIBLE);
        retry.setAnimation(null);

        final ImageView hint = (ImageView) this.findViewById(R.id.hint_image);
        hint.setVisibility(View.INVISIBLE);
        hint.setAnimation(null);

        final ImageView time = (ImageView) this.findViewById(R.id.time_image);
        time.setVisibility(View.INVISIBLE);
        time.setAnimation(null);

        final DBAdapter db =
                ((WordMixApplication) this.getContext().getApplicationContext()).getDb();
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(this.getContext()).edit();
        editor.putInt("reward_stage", this.prev_value);
        // commit writes the preference before returning, so the stage is saved before the reward
        // is drawn.
        editor.commit();

        Random r = new Random();
        // nextInt(3) yields 0, 1 or 2 with equal odds; each case passes that same number as the
        // item type to PurchasedItem. For example, a draw of 1 stores a "Super Hints" reward of
        // quantity units and shows hint_image.
        int item_type = r.nextInt(3);

        switch(item_type) {
            case 0:
                // The reward is stored before anything is displayed, so closing the dialog right
                // away does not lose it.
                db.addReward(new PurchasedItem("REWARD_ITEM", "NA", 0, "Retries", quantity));
                retry.setVisibility(View.VISIBLE);
                t = (TextView) this.findViewById(R.id.reward_text);
                t.setText("You got " + String.valueOf(quantity) + " Retry!");
                t.setVisibility(View.VISIBLE);
                // The close button is shown only as part of revealing the reward.
                closeNote.setVisibility(View.VISIBLE);
                break;
            case 1:
                db.addReward(new PurchasedItem("REWARD_ITEM", "NA", 1, "Super Hints", quantity));
                hint.setVisibility(View.VISIBLE);
                t = (TextView) this.findViewById(R.id.reward_text);
                t.setText("You got " + String.valueOf(quantity) + " Super Hint!");
                t.setVisibility(View.VISIBLE);
                closeNote.setVisibility(View.VISIBLE);
                break;
            case 2:
                db.addReward(new PurchasedItem("REWARD_ITEM", "NA", 2, "Timer Boosts", quantity));
                time.setVisibility(View.VISIBLE);
                t = (TextView) this.findViewById(R.id.reward_text);
                t.setText("You got " + String.valueOf(quantity) + " Timer Boost!");
                t.setVisibility(View.VISIBLE);
                closeNote.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Repeats the reward draw with an animation: it hides every image, stores a new random reward,
     * then runs fast_splash on the chosen image and reveals the result when the animation ends.
     */
    private View.OnClickListener imageClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            DBAdapter db =
                ((WordMixApplication) v.getContext().getApplicationContext()).getDb();
            RelativeLayout rl = (RelativeLayout) RewardChooserDialog.this.findViewById(R.id.image_layout);
            rl.setClickable(false);
            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(v.getContext()).edit();
            // Writes the same stage value the constructor already saved.
            editor.putInt("reward_stage", RewardChooserDialog.this.prev_value);
            editor.commit();

            final ImageView retry = (ImageView) RewardChooserDialog.this.findViewById(R.id.retry_image);
            retry.setVisibility(View.INVISIBLE);
            retry.setAnimation(null);

            final ImageView hint = (ImageView) RewardChooserDialog.this.findViewById(R.id.hint_image);
            hint.setVisibility(View.INVISIBLE);
            hint.setAnimation(null);

            final ImageView time = (ImageView) RewardChooserDialog.this.findViewById(R.id.time_image);
            time.setVisibility(View.INVISIBLE);
            time.setAnimation(null);

            // One animation instance per click; its listener, set in the chosen case, decides what
            // gets revealed.
            Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.fast_splash);
            Random r = new Random();
            int item_type = r.nextInt(3);

            switch(item_type) {
                case 0:
                    // The database entry is written at once, before the animation runs; only the
                    // on-screen result waits for onAnimationEnd.
                    db.addReward(new PurchasedItem("REWARD_ITEM", "NA", 0, "Retries", quantity));
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        // When the animation ends, the image, the message and the close button are
                        // all revealed together.
                        public void onAnimationEnd(Animation animation) {
                            retry.setVisibility(View.VISIBLE);
                            TextView t = (TextView) RewardChooserDialog.this.findViewById(R.id.reward_text);
                            t.setText("You got " + String.valueOf(quantity) + " Retry!");
                            t.setVisibility(View.VISIBLE);
                            Button closeNote = (Button) RewardChooserDialog.this.findViewById(R.id.close_button);
                            closeNote.setVisibility(View.VISIBLE);
                        }
                    });
                    // Starting the animation is what later fires onAnimationEnd above.
                    retry.startAnimation(anim);
                    break;
                case 1:
                    db.addReward(new PurchasedItem("REWARD_ITEM", "NA", 1, "Super Hints", quantity));
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            hint.setVisibility(View.VISIBLE);
                            TextView t = (TextView) RewardChooserDialog.this.findViewById(R.id.reward_text);
                            t.setText("You got " + String.valueOf(quantity) + " Super Hint!");
                            t.setVisibility(View.VISIBLE);
                            Button closeNote = (Button) RewardChooserDialog.this.findViewById(R.id.close_button);
                            closeNote.setVisibility(View.VISIBLE);
                        }
                    });
                    hint.startAnimation(anim);
                    break;
                case 2:
                    db.addReward(new PurchasedItem("REWARD_ITEM", "NA", 2, "Timer Boosts", quantity));
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            time.setVisibility(View.VISIBLE);
                            TextView t = (TextView) RewardChooserDialog.this.findViewById(R.id.reward_text);
                            t.setText("You got " + String.valueOf(quantity) + " Timer Boost!");
                            t.setVisibility(View.VISIBLE);
                            Button closeNote = (Button) RewardChooserDialog.this.findViewById(R.id.close_button);
                            closeNote.setVisibility(View.VISIBLE);
                        }
                    });
                    time.startAnimation(anim);
                    break;
            }
        }
    };
}
