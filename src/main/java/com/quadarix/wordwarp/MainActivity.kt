/*
 * Hosts the game's fragments and its options menu, keeping theme, keyboard layout and mute state
 * in preferences. onCreate restores the saved theme before inflating views, loads the shared sound
 * effects and attaches or reuses the title fragment. The menu callbacks change those settings and
 * save each choice. A theme change takes effect only through recreate(), while a keyboard change
 * is pushed straight to any open game fragment.
 */
package com.quadarix.wordwarp

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.internal.view.SupportMenu
import androidx.fragment.app.Fragment
import app.game.HelpFragment
import app.game.SettingsFragment
import app.game.TitleFragment
import app.game.databinding.ActivityMainBinding
import app.signin.SignInActivity
import app.signin.SignOutListener
import app.sound.SoundPlayer
import app.game.GameFragment

class MainActivity : SignInActivity() {
    lateinit var titleFragment: TitleFragment
    lateinit var binding: ActivityMainBinding
    lateinit var currentTheme: Theme
    var fragmentArgs: Bundle? = null
    lateinit var currentKeyboard: Keyboard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // valueOf throws on a stored name that matches no constant, so a stale or corrupt value
        // falls back to CLASSIC instead of crashing.
        currentTheme =
            try {
                Theme.valueOf(preferences.getString("theme", Theme.CLASSIC.name)!!)
            } catch (e: Exception) {
                Theme.CLASSIC
            }

        // Must run before the layout is inflated so the views pick up the chosen style.
        setTheme(currentTheme.themeId)

        currentKeyboard =
            try {
                Keyboard.valueOf(preferences.getString("keyboard", Keyboard.ABCDEF.name)!!)
            } catch (e: Exception) {
                Keyboard.ABCDEF
            }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup the sound player.
        SoundPlayer.activity = this
        // The sample id the pool returns for each sound is stored keyed by its raw resource id.
        for (resId in intArrayOf(R.raw.applause, R.raw.incorrect, R.raw.ping, R.raw.pop)) {
            SoundPlayer.soundIds.put(resId, SoundPlayer.soundPool.load(SoundPlayer.activity, resId, 1))
        }

        SoundPlayer.muted = preferences.getBoolean("muted", false)
        if (SoundPlayer.muted) {
            for (streamId in SoundPlayer.streams) {
                SoundPlayer.soundPool.stop(streamId)
            }
        }

        // After a recreate the fragment manager still holds the tagged title fragment, so it is
        // reused rather than adding a second copy.
        val titleFragment = supportFragmentManager.findFragmentByTag("TitleFragment") as TitleFragment?
        if (titleFragment == null) {
            this.titleFragment = TitleFragment()
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, this.titleFragment, "TitleFragment").commit()
        } else {
            this.titleFragment = titleFragment
        }

        setViewForPopups(binding.contentFrame)

        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.abcdef_kb, R.id.azerty_kb, R.id.qwerty_kb -> {
                // Maps the tapped menu id back to its layout; ABCDEF is used only if no enum
                // constant carries that menu id.
                val keyboard = Keyboard.values().firstOrNull { it.menuId == item.itemId } ?: Keyboard.ABCDEF
                if (currentKeyboard != keyboard) {
                    currentKeyboard = keyboard
                    invalidateOptionsMenu()
                    preferences.edit().putString("keyboard", currentKeyboard.name).apply()

                    // Only a fragment added under the tag "Game" is updated; if none is shown,
                    // only the preference changes.
                    val gameFragment = supportFragmentManager.findFragmentByTag("Game") as GameFragment?
                    gameFragment?.setupKeyboard(currentKeyboard)
                }
                true
            }
            R.id.classic_theme, R.id.fire_theme, R.id.ice_theme, R.id.spring_theme -> {
                val theme = Theme.values().firstOrNull { it.menuId == item.itemId } ?: Theme.CLASSIC
                // The new theme is only saved here; recreate() restarts the activity so onCreate
                // reads it and calls setTheme before inflation.
                if (currentTheme != theme) {
                    preferences.edit().putString("theme", theme.name).apply()
                    recreate()
                }
                true
            }
            R.id.sound -> {
                // Flipping the flag and invalidating the menu swaps the mute icon in
                // onPrepareOptionsMenu.
                SoundPlayer.muted = !SoundPlayer.muted
                invalidateOptionsMenu()
                getPreferences(MODE_PRIVATE).edit().putBoolean("muted", SoundPlayer.muted).apply()
                true
            }
            R.id.sign_out -> {
                // Sign-out completes asynchronously, but the title view is shown again at once,
                // undoing what initClients hides.
                signInClient.signOut().addOnCompleteListener(SignOutListener(this))
                titleFragment.setViewVisible(true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Ensure dividers for groups.
        super.onPrepareOptionsMenu(menu)
        // Support menus accept group dividers on any API level; a framework menu supports them
        // only from Android P.
        if (menu is SupportMenu) {
            menu.setGroupDividerEnabled(true)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            menu.setGroupDividerEnabled(true)
        }

        // Set the icon for the mute/unmute button.
        menu.findItem(R.id.sound).setIcon(if (SoundPlayer.muted) R.drawable.ic_action_mute_dark else R.drawable.ic_action_sound_dark)

        // Check the current theme.
        menu.findItem(currentTheme.menuId).isChecked = true

        // Check the current keyboard.
        menu.findItem(currentKeyboard.menuId).isChecked = true

        // Toggle the Google Options group.
        menu.setGroupVisible(R.id.googleOptions, account != null)

        return true
    }

    fun openInstructions(view: View) {
        showFragment(HelpFragment(), "HELP", false)
    }

    fun openSettings(view: View) {
        val fragment: Fragment = SettingsFragment()
        fragment.arguments = fragmentArgs
        showFragment(fragment, "Settings", true)
    }

    override fun initClients() {
        super.initClients()
        // Runs after the base sign-in clients are set up and hides the title fragment's view;
        // sign-out shows it again.
        titleFragment.setViewVisible(false)
    }

    fun showFragment(fragment: Fragment, tag: String, forward: Boolean) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        // Forward navigation slides the new screen in from the right and the old one out to the
        // left; the last two animations reverse this when the back stack pops.
        if (forward) {
            ft.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right
            )
        } else {
            ft.setCustomAnimations(
                R.anim.enter_from_left, R.anim.exit_to_right,
                R.anim.enter_from_right, R.anim.exit_to_left
            )
        }

        ft.replace(R.id.content_frame, fragment, tag)
        // Each call pushes an entry, so Back returns to the previous fragment with the pop
        // animations.
        ft.addToBackStack(tag)
        ft.commit()
    }
}
