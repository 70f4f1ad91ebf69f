/*
 * Requests runtime permissions through the activity's result registry, asking only for those not
 * yet granted, and reports one outcome through BasePermission.
 */
package selretix.hzy.app.util

import android.content.pm.PackageManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.showToast

object ModuleUtil {

    fun requestPermissions(activity: FragmentActivity, permission: BasePermission, tip: String, vararg permissions: String) {
        val asks = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        // When all are already held, grantPermission fires at once with every name joined by ", ".
        if (asks.isEmpty()) return permission.grantPermission(permissions.joinToString())
        activity.showToast(tip)
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // Registering directly on the registry, without a lifecycle owner, works at any time; the
        // nanoTime suffix keeps each key distinct.
        launcher = activity.activityResultRegistry.register("permission" + System.nanoTime(), ActivityResultContracts.RequestMultiplePermissions()) {
            // A registration made without a lifecycle owner stays until it is removed, so it is
            // removed here once the result arrives.
            launcher!!.unregister()
            // Only the first refused name is reported. For example, if asks is [camera, mic] and
            // mic is refused, the report names mic.
            val denied = asks.firstOrNull { name -> it[name] != true }
            when {
                denied == null -> permission.grantPermission(permissions.joinToString())
                ActivityCompat.shouldShowRequestPermissionRationale(activity, denied) -> permission.deniedAskPermission(denied)
                else -> permission.deniedNoAskPermission(denied)
            }
        }
        launcher.launch(asks.toTypedArray())
    }
}
