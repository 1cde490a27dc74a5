/*
 * Helpers that show a long Snackbar and make part of a TextView's own text tappable.
 */
package com.beldelix.meditationtimer.utils.extensions

import android.text.SpannableString
import android.view.View
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar

import java.util.Locale

fun View.showSnackBar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}

/**
 * The current text is uppercased with the default locale before the clickable text is searched for
 * or appended.
 */
fun TextView.setupSpannableClick(text: String, onClickListener: () -> Unit) =
    SpannableString(this.text.toString().uppercase(Locale.getDefault())).withHintClickableSpannable(text, onClickListener, this)
