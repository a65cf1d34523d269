/*
 * Lays out 27 letter keys as an on-screen keyboard whose arrangement comes from caller-set rows of
 * letters. Keys A to Z, then Ñ, are created once as children 0 to 26. onMeasure picks a square
 * cell size that fits both the columns and the rows, and onLayout places each row's letters into
 * those cells. rows and columns must be assigned before the first measure pass.
 */
package com.quadarix.wordwarp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.game.LetterGrid
import app.game.LetterTile
import kotlin.math.min

class KeyboardView(context: Context, attrs: AttributeSet?) : LetterGrid(context, attrs) {
    lateinit var rows: List<String>

    var columns = 0
    var cellSize = 0

    init {
        // Populate the keys A to Z, then Ñ.
        for (i in 0..25) {
            addKey(i, 'A' + i)
        }
        addKey(26, 'Ñ')
    }

    fun addKey(i: Int, letter: Char) {
        val key = LetterTile(context, i, letter)
        key.setOnClickListener { key.toggle() }
        addView(key)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val usableWidth = measuredWidth - paddingLeft - paddingRight
        val usableHeight = measuredHeight - paddingTop - paddingBottom

        val maxWidth = usableWidth / columns
        val maxHeight = usableHeight / rows.size

        // Square cells fit the tighter dimension: 1000px wide over 10 columns gives 100, 400px
        // high over 3 rows gives 133, so cellSize is 100.
        cellSize = min(maxWidth, maxHeight)

        val childSpec = View.MeasureSpec.makeMeasureSpec(cellSize, View.MeasureSpec.EXACTLY)
        measureChildren(childSpec, childSpec)
        val totalWidth = paddingLeft + cellSize * columns + paddingRight
        val totalHeight = paddingTop + cellSize * rows.size + paddingBottom

        setMeasuredDimension(totalWidth, totalHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for ((cellY, row) in rows.withIndex()) {
            // Center shorter rows.
            val inset = (columns - row.length) * cellSize / 2

            for ((cellX, letter) in row.withIndex()) {
                // Ñ sits after Z at child index 26; other letters index by their offset from 'A'.
                val i = if (letter == 'Ñ') 26 else letter - 'A'
                getChildAt(i).layout(
                    cellSize * cellX + paddingLeft + inset,
                    cellSize * cellY + paddingTop,
                    cellSize * (cellX + 1) + paddingLeft + inset,
                    cellSize * (cellY + 1) + paddingTop
                )
            }
        }
    }
}
