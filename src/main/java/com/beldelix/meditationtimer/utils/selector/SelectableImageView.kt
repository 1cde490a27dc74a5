/*
 * Provides an image view that toggles a checked state on each click, scaling itself up to twice
 * its size when checked and back to normal when unchecked. The click listener picks the animation
 * from the state before toggling, then flips the state and calls onSelect only on the change to
 * checked, so a parent hears about selection but not deselection.
 */
package com.beldelix.meditationtimer.utils.selector

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

class SelectableImageView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttribute: Int = 0,
    drawable: Drawable?,
    isChecked: Boolean = false,
    private val onSelect: () -> Unit
) : ImageView(context, attributeSet, defStyleAttribute) {

    /**
     * Only the click listener changes this after construction, which keeps the flag and the
     * current scale animation in step.
     */
    var isChecked = isChecked
        private set
    private val zoomInAnimation: ValueAnimator = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(PROPERTY_NAME_SCALE_X, SCALE_ZOOMED),
        PropertyValuesHolder.ofFloat(PROPERTY_NAME_SCALE_Y, SCALE_ZOOMED)
    ).apply { duration = DURATION }
    private val zoomOutAnimation: ValueAnimator = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(PROPERTY_NAME_SCALE_X, SCALE_NORMAL),
        PropertyValuesHolder.ofFloat(PROPERTY_NAME_SCALE_Y, SCALE_NORMAL)
    ).apply { duration = DURATION }

    init {
        setImageDrawable(drawable)
        setOnClickListener {
            animateZoom()
            this.isChecked = !this.isChecked
            if (this.isChecked) onSelect()
        }
        // An initially checked view starts zoomed in, so its first click zooms out and unchecks
        // it.
        if (isChecked) {
            zoomInAnimation.start()
        }
        setPaddingRelative(PADDING, PADDING, PADDING, PADDING)
    }

    private fun animateZoom() {
        if (isChecked) {
            zoomOutAnimation.start()
        } else {
            zoomInAnimation.start()
        }
    }

    companion object {
        private const val DURATION = 500L
        private const val PADDING = 16
        private const val PROPERTY_NAME_SCALE_X = "scaleX"
        private const val PROPERTY_NAME_SCALE_Y = "scaleY"
        private const val SCALE_ZOOMED = 2f
        private const val SCALE_NORMAL = 1f
    }
}
