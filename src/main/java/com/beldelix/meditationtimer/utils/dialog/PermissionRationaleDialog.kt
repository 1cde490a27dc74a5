/*
 * DialogFragment that shows a title and message read from its arguments, with one OK button that
 * reports to a DialogListener. The listener comes either from a parent fragment that implements
 * the interface, picked up in onAttach, or from setListener. Only the parent path survives
 * recreation, because the listener field is not saved in any bundle.
 */
package com.beldelix.meditationtimer.utils.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.beldelix.meditationtimer.R

class PermissionRationaleDialog : DialogFragment() {
    private var listener: DialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If setListener ran before the dialog attached, a parent that implements the interface
        // replaces that listener here.
        if(parentFragment is DialogListener) {
            listener = parentFragment as DialogListener
        }
    }

    fun setListener(listener: DialogListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! throws unless the dialog was built through newInstance, which puts both arguments
        // in place.
        val title  = arguments!!.getString(ARG_TITLE)
        val message = arguments!!.getString(ARG_MESSAGE)

        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)

        builder.setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.ok_label)) { _, _ ->
                listener?.onPositiveSelection()
            }

        return builder.create()
    }

    interface DialogListener {
        fun onPositiveSelection()
    }

    companion object {
        private const val ARG_TITLE = "dialog_title"
        private const val ARG_MESSAGE = "dialog_message"

        fun newInstance(title: String, message: String) =
            PermissionRationaleDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                }
            }
    }
}
