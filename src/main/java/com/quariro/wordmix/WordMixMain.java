/*
 * Splash screen that animates the logo and opens the game screen after a four second countdown or
 * on the first tap, whichever comes first. The game is started for a result with request code 1,
 * so returning from it finishes the splash too.
 */
package com.quariro.wordmix;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quariro.wordmix.activities.BaseIntroActivity;
import com.quariro.wordmix.activities.WordMixFragmentActivity;

public class WordMixMain extends BaseIntroActivity implements
		View.OnClickListener {

	/**
	 * The counter is null whenever the activity is paused; onResume checks this to decide whether
	 * to start a fresh countdown.
	 */
	MyCount counter;

	public class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
            startGame();
		}

		/**
		 * The one-second ticks are not used; only completion matters.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    switch(requestCode) {
	        case 1:
	            finish();
	            break;
	    }
	}

	@Override
	public void onPause() {
		super.onPause();
		release();

		if (counter != null)
			counter.cancel();
		counter = null;
	}


	@Override
	public void onResume() {
		super.onResume();
		initialize();

		if (counter == null) {
			// onCreate has already started a counter, so this runs only after a pause has
			// cancelled and cleared it. It restarts the full 4000 ms wait.
			counter = new MyCount(4000, 1000);
			counter.start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		final RelativeLayout splash = (RelativeLayout) findViewById(R.id.splash_layout);

		splash.setOnClickListener(this);
		ImageView img = (ImageView)findViewById(R.id.logo_view);
		img.setAnimation(null);
		
		try {
			img.startAnimation(AnimationUtils.loadAnimation(this, R.anim.splash));
		}catch(Exception e) {
			e.printStackTrace();
		}

		counter = new MyCount(4000, 1000);
		counter.start();
	}

	@Override
	public void onClick(View v) {
		// Cancelling first keeps the timer from launching the game a second time.
		counter.cancel();
		startGame();
	}

	private void startGame() {
		startActivityForResult(new Intent(getBaseContext(), WordMixFragmentActivity.class), 1);
	}


}
