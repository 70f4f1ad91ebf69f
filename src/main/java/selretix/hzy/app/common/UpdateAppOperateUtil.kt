/*
 * Compares the server's UpgradeInfoBean with the installed versionCode. It either reports that the
 * app is current, first asks for permission to install unknown apps on Android O and later, or
 * offers the download url in an AppTipDialogFragment.
 */
package selretix.hzy.app.common

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.showToast

object UpdateAppOperateUtil {

    fun checkAndroidO(activity: BaseActivity, info: UpgradeInfoBean, isShowTip: Boolean) {
        // A server code that is equal or lower counts as current. For example, server 12 against
        // installed 12 shows a toast only when isShowTip is set.
        if (info.versionCode <= activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode) {
            if (isShowTip) activity.showToast("当前已是最新版本")
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.packageManager.canRequestPackageInstalls()) {
            // The result returns to the activity's onActivityResult under 10012; no dialog is
            // shown in this call.
            activity.startActivityForResult(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.packageName)), 10012)
        } else {
            val dialog = AppTipDialogFragment.newInstance("发现新版本 " + info.versionName + "\n" + info.content)
            dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.url)))
            })
            dialog.show(activity.supportFragmentManager, null)
        }
    }
}
