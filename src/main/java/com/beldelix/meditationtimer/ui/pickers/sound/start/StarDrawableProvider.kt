/*
 * Maps a history evaluation to a star drawable. BLUE, YELLOW and GREEN each resolve a different
 * theme attribute to a vector drawable, and every other evaluation falls back to the fixed
 * empty-star drawable, so only those three depend on the theme.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.start

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.attributes.AttributeConverter
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecordEvaluation

class StarDrawableProvider {

    fun getStarDrawable(
        evaluation: HistoryRecordEvaluation,
        context: Context
    ): Drawable? =
        when (evaluation) {
            HistoryRecordEvaluation.BLUE -> getDrawableFromAttribute(R.attr.firstStar, context)
            HistoryRecordEvaluation.YELLOW -> getDrawableFromAttribute(R.attr.secondStar, context)
            HistoryRecordEvaluation.GREEN -> getDrawableFromAttribute(R.attr.thirdStar, context)
            else -> context.getDrawable(R.drawable.ic_star_empty)
        }

    /**
     * The picture comes from whatever the theme of the given Context assigns to the attribute, so
     * the same evaluation can show different stars under different themes.
     */
    private fun getDrawableFromAttribute(@AttrRes attrId: Int, context: Context): Drawable? {
        return AttributeConverter.getVectorDrawable(attrId, context)
    }
}
