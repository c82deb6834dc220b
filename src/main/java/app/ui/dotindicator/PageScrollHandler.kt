package app.ui.dotindicator

import android.view.ViewGroup

abstract class PageScrollHandler {
    private var selectedPosition = -1
    private var lastPosition = -1

    fun updateDots(position: Int, positionOffset: Float) {
        var targetPosition = position + positionOffset

        // Subclasses must also implement DotsPageChangeListener, or this cast throws
        // ClassCastException.
        val listener = (this as DotsPageChangeListener)

        // Keeps the last page inside a pair: with 5 dots, 4.0 becomes 3.9999, so left is 3, right
        // is 4 and percent is about 1.
        if (targetPosition == listener.indicator.dots.size.toFloat() - 1)
            targetPosition = listener.indicator.dots.size.toFloat() - 1 - 0.0001f

        //Position of the left side
        val left = targetPosition.toInt()

        //Position of the right side
        val right = left + 1

        if (right > listener.indicator.dots.size.toFloat() - 1)
            return

        // toInt truncates toward zero, so only targets of -1 or below give -1 here.
        if (left == -1) return

        //Percent of the right side
        val percent = targetPosition % 1

        //The total distance that is between the center of two adjacent dots
        val totalOffset = (listener.indicator.dotsSize + listener.indicator.dotsSpacing * 2)

        //Offset to calculate the left dot's final x position
        val positionOffsetPx = totalOffset * percent

        // Example: dotsSize 16 and spacing 4 give totalOffset 24. At percent 0.5 the dot moves 12
        // px past the left dot's container.
        val leftDotPosition = (listener.indicator.dots[left].parent as ViewGroup).left + positionOffsetPx + listener.indicator.indicatorOffset - 2

        listener.indicator.springAnimation?.animateToFinalPosition(leftDotPosition)

        if (selectedPosition != -1) {
            // The skipped positions are walked through without changing any dot
            if (left > selectedPosition)
                for (i in selectedPosition until left) {
                }

            if (right < lastPosition)
                for (i in right + 1..lastPosition) {
                }
        }

        // Kept for comparison on the next call.
        selectedPosition = left
        lastPosition = right
    }

}
