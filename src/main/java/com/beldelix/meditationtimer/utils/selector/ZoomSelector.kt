/*
 * Lays out a row of SelectableImageViews and keeps at most one of them checked; setDrawableList
 * rebuilds all children, and each child's onSelect clicks any other checked child, which unchecks
 * it without firing that child's onSelect.
 */
package com.beldelix.meditationtimer.utils.selector

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class ZoomSelector(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val images = mutableListOf<SelectableImageView>()

    /**
     * The default selectedDrawable of -1 matches no index, so every image then starts unchecked.
     */
    fun setDrawableList(newDrawables: List<Drawable>, selectedDrawable: Int = -1) {
        removeAllViews()
        images.clear()
        val drawables = newDrawables.mapIndexed { index, drawable ->
            SelectableImageView(
                context,
                drawable = drawable,
                isChecked = index == selectedDrawable,
                onSelect = {
                    // Uncheck every other image so only one stays selected
                    images.forEachIndexed { imageIndex, imageView ->
                        if (imageIndex != index && imageView.isChecked) {
                            imageView.performClick()
                        }
                    }
                }
            )
        }
        // The onSelect closures read images only when clicked, so filling the list after creating
        // the views still lets each one see its siblings.
        images.addAll(drawables)
        images.forEach { addView(it) }
    }

    // Children receive no touches while the selector is disabled
    override fun onInterceptTouchEvent(ev: MotionEvent?) = !isEnabled

    /**
     * Returns -1 when no image is checked.
     */
    fun getCheckedIndex() = images.indexOfFirst { it.isChecked }
}
