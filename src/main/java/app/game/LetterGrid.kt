/*
 * Layout that tracks a single selected LetterTile among its children, like a radio group, and
 * reports each change of selection to an optional listener. An internal hierarchy listener links
 * tiles to the grid as they are added and unlinks them when removed. Linked tiles call
 * onTileToggled when toggled, while selectTile changes the selection from code. An outer hierarchy
 * listener is chained behind the internal one rather than replacing it.
 */
package app.game

import androidx.appcompat.widget.LinearLayoutCompat
import android.content.Context
import android.util.AttributeSet
import android.view.View

open class LetterGrid(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    private val childListener: ChildChangeListener = ChildChangeListener()
    var letterChangeListener: LetterChangeListener? = null

    var selectedLetter: LetterTile? = null
        /**
         * Every assignment, including to null, notifies the listener, so the setter is private and
         * changes go through onTileToggled or selectTile.
         */
        private set(selectedLetter) {
            field = selectedLetter
            if (letterChangeListener != null) {
                letterChangeListener!!.onLetterChanged(this, selectedLetter)
            }
        }

    init {
        // Calls super because this class's own override only stores a delegate.
        super.setOnHierarchyChangeListener(childListener)
    }

    fun onTileToggled(item: LetterTile, checked: Boolean) {
        // A selected tile being unchecked leaves the grid with no selection.
        if (!checked && item == selectedLetter) {
            selectedLetter = null
        }

        if (checked && item != selectedLetter) {
            if (selectedLetter != null) {
                // setChecked does not call back into the grid, so unchecking the old tile causes
                // no recursion.
                selectedLetter!!.setChecked(false)
            }

            selectedLetter = item
        }
    }

    fun selectTile(tile: LetterTile?) {
        // Identity check stops a repeated selection from firing the listener again.
        if (tile === selectedLetter) {
            return
        }

        if (selectedLetter != null) {
            selectedLetter!!.setChecked(false)
        }

        tile?.setChecked(true)
        selectedLetter = tile
    }

    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener?) {
        // Keeps the internal listener installed and forwards events to the given one.
        childListener.delegate = listener
    }

    interface LetterChangeListener {
        fun onLetterChanged(grid: LetterGrid, letter: LetterTile?)
    }

    inner class ChildChangeListener : OnHierarchyChangeListener {
        var delegate: OnHierarchyChangeListener? = null
        override fun onChildViewAdded(parent: View, child: View) {
            if (parent === this@LetterGrid && child is LetterTile) {
                child.letterGrid = this@LetterGrid
                // A tile added already checked takes over the selection and unchecks the previous
                // one.
                if (child.isChecked) {
                    selectTile(child)
                }
            }

            if (delegate != null) {
                delegate!!.onChildViewAdded(parent, child)
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent === this@LetterGrid && child is LetterTile) {
                child.letterGrid = null
                // Removing the selected tile clears the selection and notifies the listener with
                // null.
                if (child == selectedLetter) {
                    selectTile(null)
                }
            }

            if (delegate != null) {
                delegate!!.onChildViewRemoved(parent, child)
            }
        }

    }

}
