/*
 * Base activity. onCreate stores the application context in BaseRequestUtil before inflating
 * getLayoutId() and calling initView, so subclasses can start requests from initView. Requests
 * added to subscription, and the single loading dialog, are torn down in onDestroy.
 */
package hzy.app.networklibrary.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.gyf.immersionbar.ImmersionBar

import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity : FragmentActivity() {

    val subscription = CompositeDisposable()

    private var loadingDialog: ProgressDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun getEmptyLayout(): View? = null

    fun getMContext(): BaseActivity? = this

    fun immersionBar(): ImmersionBar = ImmersionBar.with(this)

    fun showDialogLoading(isShow: Boolean) {
        if (!isShow) {
            loadingDialog?.dismiss()
            return
        }
        // The dialog is created once and reused, so repeated show calls never stack a second one.
        loadingDialog = loadingDialog ?: ProgressDialog(this).apply { setMessage("加载中...") }
        loadingDialog!!.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseRequestUtil.init(this)
        setContentView(getLayoutId())
        initView()
    }

    override fun onDestroy() {
        subscription.clear()
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
