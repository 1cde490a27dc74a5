/*
 * Resolves a theme attribute, through the Context's theme, to the resource it points at. It then
 * loads that resource as a color int or as a VectorDrawableCompat. A missing resource is logged
 * with Timber and replaced by -1 or null instead of being thrown.
 */
package com.beldelix.meditationtimer.utils.attributes

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import timber.log.Timber

/**
 * Utility for resolving theme attributes into resources, such as colors and vector drawables.
 */
object AttributeConverter {

    private const val TAG = "AttributeConverter"


    /**
     * Returns theme attribute specific color
     *
     * @param attributeId attribute key
     * @param context     needs context to load resources
     * @return Color or -1 if fails
     */
    @JvmStatic
    fun getColor(@AttrRes attributeId: Int, context: Context): Int {
        // Holds the resource id first so the warning can log it, and is then overwritten with the
        // resolved color.
        var color = getResourceId(attributeId, context)
        try {
            color = ContextCompat.getColor(context, color)
        } catch (exception: Resources.NotFoundException) {
            Timber.tag(TAG).w("Not found color resource by id: %s", color)
            Timber.e(exception)
            color = -1
        }
        return color
    }

    @JvmStatic
    fun getVectorDrawable(@AttrRes attributeId: Int, context: Context): Drawable? {
        val resourceId = getResourceId(attributeId, context)
        var drawable: Drawable? = null
        try {
            // Only Resources.NotFoundException is caught; in that case the drawable stays null.
            drawable = VectorDrawableCompat.create(context.resources, resourceId, null)
        } catch (exception: Resources.NotFoundException) {
            Timber.tag(TAG).w("Not found drawable resource by id: %s", resourceId)
            Timber.e(exception)
        }

        return drawable
    }

    @AnyRes
    private fun getResourceId(@AttrRes attributeId: Int, context: Context): Int {
        val typedValue = TypedValue()
        // resolveRefs true follows attribute references to the final value; if the theme does not
        // define the attribute, resourceId keeps the 0 of the fresh TypedValue.
        context.theme.resolveAttribute(attributeId, typedValue, true)
        return typedValue.resourceId
    }
}
