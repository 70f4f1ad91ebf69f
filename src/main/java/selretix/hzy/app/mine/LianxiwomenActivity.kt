/*
 * Shows the server's contact text in content_text under a fixed title, fetched through
 * getLianxiwomen and showServerText as soon as the view is set up.
 */
package selretix.hzy.app.mine

import android.content.Context
import android.content.Intent

import hzy.app.networklibrary.base.BaseRequestUtil

import kotlinx.android.synthetic.main.common_activity_text.*

import selretix.hzy.app.R
import selretix.hzy.app.base.AppBaseActivity

class LianxiwomenActivity : AppBaseActivity() {

    override fun getLayoutId() = R.layout.common_activity_text

    override fun initView() {
        layout_header.setTitle("联系我们")
        showServerText(BaseRequestUtil.httpApi.getLianxiwomen())
    }

    companion object {
        fun newInstance(context: Context) = context.startActivity(Intent(context, LianxiwomenActivity::class.java))
    }
}
