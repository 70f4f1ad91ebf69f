/*
 * Shows server text for the type passed in the intent: initView fetches getXieyi(type), and
 * showServerText puts the reply into content_text under the given title.
 */
package selretix.hzy.app.common

import android.content.Context
import android.content.Intent

import hzy.app.networklibrary.base.BaseRequestUtil

import kotlinx.android.synthetic.main.common_activity_text.*

import selretix.hzy.app.R
import selretix.hzy.app.base.AppBaseActivity

class XieyiActivity : AppBaseActivity() {

    override fun getLayoutId() = R.layout.common_activity_text

    override fun initView() {
        layout_header.setTitle(intent.getStringExtra("title"))
        // A missing type extra falls back to 0.
        showServerText(BaseRequestUtil.httpApi.getXieyi(intent.getIntExtra("type", 0)))
    }

    companion object {
        fun newInstance(context: Context, type: Int, title: String) =
                context.startActivity(Intent(context, XieyiActivity::class.java).putExtra("type", type).putExtra("title", title))
    }
}
