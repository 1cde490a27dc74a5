/*
 * Reports single taps on RecyclerView children. Each touch event it intercepts goes to a
 * GestureDetector whose onSingleTapUp returns true, so the detector returns true on the up event
 * that ends a tap. Interception always returns false, so scrolling and the children's own touch
 * handling carry on as normal.
 */
package com.beldelix.meditationtimer.ui.widgets.recycler

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerItemClickListener(
        context: Context,
        private val listener: OnItemClickListener?
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(event: MotionEvent): Boolean = true
        })
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {}
    override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
        val childView = view.findChildViewUnder(event.x, event.y)
        // Events outside any child are never passed to the detector. When the listener is null, no
        // events are passed to it at all.
        childView?.let { v ->
            listener?.let {
                if (gestureDetector.onTouchEvent(event)) {
                    it.onItemClick(v, view.getChildAdapterPosition(v))
                }
            }
        }
        return false
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
