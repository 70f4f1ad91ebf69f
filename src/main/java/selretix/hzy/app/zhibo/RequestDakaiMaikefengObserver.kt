/*
 * Handles the reply to the open-microphone request sent by RequestDakaiMaikefengPermission.
 * Success runs the shared success handling with the permission's fragment, then toasts the server
 * message. Error runs the shared error handling.
 */
package selretix.hzy.app.zhibo

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

class RequestDakaiMaikefengObserver(private val permission: RequestDakaiMaikefengPermission, mContext: BaseActivity): HttpObserver<Any>(mContext) {
    override fun next(t: BaseResponse<Any>) {
        // outer is read when the reply arrives, not when the request is sent.
        BaseRequestUtil.nextInfoCommon(mContext,
                permission.outer!!,
                null,
                1)

        showToastCenterText(mContext, t.msg)



    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext,
                permission.outer!!,
                errorInfo,
                null,
                1)
    }


}
