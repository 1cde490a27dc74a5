/*
 * A text view that works as a two-state toggle, showing one background drawable and text color
 * when checked and another pair when not. Both pairs come from XML attributes with built-in
 * defaults, and every assignment to isChecked restyles the view at once.
 */
package com.beldelix.meditationtimer.utils.view.checkbox

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.beldelix.meditationtimer.R

class CircleSwitch(context: Context, attributeSet: AttributeSet)
    : AppCompatTextView(context, attributeSet) {

    /**
     * The setter restyles before it stores the value, and it does so even when the value has not
     * changed.
     */
    var isChecked = false
        set(value) {
            onValueChanged(value)
            field = value
        }

    private var backgroundOn: Int = R.drawable.circle_button_day
    private var backgroundOff: Int = R.drawable.ring_day
    private var textColorOn: Int = Color.WHITE
    private var textColorOff: Int = Color.BLACK

    init {
        val typedArray = context.theme
            .obtainStyledAttributes(attributeSet, R.styleable.CircleSwitch, 0, 0)
        try {
            isChecked = typedArray.getBoolean(R.styleable.CircleSwitch_isChecked, false)
            backgroundOn =
                typedArray.getResourceId(R.styleable.CircleSwitch_backgroundOn, backgroundOn)
            backgroundOff =
                typedArray.getResourceId(R.styleable.CircleSwitch_backgroundOff, backgroundOff)
            textColorOn = typedArray.getColor(R.styleable.CircleSwitch_textColorOn, textColorOn)
            textColorOff = typedArray.getColor(R.styleable.CircleSwitch_textColorOff, textColorOff)
        } finally {
            // Recycled in finally so the typed array is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }
        gravity = Gravity.CENTER
        // Needed because isChecked was assigned above before the XML colors and backgrounds were
        // read, so its setter styled the view with the defaults.
        onValueChanged(isChecked)
    }

    private fun onValueChanged(isChecked: Boolean) {
        if (isChecked) setUpChecked()
        else {
            setUpOff()
        }
    }

    private fun setUpChecked() {
        this.setTextColor(textColorOn)
        this.setBackgroundResource(backgroundOn)
    }

    private fun setUpOff() {
        this.setTextColor(textColorOff)
        this.setBackgroundResource(backgroundOff)
    }
}
