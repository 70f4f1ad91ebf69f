/*
 * App-level activity base with two helpers, for subclasses whose layouts contain
 * fragment_container or content_text.
 */
package selretix.hzy.app.base

import androidx.fragment.app.Fragment

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Http
import hzy.app.networklibrary.base.HttpObserver

import kotlinx.android.synthetic.main.common_activity_text.*

import selretix.hzy.app.R

abstract class AppBaseActivity : BaseActivity() {

    protected fun showFragment(create: () -> Fragment) {
        // Skips the add when the container already holds a fragment, for example after a restore
        // in which the manager recreated it, so it is not added twice.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, create()).commit()
        }
    }

    protected fun showServerText(http: Http<String>) = BaseRequestUtil.requestApiAny(http, this, this, object : HttpObserver<String>(this) {
        override fun next(t: BaseResponse<String>) {
            // Shows the reply's text in content_text; null data clears it.
            content_text.text = t.data
        }

        override fun error(errorInfo: String?) = BaseRequestUtil.errorInfoCommon(mContext, mContext, errorInfo, null)
    })
}
