/*
 * Game-over dialog that shows words completed, total time and average time per word, read from its
 * arguments. It submits the average to a leaderboard chosen by grid size and announces a new best.
 * Views are found and bound by hand in onCreateView, then filled in onViewCreated. The replay and
 * settings buttons get listeners built with this dialog; onReplay resets the fragment tagged
 * "Game" and its clock, and cancelling also pops the back stack.
 */
package app.game

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.AppDialogFragment
import app.dialog.ReplayClickListener
import app.dialog.SettingsClickListener
import app.game.databinding.GameOverDialogBinding
import app.sound.SoundPlayer
import com.quadarix.wordwarp.MainActivity
import com.quadarix.wordwarp.R

class ResultDialog : AppDialogFragment() {
    private var binding: GameOverDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_gameover, container, false)
        // Each lookup throws, naming the resource, if the layout lacks that view.
        val averageTime = view.findViewById<TextView>(R.id.average_time)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.average_time))
        val bestScore = view.findViewById<TextView>(R.id.best_score)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.best_score))
        val replay = view.findViewById<Button>(R.id.replay)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.replay))
        val settings = view.findViewById<Button>(R.id.settings)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.settings))
        val totalTime = view.findViewById<TextView>(R.id.total_time)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.total_time))
        val wordsCompleted = view.findViewById<TextView>(R.id.words_completed)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.words_completed))

        binding = GameOverDialogBinding(view as LinearLayout, averageTime, bestScore, replay, settings, totalTime, wordsCompleted)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val wordCount = args.getInt("wordCount")
        val elapsedTime = args.getLong("elapsedTime")
        // With no words the average is -1 rather than a division by zero; 90000 ms over 4 words
        // gives 22500.
        val averageTime = if (wordCount < 1) -1L else elapsedTime / wordCount
        // The "length" argument is the grid size, which picks the leaderboard.
        val gridSize = args.getInt("length")

        binding!!.wordsCompleted.text = wordCount.toString()
        binding!!.totalTime.text = GameFragment.formatTime(elapsedTime)
        binding!!.averageTime.text = GameFragment.formatTime(averageTime)

        // Sizes 3 to 6 map to leaderboard ids; any other size gives null and skips submission.
        val leaderboardId = when (gridSize) {
            3 -> getString(R.string.leaderboard_three)
            4 -> getString(R.string.leaderboard_four)
            5 -> getString(R.string.leaderboard_five)
            6 -> getString(R.string.leaderboard_six)
            else -> null
        }

        // Only a positive average is submitted, so -1 and 0 never reach a leaderboard.
        if (averageTime > 0L && leaderboardId != null) {
            val mainActivity = activity as MainActivity
            val leaderboardsClient = mainActivity.leaderboardsClient
            // No submission happens when the activity has no leaderboards client.
            if (leaderboardsClient != null) {
                leaderboardsClient.submitScoreImmediate(leaderboardId, averageTime)
                    ?.addOnSuccessListener { ssd ->
                        // The answer may come after the dialog has gone.
                        if (!isAdded) return@addOnSuccessListener
                        // Checks all-time, then week, then today; the first new best sets the
                        // label and plays applause once, then the loop stops.
                        for ((key, value) in PERIOD_LABELS) {
                            if (!ssd.getScoreResult(key).newBest) {
                                continue
                            }
                            binding!!.bestScore.text = getString(value)
                            binding!!.bestScore.visibility = View.VISIBLE
                            SoundPlayer.play(R.raw.applause)
                            break
                        }
                    }
            }
        }

        binding!!.replay.setOnClickListener(ReplayClickListener(this))
        binding!!.settings.setOnClickListener(SettingsClickListener(this))
    }

    /**
     * Dismisses first, then clears the selection, resets the game and its word count, and restarts
     * the clock at zero.
     */
    override fun onReplay() {
        dismiss()
        val game = fragmentManager?.findFragmentByTag("Game") as GameFragment
        game.clearSelection()
        game.resetGame()
        game.wordCount = 0
        game.updateWordCount()
        // Restores white in case the ticker left the time red while blinking.
        game.binding!!.timeView.setTextColor(Color.WHITE)
        game.clock.setTime(0L)
    }

    override fun onCancel(dialog: DialogInterface) {
        dismiss()
        // Cancelling leaves the game as well as the dialog.
        fragmentManager!!.popBackStack()
    }

    companion object {
        // Leaderboard time span mapped to the label shown for a new best score
        val PERIOD_LABELS: LinkedHashMap<Int, Int> = linkedMapOf(
            2 to R.string.all_time,
            1 to R.string.this_week,
            0 to R.string.today
        )
    }
}
