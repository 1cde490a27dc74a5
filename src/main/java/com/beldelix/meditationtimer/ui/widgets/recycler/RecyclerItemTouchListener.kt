/*
 * Watches touches on RecyclerView children without consuming them. A GestureDetector reports a
 * mostly vertical scroll or fling as onScroll, and an item touch is reported as soon as the press
 * goes down. onInterceptTouchEvent always returns false, so the RecyclerView still scrolls and its
 * children still get their events.
 */
package com.beldelix.meditationtimer.ui.widgets.recycler

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

import androidx.recyclerview.widget.RecyclerView

class RecyclerItemTouchListener(
        context: Context,
        private val listener: OnItemTouchListener
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    distanceX: Float,
                    distanceY: Float
            ): Boolean {
                if (isVerticalMotion(e1, e2)) {
                    listener.onScroll()
                }
                return false
            }

            override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
            ): Boolean {
                if (isVerticalMotion(e1, e2)) {
                    listener.onScroll()
                }
                return false
            }

            // Returning true here makes the detector return true for ACTION_DOWN, which is where
            // onItemTouch fires. Scroll and fling return false, so they do not trigger it.
            override fun onDown(e: MotionEvent?): Boolean = true
        })
    }
    /**
     * A null event counts as coordinate 0. Ties count as horizontal, so a move of 20 px by 20 px
     * is not reported as a vertical scroll.
     */
    private fun isVerticalMotion(
            e1: MotionEvent?,
            e2: MotionEvent?
    ) = abs((e2?.rawY ?: 0f) - (e1?.rawY ?: 0f)) > abs((e2?.rawX
            ?: 0f) - (e1?.rawX ?: 0f))

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {}
    override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
        view.findChildViewUnder(event.x, event.y)?.let { v ->
            if (gestureDetector.onTouchEvent(event)) {
                val adapterPos = view.getChildAdapterPosition(v)
                // Children whose adapter position is reported as NO_POSITION are skipped.
                if (adapterPos != RecyclerView.NO_POSITION) {
                    listener.onItemTouch(v, adapterPos)
                }
            }
        }
        return false
    }

    interface OnItemTouchListener {
        fun onItemTouch(view: View, position: Int)

        fun onScroll()
    }
}
