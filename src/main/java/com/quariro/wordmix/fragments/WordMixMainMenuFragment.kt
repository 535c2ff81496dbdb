/*
 * Builds the game's main menu screen with data binding and hooks up its buttons. Most buttons pass
 * a fixed integer action code to the host activity through OnFragmentInteractionListener. The rest
 * open external web pages. onAttach takes the host as the listener and onDetach drops it, so codes
 * reach the host only while the fragment is attached. onStart asks the host
 * WordMixFragmentActivity whether the user is signed in and sets up the service button to match.
 * On Android 11 and later, onViewCreated moves margins clear of display cutouts, and onResume
 * shows a one-time information dialog guarded by a flag in a private preferences file.
 */
package com.quariro.wordmix.fragments

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.quariro.wordmix.R
import com.quariro.wordmix.activities.WordMixFragmentActivity
import com.quariro.wordmix.databinding.MainBinding

import java.util.HashMap

import kotlin.jvm.JvmStatic

/**
 * The host must implement OnFragmentInteractionListener, or onAttach throws. onStart also casts
 * the host to WordMixFragmentActivity, so the fragment can only be placed in that activity.
 */
class WordMixMainMenuFragment : Fragment() {

    /**
     * Set in onAttach and cleared in onDetach. While it is null, onButtonPressed drops any action
     * code without a callback.
     */
    private var mListener: OnFragmentInteractionListener? = null

    private val WEB_ERROR = "||0||"
    private val MENU_SETTINGS = 1
    private val MENU_ABOUT = 2
    private val MENU_HELP = 3
    private val MENU_MORE = 4
    private val MENU_BUY = 5
    private val CHECK_DICTIONARY = 50
    private val INAPP_PURCHASE_DIALOG = 101
    private val game_name = "Word Mix"
    private val dictuname = "exampleuser"
    private val dictpwd = "DICTIONARY_PASSWORD_PLACEHOLDER"
    private val TAG = "myactivity"
    private var check_for_update_return: Boolean = false
    private var do_update_dictionary: Boolean = false
    private var db_new_version: Int = 0
    private var last_guess: String? = null
    private var num_rounds: Int = 0
    private var score: Long = 0
    private var score_view: TextView? = null
    private var high_score: Long = 0
    private var high_score_view: TextView? = null
    private var guess_status_view: TextView? = null
    private var HS_FILE: String? = null
    private var prefs: SharedPreferences? = null
    private var file_prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    private var hint_clicked: Boolean = false
    private var large_word_found: Boolean = false
    private var seconds_remaining: Long = 0
    private var SCORING: HashMap<Int, Int>? = null
    private var dictionary_pref: String? = null
    private var dictionary_type: String? = null
    private var theme_pref: Int? = 0
    private var total_words_found: Int? = 0
    private var soundon: Boolean?= false
    private var thread: Thread? = null
    private var pd: ProgressDialog? = null
    private var firstFeint: Boolean = false
    private var MYITEMS_ACTIVITY: Int = 102
    private var game_over_view: TextView? = null
    private var dictionary_check: Int? = 0
    private var dictionary_version: Int? = 0
    private var adshown: Boolean? = false
    private var notification_value: String? = ""
    private var mLayoutBinding: MainBinding? = null
    private var analytics: FirebaseAnalytics? = null
    private var dash_map: HashMap<String, TextView>? = null

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * fragment, normally the main thread.
     */
    private val handler: Handler = Handler()

    companion object {
        // Takes no arguments and sets no arguments bundle, so the fragment keeps no construction
        // state to restore.
        @JvmStatic
        fun newInstance() = WordMixMainMenuFragment()
    }

    /**
     * Each listener below sends a fixed code, and the host's onFragmentInteraction decides what it
     * does, so both sides must agree on the numbers: 1 leader, 2 puzzle, 3 start game, 5 items, 6
     * store, 7 settings, 8 help, 9 sign out, 10 sign in.
     */
    private val startLeaderClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            onButtonPressed(1)
        }

    }
    private val startGameClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            onButtonPressed(3)
        }

    }
    private val startPuzzleClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            onButtonPressed(2)
        }

    }
    private val startSettingsClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            onButtonPressed(7)
        }

    }
    private val startHelpClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            onButtonPressed(8)
        }
    }
    private val startItemsClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            onButtonPressed(5)
        }
    }
    private val startIAPClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            onButtonPressed(6)
        }
    }

    private val serviceButtonClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // The tag is the Boolean written by updateSignInButton in onStart, before the menu can
            // be clicked. true means signed in, so the click asks the host to sign out (9), and
            // false asks it to sign in (10).
            if (v.tag as Boolean == true) { // Sign out
                onButtonPressed(9)
            } else { // Sign in
                onButtonPressed(10)
            }
        }
    }

    private val facebookClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // ACTION_VIEW hands the link to whatever app handles it. If no app can, startActivity
            // throws ActivityNotFoundException.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/pages/Example-Games/100000000000000")))
        }
    }

    private val twitterClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/examplegames")))
        }
    }

    private val websiteClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.examplegames.example")))
        }
    }

    /**
     * Asks for confirmation before leaving the app. Cancel only closes the dialog, and Proceed
     * opens the R.string.more_apps address with ACTION_VIEW and then closes it.
     */
    private val loadMoreClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
            builder.setTitle("Leaving")
                .setMessage(getString(R.string.leaving))
                .setCancelable(true)
                .setNegativeButton("Cancel") { dialog, id ->
                    dialog?.dismiss()
                }
                .setPositiveButton("Proceed") { dialog, id ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps))))
                    dialog?.dismiss()
                }
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags are set on the host's window, not the fragment's view, so fullscreen applies
        // to the whole activity and stays after this fragment is gone.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so it is cleared so the fullscreen
        // flag can take effect.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.main, container, false)
        // Runs after inflation because setupClickListeners dereferences the binding with !! and
        // would throw on a null binding.
        setupClickListeners()
        return mLayoutBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // currentWindowMetrics exists only from API 30, so older devices skip the cutout
        // adjustment and keep the layout's margins.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11
            val cutoutInsets = activity?.windowManager?.currentWindowMetrics?.windowInsets?.displayCutout

            if (cutoutInsets != null) {
                val tableParams = mLayoutBinding?.TableLayout01?.layoutParams as ViewGroup.MarginLayoutParams
                // The top margin only grows. For example, topMargin 20 with safeInsetTop 80 gives
                // 20 - 80 < 0, so the margin becomes 80. With topMargin 100 the margin stays 100.
                if (tableParams.topMargin - cutoutInsets.safeInsetTop < 0) // Check to see if cutout overlays current margin, don't overlay
                    tableParams.topMargin = cutoutInsets.safeInsetTop
                val signInParams = mLayoutBinding?.serviceSigninButton?.layoutParams as ViewGroup.MarginLayoutParams
                // The bottom margins are replaced outright with the safe bottom inset plus 60
                // pixels, so an inset of 0 gives 60. The value is in raw pixels, not dp.
                signInParams.bottomMargin = cutoutInsets.safeInsetBottom + 60
                val moreAppsParams = mLayoutBinding?.moreAppsButton?.layoutParams as ViewGroup.MarginLayoutParams
                moreAppsParams.bottomMargin = cutoutInsets.safeInsetBottom + 60
            }
        }
    }

    private fun setupClickListeners() {
        mLayoutBinding!!.leaderButton.setOnClickListener(startLeaderClickListener)
        mLayoutBinding!!.startGameButton.setOnClickListener(startGameClickListener)
        mLayoutBinding!!.settingsButton.setOnClickListener(startSettingsClickListener)
        mLayoutBinding!!.itemsButton.setOnClickListener(startItemsClickListener)
        mLayoutBinding!!.storeButton.setOnClickListener(startIAPClickListener)
        mLayoutBinding!!.startPuzzleButton.setOnClickListener(startPuzzleClickListener)
        mLayoutBinding!!.helpButton.setOnClickListener(startHelpClickListener)

        mLayoutBinding!!.serviceSigninButton.setOnClickListener(serviceButtonClickListener)

        mLayoutBinding!!.facebookButton.setOnClickListener(facebookClickListener)
        mLayoutBinding!!.twitterButton.setOnClickListener(twitterClickListener)
        mLayoutBinding!!.websiteButton.setOnClickListener(websiteClickListener)

        mLayoutBinding!!.moreAppsButton.setOnClickListener(loadMoreClickListener)

        // The information link opens in a Custom Tab rather than through an ACTION_VIEW intent.
        // requireContext ties it to the fragment being attached when clicked.
        mLayoutBinding!!.mainMenuNaspaInfo.setOnClickListener {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(requireContext(), Uri.parse("https://scrabbleplayers.org"))
        }
    }

    /**
     * Public, so other code can also send a code to the host. With no listener attached, the code
     * is dropped.
     */
    fun onButtonPressed(action: Int) {
        mListener?.onFragmentInteraction(action)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            // Fails at attach time, so a host that doesn't implement the interface breaks at once
            // rather than silently ignoring every button.
            throw RuntimeException(
                context.toString() + " must implement OnFragmentInteractionListener"
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The branches just pass the host's signed-in result to updateSignInButton. Doing this in
        // onStart refreshes the button each time the fragment becomes visible again.
        if ((activity as WordMixFragmentActivity).userSignedIn()) {
            updateSignInButton(true)
        } else {
            updateSignInButton(false)
        }
    }

    // Here we show the dialog if we need to
    override fun onResume() {
        super.onResume()
        if (file_prefs == null)
            // Loaded lazily the first time onResume runs and reused afterwards.
            file_prefs = requireActivity().getSharedPreferences("prefsFileWML", Context.MODE_PRIVATE)
        if (file_prefs == null || !file_prefs!!.getBoolean("naspa_shown", false)) {
            // The flag is written with a synchronous commit before the dialog is built. So the
            // dialog appears only once, even if the user leaves without pressing Close.
            file_prefs?.edit()?.putBoolean("naspa_shown", true)?.commit()
            AlertDialog.Builder(requireActivity())
                .setTitle("New Words List!")
                .setMessage(getString(R.string.naspa_info))
                .setCancelable(true)
                .setPositiveButton("Close") { dialog, id ->
                    dialog?.dismiss()
                }
                .show()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the host reference keeps button codes from reaching an activity this fragment
        // is no longer attached to.
        mListener = null
    }

    // Get user preferences
    private fun getPrefs() {
        // Get saved preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        file_prefs = requireActivity().getSharedPreferences("prefsFileWML", Context.MODE_PRIVATE)
        theme_pref = prefs?.getString("themePref", "2")!!.toInt()
        dictionary_type = prefs?.getString("dictionary_type", "common")
        dictionary_pref = prefs?.getString("dictionaryPref", "common")
        // test for old dictionary type conversion
        if (dictionary_type.equals("ospd")) dictionary_type = "advanced"
        if (dictionary_pref.equals("ospd")) dictionary_pref = "advanced"
        // test for old dictionary type conversion end
        soundon = prefs?.getBoolean("soundPref", true)
        total_words_found = prefs?.getInt("total_words_found", 0)
        adshown = prefs?.getBoolean("adshown", false)
        notification_value = prefs?.getString("notification_value", "-100")
        dictionary_version = prefs?.getInt("dictionary_version", 0)
        dictionary_check = prefs?.getInt("dictionary_check", 0)
        dictionary_check = dictionary_check?.plus(1)
        editor = prefs?.edit()
        editor?.putInt("dictionary_check", dictionary_check ?: 0)
        editor?.commit() // dictionary check value
    }

    /**
     * Public so the host can refresh the button after a sign-in change. When connected, the button
     * is tagged true and labelled for sign-out but made INVISIBLE, so only the signed-out state
     * shows it, tagged false and labelled for sign-in.
     */
    fun updateSignInButton(connected: Boolean) {
        mLayoutBinding!!.serviceSigninButton.visibility = View.VISIBLE
        if (connected) {
            mLayoutBinding!!.serviceSigninButton.tag = true
            mLayoutBinding!!.serviceSigninButton.text = resources.getString(R.string.service_signout)
            mLayoutBinding!!.serviceSigninButton.visibility = View.INVISIBLE
        } else {
            // We're signed out
            mLayoutBinding!!.serviceSigninButton.tag = false
            mLayoutBinding!!.serviceSigninButton.text = resources.getString(R.string.service_signin)
            mLayoutBinding!!.serviceSigninButton.visibility = View.VISIBLE
        }
    }

    /**
     * Implemented by the host activity and handed over in onAttach. The action argument is one of
     * the codes sent by the click listeners above.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(action: Int)
    }

}
