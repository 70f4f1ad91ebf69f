/*
 * Loads the url extra in web_view under the title extra, both set by newInstance, reusing the text
 * layout for its header and web view.
 */
package selretix.hzy.app.common

import android.content.Context
import android.content.Intent

import kotlinx.android.synthetic.main.common_activity_text.*

import selretix.hzy.app.R
import selretix.hzy.app.base.AppBaseActivity

class WebViewActivity : AppBaseActivity() {

    override fun getLayoutId() = R.layout.common_activity_text

    override fun initView() {
        layout_header.setTitle(intent.getStringExtra("title"))
        web_view.loadUrl(intent.getStringExtra("url")!!)
    }

    companion object {
        fun newInstance(context: Context, url: String, title: String) =
                context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title))
    }
}
