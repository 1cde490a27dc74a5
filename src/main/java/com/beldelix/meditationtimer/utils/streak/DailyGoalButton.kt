/*
 * A button that shows a daily-goal streak count over a lotus background. Its starting state comes
 * from XML attributes, read once in init. Later state arrives through updateView. Both paths write
 * the three fields and then call refreshView, which derives the text and background from those
 * fields alone.
 */
package com.beldelix.meditationtimer.utils.streak

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import com.beldelix.meditationtimer.R

class DailyGoalButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    private var dailyGoalEnabled = false
    private var dailyGoalCompleted = false
    private var dailyGoalStreak = 0

    init {
        setTextColor(Color.WHITE)

        context.theme.obtainStyledAttributes(
            attrs, R.styleable.DailyGoalButton, 0, 0
        ).apply {

            try {
                // The TypedArray has to be recycled even if reading the attributes throws, which
                // is why recycle sits in the finally block.
                updateAttributes(this)
            } finally {
                recycle()
            }
        }
    }

    private fun updateAttributes(typedArray: TypedArray) {
        dailyGoalEnabled = typedArray.getBoolean(R.styleable.DailyGoalButton_dailyGoalEnabled, false)
        dailyGoalCompleted =
            typedArray.getBoolean(R.styleable.DailyGoalButton_dailyGoalCompleted, false)
        dailyGoalStreak = typedArray.getInt(R.styleable.DailyGoalButton_dailyGoalStreak, 0)
        refreshView()
    }

    fun updateView(dailyGoalEnabled: Boolean, dailyGoalCompleted: Boolean, dailyGoalStreak: Int) {
        this.dailyGoalEnabled = dailyGoalEnabled
        this.dailyGoalCompleted = dailyGoalCompleted
        this.dailyGoalStreak = dailyGoalStreak
        refreshView()
    }

    /**
     * Enabled with streak 5 and not completed shows "5" over lotus_disabled, and completed shows
     * "5" over lotus_enabled. Disabled always shows empty text over lotus_disabled, whatever the
     * streak.
     */
    private fun refreshView() {
        if (dailyGoalEnabled) {
            text = dailyGoalStreak.toString()
            background = if (dailyGoalCompleted) {
                ResourcesCompat.getDrawable(resources, R.drawable.lotus_enabled, null)
            } else {
                ResourcesCompat.getDrawable(resources, R.drawable.lotus_disabled, null)
            }
        } else {
            text = ""
            background = ResourcesCompat.getDrawable(resources, R.drawable.lotus_disabled, null)
        }
    }
}
