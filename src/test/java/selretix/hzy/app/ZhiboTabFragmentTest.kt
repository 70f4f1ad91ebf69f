package selretix.hzy.app

import android.widget.ListView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

import selretix.hzy.app.main.MainActivity
import selretix.hzy.app.main.ZhiboTabFragment
import selretix.hzy.app.common.LoginActivity
import selretix.hzy.app.common.SearchActivity

class ZhiboTabFragmentTest : AppTest() {

    private fun titles(activity: MainActivity) = activity.findViewById<XTabLayout>(R.id.tab_layout_zhibo).run {
        (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }
    }

    private fun rows(page: androidx.fragment.app.Fragment) = page.requireView().findViewById<ListView>(R.id.list_view).run {
        (0 until adapter.count).map { (adapter.getView(it, null, this) as TextView).text.toString() }
    }

    @Test
    fun mainEntryListsTheServersRooms() {
        val anchor = stub.addUser("13900000001")
        val live = stub.createRoom(anchor, "唱歌")
        stub.createRoom(anchor, "聊天", 0)
        val activity = start(MainActivity::class.java)
        assertEquals(listOf("直播", "聊天室", "电台", "PK"), titles(activity))
        val pager = activity.findViewById<ViewPager>(R.id.viewpager_zhibo_tab)
        val pages = (pager.adapter as FragmentAdapter).run { (0 until count).map { getItem(it) } }
        assertEquals(listOf("ZhiboListFragment", "ChatRoomListFragment", "ChatRoomListFragment", "ZhiboListFragment"), pages.map { it.javaClass.simpleName })
        assert(rows(pages[0]).contains("用户0001：唱歌"))
        activity.findViewById<XTabLayout>(R.id.tab_layout_zhibo).getChildAt(1).performClick()
        idle()
        assertEquals(1, pager.currentItem)
        assert(rows(pages[1]).contains("用户0001：聊天") && !rows(pages[1]).contains("用户0001：唱歌"))
        pager.currentItem = 0
        idle()
        val list = pages[0].requireView().findViewById<ListView>(R.id.list_view)
        list.performItemClick(null, rows(pages[0]).indexOf("用户0001：唱歌"), 0)
        assertEquals(live, next(activity).getStringExtra("roomId"))
    }

    @Test
    fun moreListEntryHasTwoTabsAndNoSearch() {
        val me = login("13900000002")
        val anchor = stub.addUser("13900000003")
        stub.createRoom(anchor, "关注的直播")
        app.getSharedPreferences("user", 0)
        val activity = start(MainActivity::class.java)
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ZhiboTabFragment.newInstance(ZhiboTabFragment.ENTRY_TYPE_MORE_LIST)).commitNow()
        idle()
        assertEquals(listOf("推荐", "关注"), titles(activity))
        assertEquals(android.view.View.GONE, activity.findViewById<android.view.View>(R.id.sousuo_img_zhibo).visibility)
        assertEquals(me, getUserId(app))
    }

    @Test
    fun searchNeedsLogin() {
        val activity = start(MainActivity::class.java)
        tap(activity.findViewById(R.id.sousuo_img_zhibo))
        assertEquals(LoginActivity::class.java.name, next(activity).component!!.className)
        val loginScreen = start(LoginActivity::class.java)
        loginScreen.findViewById<TextView>(R.id.edit_text).text = "13900000004"
        tap(loginScreen.findViewById(R.id.confirm_btn))
        assertEquals(stub.addUser("13900000004"), getUserId(app))
        tap(activity.findViewById(R.id.sousuo_img_zhibo))
        val intent = next(activity)
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        assertEquals("搜索视频、用户、话题、直播", intent.getStringExtra("hint"))
        ShadowToast.reset()
    }
}
