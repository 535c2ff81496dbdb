/*
 * Exercises the store dialog, the My Items dialog and the item counts they show by driving the
 * real WordMixFragmentActivity under Robolectric against the in-memory billing client. Each test
 * clears two process singletons, then builds a fresh activity, and afterwards destroys it and
 * clears them again. Dialogs are looked up as the fragment tagged "dialog", store rows by their
 * trimmed name text, and counts are read from their text views. Payment happens only when a test
 * calls BillingClient.approvePendingPurchase. Results that arrive from background threads are
 * awaited by polling while the main looper is idled.
 */
package com.quariro.wordmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.quariro.wordmix.activities.WordMixFragmentActivity;
import com.quariro.wordmix.fragments.IAPDialogFragment;
import com.quariro.wordmix.fragments.MyItemsDialogFragment;
import com.quariro.wordmix.room.AppDatabase;
import com.quariro.wordmix.room.InventoryRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** The store (action 6), My Items (action 5) and the inventory they show, through the running program. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private ActivityController<WordMixFragmentActivity> controller;
    /**
     * Read once from the controller in start(); controller.recreate() later hands the controller a
     * new activity but leaves this field as it was.
     */
    private WordMixFragmentActivity activity;

    @Before
    public void start() throws Exception {
        // Cleared before building so this test's application gets its own database and view model
        // factory instead of ones left by an earlier test.
        resetSingletons();
        // setup() runs create, start and resume and makes the window visible, so buttons can be
        // clicked at once.
        controller = Robolectric.buildActivity(WordMixFragmentActivity.class).setup();
        activity = controller.get();
        // Runs the main-looper tasks posted during startup before the test body starts.
        idle();
    }

    @After
    public void finish() throws Exception {
        // Also called in the middle of a test to end one activity before start() builds the next.
        controller.pause().stop().destroy();
        // Lets tasks posted during teardown run while the singletons still exist.
        idle();
        resetSingletons();
    }

    /**
     * Process singletons that would outlive a test's application under Robolectric: Room's
     * database and the factory that hands the application to AndroidViewModels.
     */
    private static void resetSingletons() throws Exception {
        // Each pair is a class and the name of a private static field; if either name no longer
        // exists, getDeclaredField throws and every test fails in setup.
        for (Object[] f : new Object[][] {{AppDatabase.class, "INSTANCE"}, {ViewModelProvider.AndroidViewModelFactory.class, "_instance"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            // The receiver is null because both fields are static.
            field.set(null, null);
        }
    }

    @Test
    public void storeShowsProgressThenOneRowPerProductAndExplainsAndCancels() {
        activity.findViewById(R.id.store_button).performClick();
        // Attaches the dialog fragment now, so dialog() finds it.
        activity.getSupportFragmentManager().executePendingTransactions();
        IAPDialogFragment store = (IAPDialogFragment) dialog();
        View root = store.requireView();
        // Before the product list arrives, the progress view shows and the content is hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.progress_layout).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.dynamic_content).getVisibility());

        ViewGroup list = root.findViewById(R.id.items_list_layout);
        // One row per product the billing client lists; rows appear only after asynchronous
        // responses, so this polls.
        waitFor(() -> list.getChildCount() == 5);
        assertEquals(View.GONE, root.findViewById(R.id.progress_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.dynamic_content).getVisibility());
        // Row names carry no bracketed app name, unlike the about dialog's title checked below.
        for (String title : new String[] {"20 Retries", "35 Super Hints", "35 Timer Boosts", "Package Deal", "Remove Ads"}) {
            View row = row(title);
            assertNotNull(((ImageView) row.findViewById(R.id.item_icon)).getDrawable());
            Button buy = row.findViewById(R.id.buy_button);
            assertEquals("Buy", buy.getText().toString());
            assertTrue(buy.isEnabled());
        }
        // Each test starts with an empty database, so no retries are owned.
        assertEquals("0", quantity("20 Retries"));

        // Tapping a row's text opens an about box built from the listing's title and description.
        row("35 Super Hints").findViewById(R.id.item_text_layout).performClick();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("35 Super Hints (Word Mix)", shadowOf(about).getTitle().toString());
        assertEquals("Reveal more letters of a level.", shadowOf(about).getMessage().toString());
        about.dismiss();

        root.findViewById(R.id.in_app_cancel_button).performClick();
        idle();
        assertNull(dialog());
    }

    @Test
    public void storeOfflineShowsNoInternetAndCloseDismissesIt() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the store fragment still opens, but it shows a "No Internet!"
        // alert instead of products.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.store_button).performClick();
        idle();
        assertTrue(dialog() instanceof IAPDialogFragment);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet!", shadowOf(alert).getTitle().toString());
        // The alert's positive button also dismisses the store fragment.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(dialog());
    }

    @Test
    public void buyCreditsOnlyAPaidPurchaseOnceAndRowsFollow() {
        openStore();
        // Buy only opens the purchase screen; the counts stay at 0 until a payment is approved.
        row("20 Retries").findViewById(R.id.buy_button).performClick();
        idle();
        assertEquals(0, db().getMyItems().getRetries());
        assertEquals("0", quantity("20 Retries"));

        // Returns true only while a purchase screen is open, so this also proves that Buy launched
        // the flow.
        assertTrue(BillingClient.approvePendingPurchase());
        waitFor(() -> "20".equals(quantity("20 Retries")));
        // A consumable purchase leaves Remove Ads buyable.
        assertTrue(row("Remove Ads").findViewById(R.id.buy_button).isEnabled());
        buyPaid("35 Super Hints");
        waitFor(() -> "35".equals(quantity("35 Super Hints")));
        buyPaid("35 Timer Boosts");
        waitFor(() -> "35".equals(quantity("35 Timer Boosts")));
        // The package adds 20 retries, 35 hints and 35 boosts, so timer boosts go from 35 to 70.
        buyPaid("Package Deal");
        waitFor(() -> "70".equals(quantity("35 Timer Boosts")));
        buyPaid("Remove Ads");
        // Once bought, Remove Ads is disabled and labelled "Purchased".
        waitFor(() -> !row("Remove Ads").findViewById(R.id.buy_button).isEnabled());
        assertEquals("Purchased", ((Button) row("Remove Ads").findViewById(R.id.buy_button)).getText().toString());

        // Totals: retries 20 + 20 = 40, hints 35 + 35 = 70, boosts 35 + 35 = 70.
        MyItems items = db().getMyItems();
        assertEquals(40, items.getRetries());
        assertEquals(70, items.getHints());
        assertEquals(70, items.getTime());
        assertEquals("40", quantity("20 Retries"));
        assertEquals("70", quantity("35 Super Hints"));
    }

    @Test
    public void myItemsShowsRoomAndDBAdapterCountsExplainsOpensStoreAndCloses() {
        // 20 retries come through the Room repository and 3 hints through DBAdapter's reward path;
        // the dialog must add both sources.
        onWorker(() -> app().getInventoryRepo().insertPurchasedItem(InAppItems.skuToItem(InAppItems.RETRIES_SKU)));
        db().addReward(new PurchasedItem("REWARD_ITEM", "NA", InAppItems.HINTS, InAppItems.HINTS_NAME, 3));
        activity.findViewById(R.id.items_button).performClick();
        idle();
        View root = dialog().requireView();
        assertEquals("20", text(root, R.id.retries_quant));
        assertEquals("3", text(root, R.id.hints_quant));
        assertEquals("0", text(root, R.id.extratime_quant));

        // Item names in My Items open an about box built from the InAppItems constants.
        root.findViewById(R.id.extratime_name).performClick();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(InAppItems.EXTRATIME_NAME, shadowOf(about).getTitle().toString());
        assertEquals(InAppItems.EXTRATIME_DESC, shadowOf(about).getMessage().toString());
        about.dismiss();

        root.findViewById(R.id.close_myitems_button).performClick();
        idle();
        assertNull(dialog());

        activity.findViewById(R.id.items_button).performClick();
        idle();
        // The store replaces My Items under the same fragment tag.
        dialog().requireView().findViewById(R.id.purchase_items_button).performClick();
        idle();
        assertTrue(dialog() instanceof IAPDialogFragment);
    }

    @Test
    public void itemsUsedInTheGameLowerBothCounts() {
        // Grants 20 retries, 35 hints and 35 boosts to spend.
        onWorker(() -> app().getInventoryRepo().insertPurchasedItem(InAppItems.skuToItem(InAppItems.PACKAGE1_SKU)));
        activity.findViewById(R.id.start_puzzle_button).performClick();
        idle();
        View hint = activity.findViewById(R.id.hint_button);
        // Only the second click spends a hint, so hints go 35 - 1 = 34.
        hint.performClick(); // the first letter of a level is free
        hint.performClick();
        MyItems game = db().getMyItems();
        // Spent directly through DBAdapter: boosts 35 - 1 = 34, retries 20 - 1 = 19.
        game.useTime(db());
        game.useRetry(db());

        activity.onFragmentInteraction(5);
        idle();
        View root = dialog().requireView();
        assertEquals("19", text(root, R.id.retries_quant));
        assertEquals("34", text(root, R.id.hints_quant));
        assertEquals("34", text(root, R.id.extratime_quant));
        // The store rows must show the same reduced counts as My Items.
        openStore();
        assertEquals("19", quantity("20 Retries"));
        assertEquals("34", quantity("35 Super Hints"));
        assertEquals("34", quantity("35 Timer Boosts"));
    }

    @Test
    public void skuToItemReadsItemAndQuantityFromTheSku() {
        String[] skus = {InAppItems.RETRIES_SKU, InAppItems.HINTS_SKU, InAppItems.EXTRATIME_SKU, InAppItems.PACKAGE1_SKU, InAppItems.NOADS_SKU};
        // Consumables carry their pack size as the count; the package and Remove Ads count 1.
        int[][] expected = {{InAppItems.RETRIES, 20}, {InAppItems.HINTS, 35}, {InAppItems.EXTRATIME, 35}, {InAppItems.PACKAGE1, 1}, {InAppItems.NOADS, 1}};
        for (int i = 0; i < skus.length; i++) {
            InAppItem item = InAppItems.skuToItem(skus[i]);
            assertEquals(skus[i], expected[i][0], item.getId());
            assertEquals(skus[i], expected[i][1], item.getCount());
        }
        // A SKU outside the five products gives null.
        assertNull(InAppItems.skuToItem("com.quariro.wordmixlite.coins10"));
    }

    @Test
    public void insertPurchasedItemGrantsPackageAddsToStoredCountAndNoAdsOnce() {
        // 2 reward retries + 20 from the package + 20 from the retries pack = 42.
        db().addReward(new PurchasedItem("REWARD_ITEM", "NA", InAppItems.RETRIES, InAppItems.RETRIES_NAME, 2));
        onWorker(() -> {
            InventoryRepository repo = app().getInventoryRepo();
            repo.insertPurchasedItem(InAppItems.skuToItem(InAppItems.PACKAGE1_SKU));
            repo.insertPurchasedItem(InAppItems.skuToItem(InAppItems.RETRIES_SKU));
            repo.insertPurchasedItem(InAppItems.skuToItem(InAppItems.NOADS_SKU));
            repo.insertPurchasedItem(InAppItems.skuToItem(InAppItems.NOADS_SKU));
        });
        assertEquals(42, db().getTotalItemRemaining(InAppItems.RETRIES));
        assertEquals(35, db().getTotalItemRemaining(InAppItems.HINTS));
        assertEquals(35, db().getTotalItemRemaining(InAppItems.EXTRATIME));
        // The package is stored as its three items, so its own count is 0.
        assertEquals(0, db().getTotalItemRemaining(InAppItems.PACKAGE1));
        // Remove Ads is inserted twice but counted once.
        assertEquals(1, db().getTotalItemRemaining(InAppItems.NOADS));
    }

    @Test
    public void unpaidPurchaseCreditsNothingAndATokenConsumedTwiceIsCreditedOnce() throws Exception {
        openStore();
        row("20 Retries").findViewById(R.id.buy_button).performClick();
        // finish() ends the activity while the purchase screen is still unpaid.
        finish(); // the player leaves without paying and comes back: owned purchases are asked for
        start();
        // Gives any wrong credit half a second to appear before checking it is absent.
        settle();
        assertEquals(0, db().getMyItems().getRetries());

        openStore();
        buyPaid("20 Retries");
        waitFor(() -> db().getMyItems().getRetries() == 20);
        // The count staying at 20 after the recreation shows that a second consume of the same
        // token adds nothing.
        controller.recreate(); // the new activity is handed the same purchase and consumes it again
        settle();
        assertEquals(20, db().getMyItems().getRetries());
    }

    /**
     * The idle lets the Buy click open the purchase screen before approval; crediting comes later,
     * so callers poll for it.
     */
    private void buyPaid(String title) {
        row(title).findViewById(R.id.buy_button).performClick();
        idle();
        assertTrue(BillingClient.approvePendingPurchase());
    }

    private void openStore() {
        activity.onFragmentInteraction(6);
        idle();
        // The store is ready once all five rows exist.
        waitFor(() -> ((ViewGroup) dialog().requireView().findViewById(R.id.items_list_layout)).getChildCount() == 5);
    }

    private View row(String title) {
        ViewGroup list = dialog().requireView().findViewById(R.id.items_list_layout);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Names are trimmed before matching; no match fails the test with the title asked for.
            if (((TextView) row.findViewById(R.id.item_name_view)).getText().toString().trim().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private String quantity(String title) {
        // Returns the count as displayed, so callers compare strings such as "20".
        return ((TextView) row(title).findViewById(R.id.inapp_remaining_view)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Room refuses its blocking calls on the main thread. */
    private static void onWorker(Runnable work) {
        // A fresh single-thread executor per call; get() blocks until the work ends and wraps any
        // failure, which becomes an AssertionError.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            worker.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            // Shut down even on failure, so the worker thread does not outlive the call.
            worker.shutdown();
        }
    }

    private static WordMixApplication app() {
        return (WordMixApplication) RuntimeEnvironment.getApplication();
    }

    private Fragment dialog() {
        // Returns null once the dialog is dismissed, which the tests use to check that it closed.
        return activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private DBAdapter db() {
        return app().getDb();
    }

    private static void idle() {
        // Runs every task on the paused main looper that is due now, including callbacks posted
        // from other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for half a second, for work that should not happen. */
    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        // The condition only watches the clock, so the looper keeps running for the whole 500 ms.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Polls, running the main looper, until the condition holds (work runs on Dispatchers.IO). */
    private static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds, sleeping 10 ms between polls.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            // Checked after idling, so callbacks that were just posted have already run.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
