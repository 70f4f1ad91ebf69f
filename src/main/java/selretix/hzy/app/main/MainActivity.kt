/*
 * Entry screen that adds a ZhiboTabFragment to its container once, through showFragment.
 */
package selretix.hzy.app.main

import selretix.hzy.app.R
import selretix.hzy.app.base.AppBaseActivity

class MainActivity : AppBaseActivity() {

    override fun getLayoutId() = R.layout.common_activity_container

    override fun initView() = showFragment { ZhiboTabFragment.newInstance() }
}
