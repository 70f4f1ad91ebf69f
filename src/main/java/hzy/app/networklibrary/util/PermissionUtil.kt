/*
 * Shows a prompt whose single button opens the system details page for this app, where denied
 * permissions can be switched on.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PermissionUtil {

    fun showPermissionDialog(activity: Activity?, tip: String) {
        AlertDialog.Builder(activity).setMessage(tip).setPositiveButton("去设置") { _, _ ->
            activity!!.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
        }.show()
    }
}
