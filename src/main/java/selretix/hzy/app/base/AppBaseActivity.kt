package selretix.hzy.app.base

import androidx.fragment.app.Fragment

import hzy.app.networklibrary.base.BaseActivity

import selretix.hzy.app.R

abstract class AppBaseActivity : BaseActivity() {

    /** Shows the page in fragment_container, unless it is there already (a restored screen). */
    protected fun showFragment(create: () -> Fragment) {
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, create()).commit()
        }
    }
}
