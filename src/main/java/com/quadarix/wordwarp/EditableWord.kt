/*
 * Word variant whose tiles skip the target background and instead toggle their selected state when
 * tapped.
 */
package com.quadarix.wordwarp

import android.content.Context
import android.util.AttributeSet
import app.game.LetterTile

class EditableWord(context: Context, attrs: AttributeSet?) : Word(context, attrs) {
    override fun styleLetter(letter: LetterTile) {
        // Toggle the selected state.
        letter.setOnClickListener {
            letter.toggle()
        }
    }
}
