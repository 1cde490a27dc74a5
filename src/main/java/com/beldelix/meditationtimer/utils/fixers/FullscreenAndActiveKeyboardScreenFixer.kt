/*
 * Keeps an activity's root content view sized to the window's visible frame, so the view shrinks
 * when something such as the soft keyboard covers part of the screen. addListener registers a
 * global layout listener and removeListener unregisters it. On every layout pass the listener
 * measures the visible height and compares it with the last height seen. It relays out the root
 * view only when that height has changed.
 */
package com.beldelix.meditationtimer.utils.fixers

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class FullscreenAndActiveKeyboardScreenFixer(private val activity: Activity) {

    /**
     * Starts at 0, so the first layout pass resizes the view unless the visible height is also 0.
     */
    private var usableHeightPrevious: Int = 0
    private val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            possiblyResizeChildOfContent()
        }
    }
    /**
     * These getters look the views up again on each access instead of caching them, so they follow
     * whatever view is the content's first child at that moment.
     */
    private val contentContainer: ViewGroup
        get() = activity.findViewById(android.R.id.content)

    private val rootView: View
        get() = contentContainer.getChildAt(0)

    private val rootViewLayout: FrameLayout.LayoutParams
        get() = rootView.layoutParams as FrameLayout.LayoutParams

    private val viewTreeObserver: ViewTreeObserver
        get() = rootView.viewTreeObserver

    fun addListener() {
        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun removeListener() {
        // A ViewTreeObserver can stop being alive after registration, and calling remove on a dead
        // observer throws IllegalStateException.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    /**
     * A single reused buffer that getWindowVisibleDisplayFrame fills on each pass, so no new Rect
     * is allocated per layout.
     */
    private val contentAreaOfWindowBounds: Rect = Rect()

    /** Fits the root view to the visible window area whenever its height changes. */
    private fun possiblyResizeChildOfContent() {
        contentContainer.getWindowVisibleDisplayFrame(contentAreaOfWindowBounds)
        val usableHeightNow = contentAreaOfWindowBounds.height()
        if (usableHeightNow != usableHeightPrevious) {
            rootViewLayout.height = usableHeightNow
            rootView.layout(
                contentAreaOfWindowBounds.left, contentAreaOfWindowBounds.top,
                contentAreaOfWindowBounds.right, contentAreaOfWindowBounds.bottom
            )
            rootView.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }
}
