/*
 * Iterates a ViewGroup's children by index, reading childCount live; remove deletes the last
 * returned child and steps back so the next child is not skipped.
 */
package app.view.iter

import android.view.View
import android.view.ViewGroup

class ChildViewIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {
    private var offset = 0

    override fun hasNext(): Boolean {
        return offset < viewGroup.childCount
    }

    override fun next(): View {
        return viewGroup.getChildAt(offset++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        offset--
        viewGroup.removeViewAt(offset)
    }
}
