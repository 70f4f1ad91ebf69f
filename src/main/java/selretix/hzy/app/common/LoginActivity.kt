/*
 * Login screen built on the shared edit layout. The trimmed phone number is posted to login, and
 * the returned data string is saved as the user id. BaseRequestUtil then sends that id in each
 * request's header.
 */
package selretix.hzy.app.common

import android.content.Context
import android.content.Intent

import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.setUserId
import hzy.app.networklibrary.util.showToast

import kotlinx.android.synthetic.main.common_activity_edit.*

import selretix.hzy.app.R
import selretix.hzy.app.base.AppBaseActivity

class LoginActivity : AppBaseActivity() {

    override fun getLayoutId() = R.layout.common_activity_edit

    override fun initView() {
        layout_header.setTitle("登录")
        edit_text.hint = "请输入手机号"
        confirm_btn.text = "登录"
        confirm_btn.setOnClickListener {
            val phone = edit_text.text.toString().trim()
            // Blank input only shows a toast; no request is sent.
            if (phone.isEmpty()) return@setOnClickListener showToast("请输入手机号")
            BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.login(phone), this, this, object : HttpObserver<String>(this) {
                override fun next(t: BaseResponse<String>) {
                    // A successful reply must carry data, or this throws. The id is saved before
                    // finish, so the returning screen's next request already carries it.
                    setUserId(mContext, t.data!!)
                    finish()
                }

                override fun error(errorInfo: String?) = BaseRequestUtil.errorInfoCommon(mContext, mContext, errorInfo, null)
            })
        }
    }

    companion object {
        fun newInstance(context: Context) = context.startActivity(Intent(context, LoginActivity::class.java))
    }
}
