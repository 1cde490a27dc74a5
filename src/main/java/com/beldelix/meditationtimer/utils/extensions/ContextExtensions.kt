/*
 * Permission helpers: external storage write permission counts as needed only below Android 10
 * (Q), and only while it is not yet granted.
 */
package com.beldelix.meditationtimer.utils.extensions

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import androidx.core.content.ContextCompat

fun Context.isPermissionGranted(name: String) =
    ContextCompat.checkSelfPermission(this, name) == PERMISSION_GRANTED

fun Context.needsWritePermission() =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            !isPermissionGranted(WRITE_EXTERNAL_STORAGE)
