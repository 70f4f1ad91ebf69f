/*
 * Handles the reply to a request owned by a DakaiShextPermission. Success runs the shared success
 * handling with that permission's fragment and toasts the server message. Errors run the shared
 * error handling with the error text.
 */
package selretix.hzy.app.zhibo

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

/**
 * Works like RequestDakaiMaikefengObserver, but reads outer from DakaiShextPermission. That
 * outer must be non-null when the reply arrives.
 */
class RequestDakaiShextObserver(private val permission: DakaiShextPermission, mContext: BaseActivity): HttpObserver<Any>(mContext) {
    override fun next(t: BaseResponse<Any>) {
        BaseRequestUtil.nextInfoCommon(mContext,
                permission.outer!!,
                null,
                1)

        // The toast shows the server's msg as is.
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
