/*
 * Gates the open-microphone request on the microphone permission. A grant sends yonghuZjOpenMkf
 * for the fragment's zhiboRoomId and routes the reply to RequestDakaiMaikefengObserver. Either
 * denial only shows a hint about the settings screen.
 */
package selretix.hzy.app.zhibo

import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.PermissionUtil

class RequestDakaiMaikefengPermission(out: ZhiboRoomListFragmentCustom?): BasePermission {

    var outer: ZhiboRoomListFragmentCustom? = out

    override fun grantPermission(name: String) {
        BaseRequestUtil.requestApiAny(
                BaseRequestUtil.httpApi.yonghuZjOpenMkf(outer!!.zhiboRoomId),
                outer!!.mContext,
                outer!!,
                RequestDakaiMaikefengObserver(this, outer!!.mContext)
        )
    }

    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(outer!!.mContext, "需要访问 \"麦克风\"权限, 请到 \"应用信息 -> 权限\" 中设置！")
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(outer!!.mContext, "需要访问 \"麦克风\"权限, 请到 \"应用信息 -> 权限\" 中设置！")
    }
}
