/*
 * Builds a tabbed screen whose ViewPager pages and tab titles depend on the entry type read from
 * the fragment arguments. newInstance packs four values into a Bundle, and onCreate copies them
 * back into fields. initView sets up the header offset and search button, and initData fills the
 * pager through initViewpager. Root-layout setup is deferred. onCreateView runs initRootLayout
 * only when the fragment is user-visible. setUserVisibleHint and onHiddenChanged run it only after
 * the view exists, and only if the root is not yet initialised.
 */
package selretix.hzy.app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import selretix.hzy.app.R
import selretix.hzy.app.chatroom.ChatRoomListFragment
import selretix.hzy.app.common.SearchActivity
import selretix.hzy.app.util.isNoLoginToLogin

class ZhiboTabFragment : BaseFragment() {

    /**
     * fragment入口类型
     */
    private var entryType: Int = ENTRY_TYPE_MAIN

    /**
     * 分类id
     */
    private var categoryId: Int = 0

    /**
     * id
     */
    private var objectId: Int = 0

    /**
     * 是否是搜索入口进来的
     */
    private var isSearch: Boolean = false

    /**
     * Starts true and is cleared by onResume only once the root layout has been initialised, so it
     * stays true through any resume that happens before then.
     */
    private var isFirstResume: Boolean = true

    /**
     * lateinit: assigned only in initViewpager, so reading it before initData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: FragmentAdapter

    /**
     * Pager pages, kept in the same index order as the titles list built alongside them; it is
     * cleared at the start of each initViewpager so repeated calls do not stack duplicate pages.
     */
    private val mList: java.util.ArrayList<BaseFragment> = java.util.ArrayList()

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun getLayoutId(): Int = R.layout.main_fragment_zhibo_tab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults; a missing key reads as 0 or false, so
        // a missing entryType still means ENTRY_TYPE_MAIN.
        arguments?.apply {
            entryType = getInt("entryType")
            categoryId = getInt("categoryId")
            objectId = getInt("objectId")
            isSearch = getBoolean("isSearch")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A fragment that is not visible at creation skips root setup here and gets it later from
        // a visibility callback.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // A visibility hint can arrive before the view is created, so nothing is touched until the
        // view exists.
        if (!isInitView()) {
            return
        }

        // The isInitRoot check makes root setup happen at most once, however many times visibility
        // flips.
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView()) {
            return
        }
        // Same once-only guard for fragments shown or hidden through a fragment transaction rather
        // than a pager.
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onResume() {
        super.onResume()

        if (!isInitRoot()) {
            return
        }
        isFirstResume = false
    }

    override fun initView(mView: View) {
        mView.findViewById<View>(R.id.view_temp_zhibo_tab).apply {
            // Pushes the placeholder view down by the status-bar height so the header sits below
            // the status bar; getMContext()!! throws if the fragment has no context.
            viewSetLayoutParamsMarginLinear(this, 0, AppUtil.getStatusHeight(getMContext()!!), 0, 0)
        }

        // In more-list mode the search button is hidden and the parent gets the gradient
        // background instead.
        mView.findViewById<ImageButton>(R.id.sousuo_img_zhibo).setVisibility(if (isFromMoreList()) View.GONE else View.VISIBLE)
        if (isFromMoreList()) {
            mView.findViewById<FrameLayout>(R.id.root_layout_parent_zhibo).setBackgroundResource(R.drawable.login_bg_gradient)
        }
        mView.findViewById<ImageButton>(R.id.sousuo_img_zhibo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }

                // The search screen opens only when isNoLoginToLogin returns true; a fast repeated
                // tap is dropped before this check.
                if (!isNoLoginToLogin(getMContext()!!, false)) {
                    return
                }
                SearchActivity.newInstance(getMContext()!!, 0, 1, "搜索视频、用户、话题、直播")
            }
        })
    }

    override fun initData() {
        initViewpager()
    }

    private fun initViewpager() {
        mList.clear()
        val mStr: ArrayList<String> = java.util.ArrayList()
        // More-list mode gets two titles, main mode four; each title lines up by index with a page
        // added below.
        if (isFromMoreList()) {
            mStr.add("推荐")
            mStr.add("关注")
        } else {
            mStr.add("直播")
            mStr.add("聊天室")
            mStr.add("电台")
            mStr.add("PK")
        }

        if (isFromMoreList()) {
            // Adds one ZhiboListFragment per value, in order, matching the two titles above.
            intArrayOf(10, 4).forEach { item ->
                mList.add(ZhiboListFragment.newInstance(item))
            }
        } else {
            ZhiboListFragment.newInstance(-1).apply {
                mList.add(this)
            }

            ChatRoomListFragment.newInstance(0, false, false).apply {
                mList.add(this)
            }

            ChatRoomListFragment.newInstance(7, false, false).apply {
                mList.add(this)
            }

            ZhiboListFragment.newInstance(13).apply {
                mList.add(this)
            }
        }
        // A limit equal to the page count (4 in main mode, 2 in more-list mode) keeps every page
        // alive instead of recreating pages on swipe.
        mView.findViewById<ViewPager>(R.id.viewpager_zhibo_tab).offscreenPageLimit = mList.size

        // childFragmentManager is used because the pages are nested inside this fragment.
        mAdapter = FragmentAdapter(childFragmentManager, mList, mStr)
        mView.findViewById<ViewPager>(R.id.viewpager_zhibo_tab).adapter = mAdapter
        mView.findViewById<XTabLayout>(R.id.tab_layout_zhibo)
                .setupWithViewPager(mView.findViewById<ViewPager>(R.id.viewpager_zhibo_tab))
    }

    /**
     * Only ENTRY_TYPE_MORE_LIST counts; any other value, including unknown ones, is treated as the
     * main layout.
     */
    private fun isFromMoreList(): Boolean {
        return entryType == ENTRY_TYPE_MORE_LIST
    }

    companion object {

        // 主页
        const val ENTRY_TYPE_MAIN: Int = 0

        // 分类列表
        const val ENTRY_TYPE_MORE_LIST: Int = 1

        /**
         * 创建ZhiboTabFragment
         *
         * @param entryType ：入口类型 ：ENTRY_TYPE_MAIN
         * @param categoryId  : 分类id
         * @param objectId  : item的id
         * @param isSearch  : 是否是搜索进来的
         */
        fun newInstance(entryType: Int = ENTRY_TYPE_MAIN, categoryId: Int = 0, objectId: Int = 0, isSearch: Boolean = false): ZhiboTabFragment {
            // Calling with no parameters gives a main-entry fragment with zero ids and isSearch
            // false.
            return ZhiboTabFragment().apply {
                arguments = Bundle().apply {
                    this.putInt("entryType", entryType)
                    this.putInt("categoryId", categoryId)
                    this.putInt("objectId", objectId)
                    this.putBoolean("isSearch", isSearch)
                }
            }
        }
    }

}
