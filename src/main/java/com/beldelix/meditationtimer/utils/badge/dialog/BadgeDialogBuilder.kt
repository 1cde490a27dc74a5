/*
 * Builds and shows a badge award dialog using the fragment's layout inflater: it fills in the
 * image, name, congratulation-prefixed description and next-level text, then sizes the window
 * after showing it. Pressing OK or cancelling calls the done listener, and touching outside does
 * not dismiss the dialog.
 */
package com.beldelix.meditationtimer.utils.badge.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData

class BadgeDialogBuilder(
        val fragment: Fragment,
        context: Context
) : AlertDialog.Builder(context, R.style.AlertDialogTheme) {

    companion object {
        private const val WIDTH_SCALE_RATIO = 0.85
    }

    fun createAndShow(badgeViewData: BadgeViewData, doneListener: () -> Unit): AlertDialog {
        val dialogView = fragment.layoutInflater.inflate(R.layout.dialog_badge, null)
        dialogView.findViewById<ImageView>(R.id.badgeImageView)
                .setImageResource(badgeViewData.icon)

        dialogView.findViewById<TextView>(R.id.nameTextView).text = badgeViewData.name
        // The congratulations label and the description are joined with no separator, so any
        // spacing must live in the string resource.
        dialogView.findViewById<TextView>(R.id.descriptionTextView).text = """${context.resources
                .getText(R.string.badge_congratulations_label)}${badgeViewData.description}"""
        dialogView.findViewById<TextView>(R.id.nextLevelTextView).text = badgeViewData.nextDescription

        setView(dialogView)
        setPositiveButton(R.string.ok_label) { _: DialogInterface, _: Int ->
            doneListener()
        }
        setOnCancelListener { doneListener() }
        return create().apply {
            show()
            // The width is 85% of the screen width, so 1080 px gives 918 px, and the height wraps
            // the content.
            window?.setLayout((this@BadgeDialogBuilder.context.resources.displayMetrics.widthPixels * WIDTH_SCALE_RATIO).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setCanceledOnTouchOutside(false)
        }
    }
}
