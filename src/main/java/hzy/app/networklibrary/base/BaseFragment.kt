/*
 * Fragment base that delays initView and initData until the view exists and the page is both
 * user-visible and not hidden. Whichever of onCreateView, setUserVisibleHint or onHiddenChanged
 * meets that condition last does the setup. The isInitRoot flag limits this to once per created
 * view, and onCreateView resets it so a recreated view is set up again.
 */
package hzy.app.networklibrary.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import io.reactivex.disposables.CompositeDisposable

/** The root (initView, initData) is built once, when the view exists and the page is visible. */
abstract class BaseFragment : Fragment() {

    @get:JvmName("mContext")
    lateinit var mContext: BaseActivity

    lateinit var mView: View

    val subscription = CompositeDisposable()

    private var isInitRoot = false

    abstract fun getLayoutId(): Int

    abstract fun initView(mView: View)

    open fun initData() {}

    open fun getEmptyLayout(): View? = null

    fun getMContext(): BaseActivity? = mContext

    fun isUserVisible() = userVisibleHint && !isHidden

    fun isInitView() = this::mView.isInitialized

    fun isInitRoot() = isInitRoot

    fun initRootLayout() {
        if (isInitRoot) return
        isInitRoot = true
        initView(mView)
        initData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is a cast, so hosting the fragment in an activity that is not a BaseActivity throws
        // ClassCastException here.
        mContext = context as BaseActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(getLayoutId(), container, false)
        // A newly inflated view needs its own setup even if an earlier view was already
        // initialised.
        isInitRoot = false
        if (isUserVisible()) initRootLayout()
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isUserVisible()) initRootLayout()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isInitView() && isUserVisible()) initRootLayout()
    }

    override fun onDestroy() {
        subscription.clear()
        super.onDestroy()
    }
}
