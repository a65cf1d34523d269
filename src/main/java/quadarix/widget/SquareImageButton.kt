package quadarix.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import kotlin.math.min

/**
 * An image button kept square at the smaller of its measured sides.
 */
class SquareImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measured 120 by 80 becomes 80 by 80; set after super, which would otherwise keep 120 by
        // 80.
        val size = min(measuredWidth, measuredHeight)
        setMeasuredDimension(size, size)
    }
}
