/*
 * Shows a titled alert dialog with one full-width neutral OK button that runs an optional
 * callback.
 */
package com.beldelix.meditationtimer.utils.extensions

import android.app.AlertDialog
import android.content.Context
import android.widget.LinearLayout
import com.beldelix.meditationtimer.R

fun showNeutralAlertDialog(
    context: Context,
    title: String,
    message: String,
    onNeutralButtonClick: (() -> Unit)? = null
) {

    // getButton is called on the dialog that show() returns, because the buttons exist only once
    // the dialog is shown.
    val textButton =
        AlertDialog.Builder(context, R.style.NeutralDialogTheme)
            .setNeutralButton(R.string.ok_label) { dialog, _ ->
                onNeutralButtonClick?.invoke() ?: dialog.dismiss()
            }
            .setTitle(title)
            .setMessage(message)
            .show()
            .getButton(AlertDialog.BUTTON_NEUTRAL)

    // Stretch the neutral button across the whole dialog width
    val params = textButton.layoutParams as LinearLayout.LayoutParams
    params.width = LinearLayout.LayoutParams.MATCH_PARENT
    textButton.layoutParams = params
}
