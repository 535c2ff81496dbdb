/*
 * Robolectric tests, drawn with native graphics, for the start of the app: the WordMixMain splash
 * starts WordMixFragmentActivity after its countdown or at once on a tap. A splash that is left
 * during the countdown starts nothing while it is away and counts down again on return. The host
 * activity shows the main menu fragment with its buttons and a one-time New Words List notice,
 * which a pause and resume do not show again. saveScreen renders the host window into a PNG so the
 * reached screen can be looked at.
 */
package com.quariro.wordmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quariro.wordmix.activities.WordMixFragmentActivity;
import com.quariro.wordmix.fragments.WordMixMainMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The start job: splash, hand-over to the fragment activity, main menu and its one-time notice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashHandsOverAfterTimerAndMenuShowsNoticeOnce() throws Exception {
        WordMixMain splash = Robolectric.buildActivity(WordMixMain.class).setup().get();
        // Right after setup the countdown is still pending, so nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Four seconds of clock are enough for the splash to start the host activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WordMixFragmentActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<WordMixFragmentActivity> controller =
                Robolectric.buildActivity(WordMixFragmentActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        WordMixFragmentActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("menu") instanceof WordMixMainMenuFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_game_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_puzzle_button).getVisibility());
        TextView signIn = activity.findViewById(R.id.service_signin_button);
        assertEquals(activity.getString(R.string.service_signin), signIn.getText().toString());

        // The latest dialog after the start is the one-time notice.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());
        assertEquals("New Words List!", shadowOf(notice).getTitle().toString());
        // The screen is drawn while the notice is still up, before it is dismissed.
        saveScreen(activity);
        notice.dismiss();

        // If the notice showed again on resume, the latest dialog would be a new object and the
        // identity check would fail.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() == notice);
    }

    @Test
    public void tapOnSplashHandsOverAtOnce() {
        WordMixMain splash = Robolectric.buildActivity(WordMixMain.class).setup().get();
        splash.findViewById(R.id.splash_layout).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WordMixFragmentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashLeftDuringCountdownCountsDownAgainOnReturn() {
        ActivityController<WordMixMain> controller = Robolectric.buildActivity(WordMixMain.class).setup();
        // Two seconds in, the splash is paused and stopped; four more seconds pass with no
        // hand-over while it is away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.start().resume();
        // After the return, a full four seconds must run before the hand-over happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WordMixFragmentActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Draws the screen the start reaches into target/screen.png. */
    private static void saveScreen(WordMixFragmentActivity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Fixed 480 × 800 size; the decor view is measured exactly and laid out first, because it
        // cannot be drawn at a useful size before that.
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Writes to target/screen.png relative to the working directory, which needs an existing
        // target folder; compress must report success.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
