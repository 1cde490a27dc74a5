/*
 * Makes one substring of a SpannableString a bold, tappable link in the theme's hint colour and
 * shows it in a TextView.
 */
package com.beldelix.meditationtimer.utils.extensions

import android.graphics.Color
import android.graphics.Typeface.BOLD
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.attributes.AttributeConverter

/**
 * Spans only the first occurrence. If the part is missing, the receiver is left untouched and a
 * copy is built instead: "RESET" with "HELP" becomes "RESET HELP", and the recursion stops after
 * one level.
 */
fun SpannableString.withHintClickableSpannable(clickablePart: String, onClickListener: () -> Unit, view: TextView) {
    // Append the clickable part when the text does not contain it yet
    if (!contains(clickablePart)) return SpannableString("$this $clickablePart").withHintClickableSpannable(clickablePart, onClickListener, view)

    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickListener()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Drops the link underline; the colour comes from the view's theme on each draw.
            ds.isUnderlineText = false
            ds.color = AttributeConverter.getColor(R.attr.themedHintTextColor, view.context)
        }
    }
    val startIndex = indexOf(clickablePart)
    val endIndex = startIndex + clickablePart.length

    setSpan(StyleSpan(BOLD), startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
    setSpan(clickableSpan, startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
    view.text = this
    // Without LinkMovementMethod the span gets no taps; the transparent highlight hides the press
    // background.
    view.movementMethod = LinkMovementMethod.getInstance()
    view.highlightColor = Color.TRANSPARENT
}
