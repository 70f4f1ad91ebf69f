/*
 * Turns the camera and microphone permission result into the fragment's answer to the invitation.
 * A grant calls requestChuliLianmaiShenqing(1). Either denial calls it with 0 and then shows a
 * dialog pointing to the app's permission settings.
 */
package selretix.hzy.app.zhibo

import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.PermissionUtil

class OpenYaoqinglianxianPermission(customListener: OpenYaoqinglianxianDialogListener?): BasePermission {

    /**
     * The fragment is reached through this listener's outer, so both must be non-null when a
     * callback fires.
     */
    private var dialogListener: OpenYaoqinglianxianDialogListener? = customListener


    override fun grantPermission(name: String) {
        dialogListener!!.outer!!.requestChuliLianmaiShenqing(1)
    }

    override fun deniedAskPermission(name: String) {
        dialogListener!!.outer!!.requestChuliLianmaiShenqing(0)
        PermissionUtil.showPermissionDialog(dialogListener!!.outer!!.mContext, "需要访问 \"照相机\"和\"麦克风\"权限, 请到 \"应用信息 -> 权限\" 中设置！")
    }

    override fun deniedNoAskPermission(name: String) {
        dialogListener!!.outer!!.requestChuliLianmaiShenqing(0)
        PermissionUtil.showPermissionDialog(dialogListener!!.outer!!.mContext, "需要访问 \"照相机\"和\"麦克风\"权限, 请到 \"应用信息 -> 权限\" 中设置！")
    }
}
