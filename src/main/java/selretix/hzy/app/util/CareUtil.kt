/*
 * Wraps the careUser call so the caller gets a single RequestResultListener callback. It carries
 * the success flag, the caller's info object passed back untouched, and the server or error
 * message.
 */
package selretix.hzy.app.util

import android.widget.TextView

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToast

interface RequestResultListener {
    fun onRequestResult(isSuccess: Boolean, info: BaseDataBean?, data: String)
}

/** Follows userId, or unfollows it when isCared. */
fun requestCareUser(context: BaseActivity, owner: Any, info: BaseDataBean?, position: Int, userId: String, careView: TextView?,
                    tip: String, isCared: Boolean, listener: RequestResultListener) {
    // isCared true sends isCare 0 and false sends 1; the request is bound to the owner's
    // subscription.
    BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.careUser(userId, if (isCared) 0 else 1), context, owner, object : HttpObserver<Any?>(context) {
        override fun next(t: BaseResponse<Any?>) {
            BaseRequestUtil.nextInfoCommon(context, owner, null, 1)
            // The server's msg is shown as a toast and also passed to the listener.
            context.showToast(t.msg)
            listener.onRequestResult(true, info, t.msg)
        }

        override fun error(errorInfo: String?) {
            BaseRequestUtil.errorInfoCommon(context, owner, errorInfo, null)
            // A null error message reaches the listener as an empty string.
            listener.onRequestResult(false, info, errorInfo ?: "")
        }
    })
}
