package com.quariro.wordmix.activities

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.games.Player
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.SnapshotsClient.DataOrConflict
import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.games.snapshot.SnapshotMetadataChange
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.quariro.wordmix.AdHandler
import com.quariro.wordmix.interfaces.BaseActivityInterface
import com.quariro.wordmix.state.UserData
import com.quariro.wordmix.viewmodels.BillingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A BaseActivity specifically for Google services activity related functionality.
 * Contains the code for login, leaderboards and saving data to Google Play Games services.
 */
open class BaseActivity : AppCompatActivity(), BaseActivityInterface, BaseActivityInterface.ServiceAuthenticationInterface {

    companion object {
        const val SAVE_GAME_KEY = "SAVE"

        private const val TAG = "BaseActivity"

        // leaderboard IDs for submitting scores to google play games
        protected const val PUZZLE_BOARD = "CgkIy4m-_asQEAIQBA"
        protected const val TIMED_BOARD = "CgkIy4m-_asQEAIQAw"
    }

    private var isSignedIn = false

    /**
     * Request code passed with the leaderboard screen in getLeaderboardIntent.
     */
    private val LEADERBOARD_INTENT = 9009
    private var saveGameSnapshot: Snapshot? = null

    private var purchasesJob: Job? = null
    internal val billingViewModel: BillingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdHandler.getAdHandler().initialize(this)
        billingViewModel.billingConnectionState.observe(this) { state ->

        }
        // Consume every purchase reported by the billing flow
        purchasesJob = CoroutineScope(Dispatchers.IO).launch {
            // This runs in its own IO scope, not a lifecycle scope, so it keeps collecting until
            // onDestroy cancels it. Every purchase in each emitted list is consumed.
            billingViewModel.currentPurchasesFlow.collect { purchases ->
                for (purchase in purchases) {
                    billingViewModel.consume(purchase)
                }
            }
        }
        // Runs on every creation, including recreation after a configuration change, so the
        // sign-in state is checked again each time.
        isAuthenticated()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so the collector does not outlive the activity.
        purchasesJob?.cancel()
        purchasesJob = null

        super.onDestroy()
    }

    /*
     * Checks the signing status of the player upon launch
     */
    private fun isAuthenticated() {

        val client = PlayGames.getGamesSignInClient(this)
        client.isAuthenticated().addOnCompleteListener { task ->
            val isAuthenticated =
                task.isSuccessful && task.result.isAuthenticated
            // A failed check counts as signed out, the same as an unauthenticated result.
            isSignedIn = isAuthenticated

            if (isSignedIn) {
                onSignInSucceeded()
                return@addOnCompleteListener
            }
            onSignInFailed()
        }
    }

    /*
     * Logs that the user isn't signed in
     */
    override fun onSignInFailed() {
        Log.e("BaseActivity", "onSignInFailed")
    }

    /*
     * If SignIn succeeds, store the player's display name in the preferences
     */
    override fun onSignInSucceeded() {
        Log.e("BaseActivity", "onSignInSucceeded")
        PlayGames.getPlayersClient(this).currentPlayer
            .addOnCompleteListener(OnCompleteListener { task: Task<Player?> ->
                // A failed lookup (offline, signed out) leaves the stored name as it is.
                val player = if (task.isSuccessful) task.result else null
                if (player != null) {
                    val displayName: String = player.displayName
                    // Changing the file or key name leaves names stored earlier unread.
                    val prefs = getSharedPreferences("prefsFileWML", MODE_PRIVATE)
                    prefs.edit().putString("serviceUsername", displayName).apply()
                }
            })
    }

    // Upload the score of the Timed board to Google Play Games
    override fun submitTimedScore(score: Long) {
        // submitScore is not awaited, so the log line below runs whether or not the upload later
        // succeeds.
        PlayGames.getLeaderboardsClient(this)
            .submitScore(TIMED_BOARD, score)
        Log.d("BaseActivity", "Submitted high score: $score")
    }

    // Upload the score of the Puzzle board to Google Play Games
    override fun submitPuzzleScore(score: Long) {
        PlayGames.getLeaderboardsClient(this)
            .submitScore(PUZZLE_BOARD, score)
        Log.d("BaseActivity", "Submitted high puzzle score: $score")
    }

    /*
     * If a user isn't logged in, launch the login prompt
     */
    override fun connect() {
        val client = PlayGames.getGamesSignInClient(this)

        client.signIn()
            .addOnFailureListener { e ->
                Log.e(
                    TAG,
                    e.message.toString()
                )
            }
            .addOnCompleteListener { task ->
                val isAuthenticated =
                    task.isSuccessful &&
                            task.result.isAuthenticated
                if (isAuthenticated) {
                    // Only a successful sign-in sets the flag. A failed attempt leaves any earlier
                    // value in place.
                    isSignedIn = true
                    onSignInSucceeded()
                    return@addOnCompleteListener
                }
                onSignInFailed()
            }
    }

    override fun userSignedIn(): Boolean {
        // Reflects only the last sign-in check or attempt made by this activity.
        return isSignedIn
    }

    override fun getSaveGameClient(): Any? {
        return PlayGames.getSnapshotsClient(this)
    }

    override fun restoreGame() {
    }

    /*
     * Save game progress to Google Play Games
     */
    override fun saveGame(data: UserData) {
        // Saves made while signed out are dropped and only logged, not queued for later.
        if (isSignedIn) {
            val json = Gson().toJson(data)

            val client = PlayGames.getSnapshotsClient(this)
            // createIfNotFound is true, so the first save creates the snapshot named by
            // SAVE_GAME_KEY instead of failing. A conflict is resolved by the service, keeping the
            // most recently modified version.
            client.open(SAVE_GAME_KEY, /*createIfNotFound=*/true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                .addOnCompleteListener(
                    OnCompleteListener { task: Task<DataOrConflict<Snapshot?>?> ->
                        if (!task.isSuccessful) {
                            Log.e(TAG, "Error while opening Snapshot to save.", task.exception)
                            return@OnCompleteListener
                        }
                        val result = task.result
                        if (result != null) {
                            // Should the service still report a conflict, nothing is written.
                            if (result.isConflict) {
                                return@OnCompleteListener
                            }
                            val snapshot = result.data ?: return@OnCompleteListener
                            // Modify snapshot data
                            val metadataChange = SnapshotMetadataChange.Builder()
                                .setDescription("Save Game")
                                .build()

                            // The JSON string was built before the snapshot was opened, so this
                            // writes the data as it was when saveGame was called, as UTF-8 bytes
                            // replacing the snapshot contents.
                            snapshot.snapshotContents.writeBytes(json.toByteArray())

                            // Save snapshot
                            client.commitAndClose(snapshot, metadataChange)
                        }
                    }
                )
        } else {
            Log.e("BaseActivity", "User wasn't connected on save")
        }
    }

    /*
     * Retrieve the leaderboard for the user
     */
    override fun getLeaderboardIntent() {
        PlayGames.getLeaderboardsClient(this).allLeaderboardsIntent.addOnSuccessListener { intent ->
            if (intent != null)
                startActivityForResult(intent, LEADERBOARD_INTENT)
        }
    }

    override fun updateItems(inventory: Any) {
    }

    override fun updateQuantity() {
    }

    override fun disconnect() {
    }

    override fun onSignOut() {
    }



    override fun onServiceSignInFailed() {
        onSignInFailed()
    }

    override fun onServiceSignInSucceeded() {
        onSignInSucceeded()
    }
}
