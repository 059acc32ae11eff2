/*
 * Asks for storage consent before a download through a custom dialog. It requests
 * WRITE_EXTERNAL_STORAGE only below Android 10, and only when it is not yet granted. Allow either
 * launches the permission request or calls onProceed directly, while Deny or cancelling just
 * closes the dialog.
 */
package com.velrinix.splivmax.util

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrinix.splivmax.R

object StoragePermissionHelper {

    fun needsLegacyPermission(activity: FragmentActivity): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED

    fun showDownloadPermissionDialog(
        activity: FragmentActivity,
        permissionLauncher: ActivityResultLauncher<String>?,
        onProceed: () -> Unit
    ) {
        val dialog = MaterialAlertDialogBuilder(activity)
            .setView(R.layout.dialog_storage_permission)
            .setCancelable(true)
            .create()

        // The buttons are looked up in the show listener because the dialog's content views exist
        // only once it is shown.
        dialog.setOnShowListener {
            dialog.findViewById<View>(R.id.btnAllow)?.setOnClickListener {
                dialog.dismiss()
                // Without a launcher the action proceeds even when the legacy permission is
                // missing. With a launcher, onProceed is not called here.
                if (needsLegacyPermission(activity) && permissionLauncher != null) {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    onProceed()
                }
            }
            dialog.findViewById<View>(R.id.btnDeny)?.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show()
    }
}
