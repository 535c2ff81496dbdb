/*
 * Restores user data from a Play Games saved-game snapshot named "SAVE". It opens the snapshot,
 * reads its bytes, then discards and closes it, decodes the bytes as UTF-8 JSON into UserData with
 * Gson, and passes the result to Utils.restoreUserData. The listener is called in a finally block,
 * so the base class posts completed whether the restore succeeds or fails. That only happens when
 * db is non-null and client is a SnapshotsClient; otherwise the listener is never called.
 */
package com.quariro.wordmix.viewmodels

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quariro.wordmix.DBAdapter
import com.quariro.wordmix.Utils
import com.quariro.wordmix.state.UserData
import java.io.IOException
import java.nio.charset.Charset

class DataSyncViewModelImpl : DataSyncViewModel() {
    override fun performSync(
        context: Context, prefs: SharedPreferences,
        db: DBAdapter?, client: Any?, listener: DataSyncViewModelListener
    ) {
        // Returns without calling the listener, so completed is not posted for a null database.
        if (db == null) return

        if (client is SnapshotsClient) {
            // The true argument creates the snapshot if it is missing, and conflicting versions
            // are resolved by keeping the most recently modified one.
            client.open("SAVE", true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)?.addOnFailureListener { e ->
                Log.e(TAG, "Error while opening Snapshot.", e)
            }?.continueWith<ByteArray?> { task ->
                val snapshot: Snapshot? = task.getResult().getData()
                try {
                    // Any exception other than IOException fails the continuation task, and the
                    // completion listener sees that when it calls getResult.
                    return@continueWith snapshot!!.getSnapshotContents().readFully()
                } catch (e: IOException) {
                    Log.e(TAG, "Error while reading Snapshot.", e)
                } finally {
                    // The snapshot is only read, so it is discarded and closed.
                    if (snapshot != null) client.discardAndClose(snapshot)
                }
                // Reached only after an IOException, so the next step gets a null result.
                null
            }?.addOnCompleteListener { task ->
                try {
                    // A null result from a failed read throws here and ends in the
                    // NullPointerException branch.
                    val snapshotBytes: ByteArray = task.getResult()!!
                    val json: String = String(snapshotBytes, Charset.forName("UTF-8"))
                    // Malformed JSON throws JsonSyntaxException, which the catch below logs and
                    // ignores.
                    val backupData: UserData =
                        Gson().fromJson<UserData>(json, UserData::class.java)
                    Log.e("DataSyncTask", ("Would restore: "
                            + json))
                    Utils.restoreUserData(prefs, db, backupData)
                } catch (e: IOException) {
                    Log.e(TAG, "Error while reading Snapshot.", e)
                } catch (e: NullPointerException) {
                    Log.e(TAG, "Snapshot was null, ignoring")
                } catch (e: RuntimeExecutionException) {
                    Log.e(TAG, "Snapshot could not be opened, ignoring")
                } catch (e: JsonSyntaxException) {
                    Log.e(TAG, "Snapshot was not a saved game, ignoring", e)
                } finally {
                    // Runs on every outcome, including exceptions not caught above, so observers
                    // waiting on completed are not left hanging.
                    listener.onComplete()
                }
            }
        }
    }
}
