/*
 * Runs one word-ladder screen, in which the player changes one letter of the current word at a
 * time and each step must be a dictionary word, until it matches the target word. onCreate reads
 * the mode from the arguments. onCreateView builds the view binding. onViewCreated loads the
 * dictionary asset, then either restores a saved puzzle or generates a new one. After that,
 * onLetterChanged handles every move. The shared clock counts down in timed games and up
 * otherwise. A word limit ends the game after that many solved puzzles; without one, each solved
 * puzzle is replaced by a fresh one.
 */
package app.game

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.game.databinding.GameBinding
import b.c.a.a.g.f.k
import b.c.a.a.g.f.n
import com.quadarix.wordwarp.EditableWord
import com.quadarix.wordwarp.Keyboard
import com.quadarix.wordwarp.KeyboardView
import com.quadarix.wordwarp.Language
import com.quadarix.wordwarp.MainActivity
import com.quadarix.wordwarp.R
import com.quadarix.wordwarp.Word
import app.sound.SoundPlayer
import quadarix.time.Clock
import quadarix.widget.SquareImageButton
import java.io.DataInputStream
import java.util.Locale

/**
 * Registered as the letter listener of both the keyboard and the current word, so a selection in
 * either grid calls onLetterChanged.
 */
class GameFragment : Fragment(R.layout.fragment_game), LetterGrid.LetterChangeListener
{
    lateinit var mainActivity: MainActivity
    // Maps each word of the chosen length to one int per letter position, read from the asset in
    // onViewCreated.
    lateinit var dictionary: Map<String, IntArray>

    var wordCount: Int = 0
    // Counts accepted changes, rejected changes and undos alike; resetGame sets it back to zero
    // for each new puzzle.
    private var moveCount: Int = 0

    var timeLimited: Boolean = false

    // Null means solving never ends the game; otherwise it is the number of solved words that
    // does.
    private var wordLimit: Int? = null
    private var wordLength:Int = 0
    private lateinit var language: Language

    var binding: GameBinding? = null
    // Holds earlier values of the current word, newest last, so undo can step back one accepted
    // change at a time.
    private var undoStack = mutableListOf<String>()
    // Starts paused at zero; onResume starts it running and onPause halts it again.
    val clock = Clock(0L, Clock.State.PAUSED, null)

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        val args = requireArguments()
        // The duration is a prefix letter plus a number: "t90" means a 90-second limit (90000 ms),
        // and "w10" means ten words. A missing argument or any other prefix leaves both limits
        // off.
        args.getString("duration")?.apply {
            if (startsWith("t"))
            {
                timeLimited = true
                clock.setTimeLimit(substring(1).toLong() * 1000)
                clock.onTimeUpListener = object : Clock.OnTimeUpListener
                {
                    override fun onTimeUp(clock: Clock) {
                        showResultDialog()
                    }
                }
            }
            else if(startsWith("w"))
            {
                wordLimit = substring(1).toInt()
            }
        }

        // A missing "length" reads as 0.
        args.getInt("length").also { wordLength = it }
        // A missing dictionary argument falls back to "EN"; a name that is not a Language constant
        // makes valueOf throw.
        args.getString("dictionary", "EN").also {
            language = Language.valueOf(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.fragment_game, container, false)

        // Each lookup fails immediately with the resource name of the missing view, before the
        // binding is built.
        val alphabet = view.findViewById<KeyboardView>(R.id.alphabet)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.alphabet)}")
        val clockView = view.findViewById<TextView>(R.id.clockView)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clockView)}")
        val currentWord = view.findViewById<EditableWord>(R.id.currentWord)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.currentWord)}")
        val moveCountView = view.findViewById<TextView>(R.id.moveCountView)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.moveCountView)}")
        val movesGroup = view.findViewById<LinearLayout>(R.id.movesGroup)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.movesGroup)}")
        val targetWord = view.findViewById<Word>(R.id.targetWord)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.targetWord)}")
        val targetWordBox = view.findViewById<LinearLayout>(R.id.targetWordBox)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.targetWordBox)}")
        val undoButton = view.findViewById<SquareImageButton>(R.id.undoButton)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.undoButton)}")
        val wordCountView = view.findViewById<TextView>(R.id.wordCountView)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.wordCountView)}")

        // The root of the inflated layout must be a LinearLayout, or this cast throws.
        binding = GameBinding(
            view as LinearLayout,
            alphabet,
            clockView,
            currentWord,
            moveCountView,
            movesGroup,
            targetWord,
            targetWordBox,
            undoButton,
            wordCountView
        )

        return binding!!.root
    }

    override fun onPause()
    {
        // Pausing here and resuming in onResume keeps the clock from running while the screen is
        // not in the foreground.
        clock.pause()
        super.onPause()
        (activity as MainActivity).supportActionBar!!.apply {
            setIcon(null)
        }
    }

    override fun onResume()
    {
        super.onResume()
        clock.resume()
        (activity as MainActivity).supportActionBar!!.apply {
            setIcon(language.flagId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        binding?.apply {
            outState.putString("currentWord", currentWord.word)
            outState.putString("targetWord", targetWord.word)
            outState.putLong("elapsedTime", clock.elapsedTime())
            outState.putInt("moveCount", moveCount)
            outState.putInt("wordCount", wordCount)
        }

        // The undo stack is copied into an ArrayList because the Bundle stores only that list
        // type.
        outState.putStringArrayList("undoStack", ArrayList(undoStack))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        mainActivity = activity as MainActivity

        // For example, EN with length 5 opens the asset "en-5".
        val wordsFilename = language.name.lowercase(Locale.getDefault()) + "-" + wordLength
        try
        {
            dictionary = DataInputStream(mainActivity.assets.open(wordsFilename)).use {
                val map = mutableMapOf<String,IntArray>()
                // Each record is a modified-UTF-8 word followed by wordLength ints, and an empty
                // word ends the list. If the stream ends without that empty word, readUTF throws.
                // The catch below then replaces the partly read map with an empty one.
                while (true)
                {
                    val word = it.readUTF()
                    if (word.length > 0)
                        map.put(word, IntArray(wordLength) { _ -> it.readInt() })
                    else
                        break
                }

                System.err.println("Map size " + map.size)
                map
            }
        }
        catch(e: Exception)
        {
            Toast.makeText(context, "Unable to load words: $e", Toast.LENGTH_LONG).show()
            dictionary = emptyMap()
        }

        // Saved state restores the puzzle, history, time and counts; without it a new puzzle is
        // generated.
        savedInstanceState?.also {

            binding!!.apply {
                targetWord.word = it.getString("targetWord")!!
                currentWord.word = it.getString("currentWord")!!
                undoStack.addAll(it.getStringArrayList("undoStack")!!)
                clock.setElapsedTime(it.getLong("elapsedTime"))
                moveCount = it.getInt("moveCount", 0)
                wordCount = it.getInt("wordCount", 0)
            }
        } ?:
        run {
            val pair = pickRandomWord()
            binding!!.apply {
                targetWord.word = pair.first
                currentWord.word = pair.second
            }
        }

        // The move counter is hidden for 3-letter words; the few-moves achievement below is also
        // only checked for lengths of 4 or more.
        if (wordLength < 4)
            binding!!.movesGroup.visibility = View.GONE

        binding!!.targetWordBox.apply {
            setOnLongClickListener {
                resetGame()
                clearSelection()
                true
            }
        }

        binding!!.undoButton.apply {
            setOnClickListener {
                // Pops the last accepted word. Undo counts as a move, and the button is disabled
                // once the stack empties, so a click never pops an empty list.
                binding!!.currentWord.word = undoStack.removeAt(undoStack.lastIndex)
                ++moveCount
                updateMoveCount()
                SoundPlayer.play(R.raw.pop)
                isEnabled = !undoStack.isEmpty()
                clearSelection()
            }
        }

        binding!!.undoButton.isEnabled = !undoStack.isEmpty()
        setupKeyboard(mainActivity.currentKeyboard)
        binding!!.alphabet.letterChangeListener = this
        binding!!.currentWord.letterChangeListener = this

        clock.onTickListener = object : Clock.OnTickListener
        {
            override fun onTick(clock: Clock) {
                // Adding 999 rounds the remaining time up to whole seconds: 1500 ms becomes 2499
                // ms and shows as 0:02, while 1000 ms shows as 0:01.
                val time = if(timeLimited) clock.remainingTime() + 999 else clock.elapsedTime()
                // Ticks may arrive off the main thread, so the display update is posted to the UI
                // thread.
                mainActivity.runOnUiThread(ElapsedTimeTicker(this@GameFragment,time))
            }
        }
        updateWordCount()
        updateMoveCount()
    }

    override fun onLetterChanged(grid: LetterGrid, letter: LetterTile?)
    {
        val currentSelection = binding!!.currentWord.selectedLetter
        val keyboardSelection = binding!!.alphabet.selectedLetter

        // Nothing happens until both a position in the word and a keyboard letter are selected;
        // both selections are then cleared and the attempt counts as a move.
        if (currentSelection != null && keyboardSelection != null)
        {
            clearSelection()

            ++moveCount
            updateMoveCount()

            val word = binding!!.currentWord.word
            // For example, "CAT" with index 1 selected and letter 'O' gives "COT".
            val modified = word.substring(0, currentSelection.index) + keyboardSelection.letter + word.substring(currentSelection.index+1)

            // A non-word only plays a sound. It leaves the current word and the undo stack
            // unchanged, although the move was already counted.
            if (dictionary.containsKey(modified))
            {
                undoStack.add(binding!!.currentWord.word)
                binding!!.undoButton.isEnabled = true
                binding!!.currentWord.word = modified

                if (modified == binding!!.targetWord.word)
                {
                    // Captured before the achievement checks; the 3-letter case compares it with
                    // 120000 ms, meaning ten solved words within two minutes of total elapsed
                    // time.
                    val time = clock.elapsedTime()
                    SoundPlayer.play(R.raw.ping)
                    ++wordCount
                    updateWordCount()

                    when (wordLength) {
                        6 -> {
                            mainActivity.achievementsClient?.apply {
                                c(getString(R.string.achievement_shakespeare), 1)
                            }
                        }
                        5 -> {
                            mainActivity.achievementsClient?.apply {
                                c(getString(R.string.achievement_dickens), 1)
                            }
                        }
                        3 -> {
                            if (wordCount == 10 && time <= (1000 * 60 * 2)) {
                                mainActivity.achievementsClient?.apply {
                                    val achievement = getString(R.string.achievement_dr_seuss)
                                    (this as k).b(1, n(achievement))
                                }
                            }


                        }
                    }


                    if(wordLength>=4)
                    {
                        if(moveCount<=5)
                        {
                            mainActivity.achievementsClient?.apply {
                                c(getString(R.string.achievement_webster), 1)
                            }
                        }
                    }


                    // With a limit, reaching it stops the clock and shows the results, and any
                    // lower count starts a new puzzle. Without a limit, a new puzzle always
                    // follows.
                    wordLimit?.also {
                        if (wordCount == it)
                        {
                            clock.setState(Clock.State.STOPPED)
                            showResultDialog()
                        }
                        else
                            resetGame()
                    } ?: resetGame()
                }

            }
            else
                SoundPlayer.play(R.raw.incorrect)
        }
    }

    fun clearSelection()
    {
        binding!!.currentWord.selectTile(null)
        binding!!.alphabet.selectTile(null)
    }

    fun showResultDialog()
    {
        // The dialog receives the word length, solved count and elapsed time through its
        // arguments.
        val args = Bundle().apply {
            putInt("length", binding!!.currentWord.word.length)
            putInt("wordCount", wordCount)
            putLong("elapsedTime", clock.elapsedTime())
        }

        ResultDialog().apply {
            arguments = args

        }.also { dialog ->
            activity?.apply {
                // Posted to the UI thread because the time-up callback set in onCreate also calls
                // this method.
                runOnUiThread  {
                    dialog.show(this@GameFragment.fragmentManager!!, "dialog")
                }
            }
        }
    }

    private fun pickRandomWord(): Pair<String,String>
    {
        // Retries with a new random target until a chain is found. The chain end becomes the
        // starting word, so the target can be reached by reversing those single-letter steps. At
        // most 5 steps are used: a 3-letter word gets 3 and a 7-letter word gets 5.
        while (true)
        {
            val randomTarget = dictionary.keys.random()
            val available = (0 until randomTarget.length).toMutableList()
            val randomChainLength = minOf(randomTarget.length, 5)
            val chainEnd = findWordChain(randomTarget, available, randomChainLength)
            if (chainEnd != null)
                return Pair(randomTarget,chainEnd)
        }
    }


    // Walks n single-letter changes from word, each at a position not used before. It commits to
    // the first neighbouring word found; if the walk from it fails, null is returned without
    // trying other neighbours.
    private fun findWordChain(word: String, availableIndices: List<Int>, n:Int): String?
    {
        if (n <= 0)
            return word

        // For each position, a bitmask of the letters (bit 0 = 'A') that turn the word into another word
        val letterMasks = dictionary[word]

        for (index in availableIndices.shuffled())
        {
            for (k in (0..25).toMutableList().shuffled())
            {
                // The !! relies on word being a dictionary key, which holds because both the
                // target and every next word are keys.
                if ((letterMasks!![index] and (1 shl k)) > 0)
                {
                    val nextWordArray = word.toCharArray()
                    // Bit k stands for the k-th capital letter, so k = 2 gives 'C'.
                    nextWordArray[index] = 'A' + k
                    val nextWord = String(nextWordArray)
                    if (dictionary.containsKey(nextWord))
                    {
                        // Removing the index means each position changes at most once, so the walk
                        // cannot undo its own step.
                        val newAvailableIndices = availableIndices - index
                        return findWordChain(nextWord, newAvailableIndices, n-1)
                    }
                }
            }
        }

        return null
    }

    fun resetGame()
    {
        // Only the per-puzzle state is cleared; wordCount and the clock carry over between
        // puzzles.
        moveCount = 0
        updateMoveCount()
        undoStack.clear()
        binding!!.undoButton.isEnabled = false

        val pair = pickRandomWord()
        binding!!.targetWord.animateWordChange(pair.first)
        binding!!.currentWord.animateWordChange(pair.second)
    }

    fun setupKeyboard(keyboard: Keyboard)
    {
        binding!!.alphabet.apply {

            rows = resources.getStringArray(keyboard.arrayId).map {
                if(language == Language.ES)
                    // In Spanish, each "N" in a row becomes "NÑ", which adds a key after N and
                    // makes that row one key wider.
                    it.replace("N", "N\u00d1")
                else
                    it
            }
            // The keyboard is as wide as its longest row.
            columns = 0
            for (row in rows)
                columns = maxOf(columns, row.length)

            requestLayout()
        }
    }

    private fun updateMoveCount()
    {
        binding!!.moveCountView.apply {
            text = moveCount.toString()
            // The count turns red once it reaches 5, the limit the few-moves achievement allows.
            setTextColor(if (moveCount < 5) Color.WHITE else Color.RED)
        }
    }

    fun updateWordCount()
    {
        binding!!.wordCountView.apply {
            wordLimit?.also {
                // With a limit of 10 and 3 solved words, this shows "3/10".
                text = "$wordCount/$it"
            } ?: run {
                text = wordCount.toString()
            }
        }
    }

    companion object
    {
        fun formatTime(time: Long): String
        {
            if (time < 0)
                return "---"
            // For example, 125000 ms gives m = 2 and s = 5 and shows "2:05". Minutes are not
            // wrapped into hours, and negative times show "---".
            val m = time / (60*1000)
            val s = (time / 1000) % 60
            return "$m:" + s.toString().padStart(2, '0')
        }
    }
}
