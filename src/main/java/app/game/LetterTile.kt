/*
 * Square, checkable text view that shows one letter and carries its position index. Its checked
 * state is merged into the drawable state so the tile background can show selection. toggle
 * reports the change to the owning LetterGrid, while setChecked only redraws.
 */
package app.game

import androidx.appcompat.widget.AppCompatTextView
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.widget.Checkable
import android.widget.TextView
import com.quadarix.wordwarp.R
import kotlin.math.min

class LetterTile(context: Context, val index: Int, letter: Char) :
    AppCompatTextView(context, null, R.attr.tileStyle), Checkable {
    var letterGrid: LetterGrid? = null
    private var checked: Boolean

    /**
     * Reads the first text character, so the text must not be empty; setting it also updates the
     * lowercase content description.
     */
    var letter: Char
        get() = text[0]
        set(letter) {
            text = letter.toString()
            contentDescription = Character.toLowerCase(letter).toString()
        }

    override fun isChecked(): Boolean {
        return checked
    }

    /**
     * Asks super for one extra slot so state_checked can be merged into the array.
     */
    protected override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Generate the new state.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)

        // Merge in the checked state if required.
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }

        return drawableState
    }

    /**
     * Ignores the measure modes and uses the smaller size for both sides, so 120 by 90 gives 90 by
     * 90.
     */
    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val minorDim = min(widthSize, heightSize)
        setMeasuredDimension(minorDim, minorDim)
    }

    /**
     * Does not notify the grid, which lets LetterGrid uncheck a tile without a callback loop.
     */
    override fun setChecked(checked: Boolean) {
        if (checked != this.checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun toString(): String {
        return "$letter-$index"
    }

    /**
     * Unlike setChecked, this reports to the grid, which may uncheck another tile.
     */
    override fun toggle() {
        checked = !checked
        refreshDrawableState()
        letterGrid?.onTileToggled(this, checked)
    }

    companion object {
        val CHECKED_STATE_SET: IntArray = intArrayOf(android.R.attr.state_checked)
    }

    init {
        checked = false
        text = letter.toString()
        contentDescription = Character.toLowerCase(letter).toString()
        // The tile background drawable draws the checked state merged in onCreateDrawableState.
        setBackgroundResource(R.drawable.tile)
        gravity = Gravity.CENTER

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_UNIFORM)
        } else {
            setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
    }
}
