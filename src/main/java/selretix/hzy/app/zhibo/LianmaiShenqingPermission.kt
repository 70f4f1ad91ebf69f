/*
 * Once permission is granted, shows a loading dialog and sends yonghuShenqingLianxian for the
 * fragment's room with isCare. On success it shows the server message, and when isCare is 1 it
 * reloads the room with requestData(true, false). An error containing the fans-only text opens the
 * follow dialog through openGuanzhulianxianDialog. Both denial callbacks show the same settings
 * hint.
 */
package selretix.hzy.app.zhibo

import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.showToastCenterText

class LianmaiShenqingPermission(private val fragment: ZhiboRoomListFragmentCustom, private val isCare: Int?) : BasePermission {
    override fun grantPermission(name: String) {
        fragment.mContext.showDialogLoading(true)
        val http = BaseRequestUtil.getHttpApi().yonghuShenqingLianxian(fragment.zhiboRoomId, isCare)
        BaseRequestUtil.requestApiAny(http, fragment.mContext, fragment, object : HttpObserver<Any?>(fragment.mContext) {
            override fun next(t: BaseResponse<Any?>) {
                BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1)
                mContext.showToastCenterText(t.msg)
                // A null isCare or any value other than 1 skips the reload.
                if (isCare == 1) {
                    fragment.requestData(true, false)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
                // Any other error is handled by errorInfoCommon alone.
                if(!errorInfo.isNullOrEmpty() && errorInfo.contains("直播间仅支持粉丝连麦")){
                    fragment.openGuanzhulianxianDialog()
                }
            }
        })
    }

    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(fragment.mContext, "需要访问 \"照相机\"和\"麦克风\"权限, 请到 \"应用信息 -> 权限\" 中设置！")
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(fragment.mContext, "需要访问 \"照相机\"和\"麦克风\"权限, 请到 \"应用信息 -> 权限\" 中设置！")
    }
}
