/*
 * Checks whether a fragment's app can read external storage and, when it cannot, starts asking for
 * it. It either requests directly or first shows a rationale dialog whose positive button sends
 * the request. The check returns true only when permission is already granted. Otherwise it
 * returns false at once, and the user's answer arrives later through the fragment's permission
 * result callback with the given request code.
 */
package com.beldelix.meditationtimer.utils.permission

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.beldelix.meditationtimer.utils.dialog.PermissionRationaleDialog

object PermissionsUtils {

    const val READ_STORAGE_REQUEST = 1

    @Synchronized
    fun checkLocationPermissions(fragment: Fragment, requestCode: Int): Boolean {
        // Requires the fragment to be attached to an activity; the non-null assertion throws
        // otherwise.
        val context = fragment.activity!!
        return if (ActivityCompat.checkSelfPermission(
                context, READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {
            askPermissionCheck(fragment, requestCode)
            false
        }
    }

    private fun askPermissionCheck(fragment: Fragment, requestCode: Int) {
        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            fragment.requireActivity(), READ_EXTERNAL_STORAGE
        )
        when {
            shouldProvideRationale -> {
                val dialog = PermissionRationaleDialog.newInstance(
                    "Storage Permission",
                    "We need your permission to read files, so we could find music for you"
                )
                dialog.setListener(createDialogListener(fragment, dialog, requestCode))
                // The rationale dialog is shown only while the fragment is added and not being
                // removed; otherwise this call makes no request at all.
                if (fragment.isAdded && !fragment.isRemoving) {
                    dialog.show((fragment.requireActivity()).supportFragmentManager, "tag")
                }
            }
            else -> {
                requestPermission(fragment, requestCode)
            }
        }
    }

    private fun requestPermission(fragment: Fragment, requestCode: Int) {
        fragment.requestPermissions(arrayOf(READ_EXTERNAL_STORAGE), requestCode)
    }

    private fun createDialogListener(
        fragment: Fragment, dialog: PermissionRationaleDialog, requestCode: Int
    ) = object : PermissionRationaleDialog.DialogListener {
        override fun onPositiveSelection() {
            requestPermission(fragment, requestCode)
            dialog.dismiss()
        }
    }
}
