package selretix.hzy.app.zhibo

import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.PermissionUtil

class DakaiShextPermission(private val fragment: ZhiboRoomListFragmentCustom) : BasePermission {
    val outer: ZhiboRoomListFragmentCustom? = fragment

    override fun grantPermission(name: String) {
        // Runs only after the permission is granted; it requests yonghuZjOpenSxt for this
        // fragment's room and hands the result to RequestDakaiShextObserver.
        val http = BaseRequestUtil.getHttpApi().yonghuZjOpenSxt(fragment.zhiboRoomId)
        BaseRequestUtil.requestApiAny(http, fragment.mContext, fragment, RequestDakaiShextObserver(this, fragment.mContext))
    }

    /**
     * Both denial paths show the same settings dialog, whether or not the system will ask again.
     */
    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(fragment.mContext, "需要访问 \"照相机\"权限, 请到 \"应用信息 -> 权限\" 中设置！")
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(fragment.mContext, "需要访问 \"照相机\"权限, 请到 \"应用信息 -> 权限\" 中设置！")
    }
}
