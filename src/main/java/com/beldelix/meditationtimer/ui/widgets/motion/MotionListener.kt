/*
 * Turns GestureDetector callbacks into ItemMove calls. Taps and long presses are always passed on.
 * Scrolls and flings are passed on only when the drag is more horizontal than vertical.
 */
package com.beldelix.meditationtimer.ui.widgets.motion

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class MotionListener(
        private val listener: ItemMove,
        private val view: View
) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(event: MotionEvent): Boolean {
        listener.onClick()
        return super.onSingleTapUp(event)
    }

    override fun onLongPress(event: MotionEvent) {
        listener.onLongPress()
        super.onLongPress(event)
    }

    override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float):
            Boolean {
        // For a mostly vertical motion this returns false, so the gesture is not consumed. The
        // distance is the start rawX minus the current rawX, so dragging 40 px to the left gives
        // +40.
        return if (isHorizontalMotion(event1, event2)) {
            listener.onFling(event1.rawX - event2.rawX)
            true
        } else false
    }

    override fun onScroll(
            event1: MotionEvent,
            event2: MotionEvent,
            distanceX: Float,
            distanceY: Float
    ): Boolean {
        return if (isHorizontalMotion(event1, event2)) {
            listener.onMove(event1.rawX - event2.rawX, view)
            true
        } else false
    }

    /**
     * Ties count as vertical: a drag of 30 px across and 30 px down returns false.
     */
    private fun isHorizontalMotion(
            event1: MotionEvent,
            event2: MotionEvent
    ) = abs(event2.rawY - event1.rawY) < abs(event2.rawX - event1.rawX)

    interface ItemMove {
        fun onMove(distance: Float, view: View)
        fun onFling(distance: Float)
        fun onRelease(view: View)
        fun onClick()
        fun onLongPress()
    }
}
