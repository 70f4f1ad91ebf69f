package selretix.hzy.app.common

import android.content.Context
import android.content.Intent

import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

import io.reactivex.Observable

import kotlinx.android.synthetic.main.common_activity_text.*

import selretix.hzy.app.R
import selretix.hzy.app.base.AppBaseActivity

/** An agreement: the server's text for the type, under the title. */
class XieyiActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.common_activity_text

    override fun initView() {
        layout_header.setTitle(intent.getStringExtra("title"))
        showServerText(BaseRequestUtil.httpApi.getXieyi(intent.getIntExtra("type", 0)))
    }

    companion object {
        fun newInstance(context: Context, type: Int, title: String) {
            context.startActivity(Intent(context, XieyiActivity::class.java).putExtra("type", type).putExtra("title", title))
        }
    }
}

/** Shows the server's text in content_text of common_activity_text. */
fun AppBaseActivity.showServerText(http: Observable<BaseResponse<String>>) {
    BaseRequestUtil.requestApiAny(http, this, this, object : HttpObserver<String>(this) {
        override fun next(t: BaseResponse<String>) {
            content_text.text = t.data
        }

        override fun error(errorInfo: String?) {
            BaseRequestUtil.errorInfoCommon(mContext, mContext, errorInfo, null)
        }
    })
}
