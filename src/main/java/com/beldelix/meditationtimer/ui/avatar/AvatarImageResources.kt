/*
 * Maps integer avatar ids to vector drawables that depend on the theme. The ids run consecutively
 * from 0 to 8, and avatarIds gives their display order. getDrawable resolves each id through a
 * theme attribute, so the image follows the theme of the context passed in.
 */
package com.beldelix.meditationtimer.ui.avatar

import android.content.Context
import android.graphics.drawable.Drawable

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.attributes.AttributeConverter

object AvatarImageResources {

    /**
     * These values are what AvatarModel passes to saveAvatarId, so renumbering them changes which
     * image a previously saved id shows.
     */
    private const val FACE_BOY_SMILE = 0
    private const val FACE_HAPPY_BOY = 1
    private const val FACE_DOG = 2
    private const val FACE_GIRL_SMILE = 3
    private const val FACE_HAPPY_GIRL = 4
    private const val FACE_CAT = 5
    private const val FACE_ALIEN = 6
    private const val FACE_NINJA = 7
    private const val FACE_FIBONACCI = 8

    /**
     * This order is the order AvatarFragment hands to the adapter, and so the order on screen.
     */
    val avatarIds: List<Int> = listOf(
        FACE_BOY_SMILE,
        FACE_HAPPY_BOY,
        FACE_DOG,
        FACE_GIRL_SMILE,
        FACE_HAPPY_GIRL,
        FACE_CAT,
        FACE_ALIEN,
        FACE_NINJA,
        FACE_FIBONACCI
    )

    /**
     * The result is whatever AttributeConverter returns for the chosen attribute, so it can be
     * null.
     */
    fun getDrawable(id: Int, context: Context): Drawable? {
        return when (id) {
            FACE_BOY_SMILE ->
                AttributeConverter.getVectorDrawable(R.attr.profileIconBoy, context)
            FACE_HAPPY_BOY ->
                AttributeConverter.getVectorDrawable(R.attr.profileIconBoyEyesClosed, context)
            FACE_DOG ->
                AttributeConverter.getVectorDrawable(R.attr.profileIconDog, context)
            FACE_GIRL_SMILE ->
                AttributeConverter.getVectorDrawable(R.attr.profileIconGirl, context)
            FACE_HAPPY_GIRL ->
                AttributeConverter.getVectorDrawable(R.attr.profileIconGirlEyesClosed, context)
            FACE_CAT ->
                AttributeConverter.getVectorDrawable(R.attr.profileIconCat, context)
            FACE_ALIEN ->
                AttributeConverter.getVectorDrawable(R.attr.profileIconAlien, context)
            FACE_NINJA ->
                AttributeConverter.getVectorDrawable(R.attr.profileIconNinja, context)
            FACE_FIBONACCI ->
                AttributeConverter.getVectorDrawable(R.attr.profileIconSwirl, context)
            else ->
                AttributeConverter.getVectorDrawable(R.attr.profileIconSwirl, context)
        }
    }

    /**
     * The default is 8, the swirl avatar, which matches the fallback for unknown ids.
     */
    fun getDefaultAvatarId() = FACE_FIBONACCI
}
