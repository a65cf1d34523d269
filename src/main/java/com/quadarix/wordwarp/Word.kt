/*
 * Shows a word as a row of equal-width letter tiles, rebuilt whenever the word property is set,
 * including from the XML word attribute at inflation. The setter trims or appends tiles, then
 * rewrites each tile's letter and accessibility text, and styleLetter lets subclasses change new
 * tiles. animateWordChange turns the tiles edge-on, swaps the word, then turns them back.
 */
package com.quadarix.wordwarp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.iterator
import app.game.LetterGrid
import app.game.LetterTile

open class Word(context: Context, attrs: AttributeSet?) : LetterGrid(context, attrs) {
    var word: String = ""
        set(value) {
            // Change the word.
            field = value

            // Remove unused letters.
            while (value.length < childCount) {
                removeViewAt(childCount - 1)
            }

            // Add any new letters.
            while (value.length > childCount) {
                val letter = LetterTile(context, childCount, value[childCount])
                styleLetter(letter)
                addView(letter, tileLayoutParams)
            }

            // Fill in the letter to display in each box.
            for (i in 0 until childCount) {
                val letter = getChildAt(i) as LetterTile
                letter.letter = value[i]
                letter.contentDescription = "${value[i]}, letter ${i + 1} in $value"
            }

            // The word is followed by the string form of a list holding each letter wrapped in a
            // marker character.
            contentDescription = value + value.indices.map { "\uFEFF" + value[it] + "\uFEFF" }
        }

    open fun styleLetter(letter: LetterTile) {
        letter.setBackgroundResource(R.drawable.target_tile)
    }

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.Word)
            word = a.getString(R.styleable.Word_word) ?: ""
            a.recycle()
        }
    }

    fun animateWordChange(newWord: String) {
        val animOut = createRotationAnimator("rotationY", 0f, 90f)
        animOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The swap happens while the tiles are edge-on at 90°, which hides the change; the
                // second half then turns them in from -90° to 0°.
                word = newWord
            }
        })

        val animIn = createRotationAnimator("rotationY", -90f, 0f)

        val animListSet = AnimatorSet()
        animListSet.playSequentially(animOut, animIn)

        animListSet.start()
    }

    fun createRotationAnimator(property: String, from: Float, to: Float): AnimatorSet {
        val animListSet = AnimatorSet()
        for (child in this) {
            animListSet.play(ObjectAnimator.ofFloat(child, property, from, to))
        }
        return animListSet.apply {
            // Each half lasts 250 ms, so a full change takes 500 ms.
            duration = 250
        }
    }

    companion object {
        /**
         * Zero width with weight 1 gives every tile an equal share of the row; one instance is
         * shared by all tiles.
         */
        val tileLayoutParams = LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.WRAP_CONTENT, 1f)
    }
}
