package selretix.hzy.app

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setUserId

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

import selretix.hzy.app.main.MainActivity
import selretix.hzy.app.main.ZhiboTabFragment
import selretix.hzy.app.mine.AboutUsActivity
import selretix.hzy.app.zhibo.ZhiboActivityCustom
import selretix.hzy.app.zhibo.ZhiboRoomActivity
import selretix.hzy.app.zhibo.ZhiboRoomListFragmentCustom

import stubs.StubServer

import java.time.Duration
import java.util.concurrent.TimeUnit

/** Each job from its start, in Robolectric against the stub server; requests run at once, their answers on idle(). */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val anchor = stub.addUser("13700000000")
    private val room = stub.createRoom(anchor, "唱歌")
    private val me = stub.addUser("13700000001")

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The clock restarts with each test: an earlier test's last tap must not count.
        AppUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(AppUtil, 0)
    }

    private fun idle(delay: Long = 0) = ShadowLooper.idleMainLooper(delay, TimeUnit.MILLISECONDS)

    /** Taps after the fast-click window. */
    private fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    private fun tapDialog(button: Int = AlertDialog.BUTTON_POSITIVE) = tap(ShadowAlertDialog.getLatestAlertDialog().getButton(button))

    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)) = Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity

    /** Starts the screen that the activity started last. */
    @Suppress("UNCHECKED_CAST")
    private fun startNext(activity: Activity) = next(activity).let { start(Class.forName(it.component!!.className) as Class<Activity>, it) }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** The rows of a list, of the tab page's list, or of the screen's list. */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }

    private fun rows(activity: FragmentActivity, page: Int = 0) = rows(activity.supportFragmentManager.fragments.last().run {
        if (this is ZhiboTabFragment) childFragmentManager.fragments[page] else this
    }.requireView() as ListView)

    private fun tabs(activity: Activity) = activity.findViewById<ViewGroup>(R.id.tab_layout_zhibo).run { (0 until childCount).map { getChildAt(it) as TextView } }

    // Live tab page (jobs 1 to 3)

    @Test
    fun mainEntryListsTheServersRooms() {
        val live = stub.createRoom(anchor, "主页直播")
        stub.createRoom(anchor, "电台节目", 7)
        val main = start(MainActivity::class.java)
        assertEquals(listOf("直播", "聊天室", "电台", "PK"), tabs(main).map { it.text })
        assertEquals(listOf("ZhiboListFragment", "ChatRoomListFragment", "ChatRoomListFragment", "ZhiboListFragment"),
                main.supportFragmentManager.fragments[0].childFragmentManager.fragments.map { it.javaClass.simpleName })
        tap(tabs(main)[2])
        assertEquals(listOf("用户0000：电台节目"), rows(main, 2))
        tap(tabs(main)[0])
        main.findViewById<ListView>(R.id.list_view).performItemClick(null, rows(main).indexOf("用户0000：主页直播"), 0)
        assertEquals(live, next(main).getStringExtra("roomId"))
    }

    @Test
    fun moreListEntryShowsRecommendedAndFollowed() {
        val main = start(MainActivity::class.java)
        login("13700000001")
        main.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, ZhiboTabFragment.newInstance(ZhiboTabFragment.ENTRY_TYPE_MORE_LIST)).commitNow()
        idle(1000)
        assertEquals(listOf("推荐", "关注"), tabs(main).map { it.text })
        assertEquals(View.GONE, main.findViewById<View>(R.id.sousuo_img_zhibo).visibility)
        assertEquals(R.drawable.login_bg_gradient, shadowOf(main.findViewById<View>(R.id.root_layout_parent_zhibo).background).createdFromResId)
        BaseRequestUtil.httpApi.careUser(anchor, 1).blockingFirst()
        tap(tabs(main)[1])
        assertEquals(listOf("用户0000：唱歌"), rows(main, 1).filter { it.endsWith("唱歌") }.distinct())
    }

    @Test
    fun searchNeedsLogin() {
        val main = start(MainActivity::class.java)
        tap(main.findViewById(R.id.sousuo_img_zhibo))
        val login = startNext(main)
        login.findViewById<TextView>(R.id.edit_text).text = "13900000004"
        tap(login.findViewById(R.id.confirm_btn))
        assertEquals(stub.addUser("13900000004"), getUserId(app))
        stub.createRoom(anchor, "找到我")
        tap(main.findViewById(R.id.sousuo_img_zhibo))
        val search = startNext(main) as FragmentActivity
        assertEquals("搜索视频、用户、话题、直播", search.findViewById<TextView>(R.id.edit_text).hint)
        search.findViewById<TextView>(R.id.edit_text).text = "找到"
        tap(search.findViewById(R.id.confirm_btn))
        assertTrue(rows(search).all { it.contains("找到") })
    }

    // About page (jobs 4 to 6)

    @Test
    fun aboutPageShowsTheVersionAndOpensItsRows() {
        val about = start(AboutUsActivity::class.java)
        assertEquals("v1.0.0", text(about, R.id.banben_tip_text))
        tap(about.findViewById(R.id.chongzhi_xieyi))
        assertEquals(stub.xieyi[9], text(startNext(about), R.id.content_text))
        tap(about.findViewById(R.id.yingsixieyi))
        assertEquals("http://203.0.113.10:8080/ly_agreement.html", shadowOf(startNext(about).findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        tap(about.findViewById(R.id.dafen_text))
        assertEquals("market://details?id=selretix.hzy.app", next(about).dataString)
        tap(about.findViewById(R.id.kefudianhua))
        assertEquals("tel:400-800-1234", next(about).dataString)
        tap(about.findViewById(R.id.kefuyouxiang))
        assertEquals("客服邮箱已复制", toast())
        tap(about.findViewById(R.id.lianxiwomen))
        assertEquals(stub.contact, text(startNext(about), R.id.content_text))
        about.findViewById<View>(R.id.lianxiwomen).performClick()
        assertNull(next(about))
    }

    @Test
    fun upgradeCheck() {
        val about = start(AboutUsActivity::class.java)
        stub.upgradeFails = true
        tap(about.findViewById(R.id.banben_text))
        assertEquals("当前已是最新版本", toast())
        stub.upgradeFails = false
        stub.publishVersion(101, "1.0.1", "修复问题", "http://127.0.0.1:1/app.apk")
        tap(about.findViewById(R.id.banben_text))
        assertEquals(10012, shadowOf(about).nextStartedActivityForResult.requestCode)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(about).receiveResult(next(about), Activity.RESULT_OK, null)
        idle()
        assertEquals("发现新版本 1.0.1\n修复问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        tapDialog()
        assertEquals("http://127.0.0.1:1/app.apk", next(about).dataString)
    }

    // Live room (jobs 7 to 15); camera and microphone are devices: their permissions and the server's calls run

    private fun login(phone: String) = setUserId(app, stub.addUser(phone))

    private fun enter(room: String = this.room, phone: String = "13700000001"): ZhiboRoomActivity {
        login(phone)
        return start(ZhiboRoomActivity::class.java, Intent(app, ZhiboRoomActivity::class.java).putExtra("roomId", room))
    }

    private fun reload() = idle(ZhiboRoomListFragmentCustom.REFRESH_DURATION)

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    private fun deny(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        idle()
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("权限"))
    }

    private fun waitForSockets(count: Int) {
        for (i in 0..100) if (stub.openSockets(room) != count) Thread.sleep(20)
        assertEquals(count, stub.openSockets(room))
    }

    @Test
    fun enteringShowsTheRoomAndOpensTheChat() {
        val activity = enter()
        assertEquals("用户0000：唱歌", text(activity, R.id.anchor_name_text))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.load_fail_tip_layout_fragment).visibility)
        assertEquals(listOf("进入了直播间"), stub.messages(room).map { it.content })
        waitForSockets(1)
    }

    @Test
    fun anchorsOwnRoomOpensTheStartLiveScreen() {
        val activity = enter(phone = "13700000000")
        assertTrue(startNext(activity) is ZhiboActivityCustom && activity.isFinishing)
    }

    @Test
    fun endedLive() {
        val other = stub.createRoom(anchor, "唱歌")
        val entered = enter(other)
        stub.endLive(other)
        reload()
        assertTrue(!entered.isFinishing)
        stub.endLive(room)
        val activity = enter()
        assertEquals("用户0000\n直播已结束", text(startNext(activity), R.id.content_text))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun kickedViewerLeaves() {
        val activity = enter()
        val anchorScreen = start(ZhiboActivityCustom::class.java)
        waitForSockets(1)
        stub.kick(room, me)
        reload()
        assertEquals("您已被踢出直播间", toast())
        assertTrue(activity.isFinishing && anchorScreen.isFinishing)
        waitForSockets(0)
    }

    @Test
    fun likes() {
        val activity = enter()
        tap(activity.findViewById(R.id.dianzan_btn))
        tap(activity.findViewById(R.id.dianzan_btn))
        assertEquals("2点赞", text(activity, R.id.dianzan_num_text))
        assertEquals("2", text(activity, R.id.dianzanshu_tip_text_bot))
        idle(3000)
        assertEquals(listOf("进入了直播间" to 0, "点赞了直播间" to 1, "刷新点赞数" to -15), stub.messages(room).map { it.content to it.type })
    }

    @Test
    fun applyToLink() {
        grant()
        tap(enter().findViewById(R.id.shenqing_btn))
        assertEquals("申请成功，等待主播同意", toast())
        val fansOnly = stub.createRoom(anchor, "粉丝", fansOnly = true)
        tap(enter(fansOnly).findViewById(R.id.shenqing_btn))
        assertEquals(0, stub.linkState(fansOnly, me).status)
        tapDialog()
        assertTrue(stub.isFollowing(me, anchor))
        assertEquals(1, stub.linkState(fansOnly, me).status)
    }

    @Test
    fun invitation() {
        grant()
        stub.invite(room, me)
        val activity = enter()
        tapDialog()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lianmai_layout).visibility)
        val other = stub.createRoom(anchor, "其他")
        stub.invite(other, me)
        enter(other)
        tapDialog(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("已拒绝连线", toast())
    }

    @Test
    fun deniedInvitation() {
        stub.invite(room, me)
        val activity = enter()
        tapDialog()
        deny(activity)
        assertEquals("已拒绝连线", toast())
    }

    @Test
    fun switchVideoAndVoice() {
        grant()
        stub.acceptApplication(room, me)
        val activity = enter()
        val video = activity.findViewById<View>(R.id.yilianmai_shipin_tip_text)
        val voice = activity.findViewById<View>(R.id.yilianmai_yuyin_tip_img)
        tap(voice)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() is ProgressDialog)
        tap(video)
        tapDialog()
        assertEquals("摄像头已打开", toast())
        reload()
        assertTrue(video.isSelected)
        tap(voice)
        tapDialog()
        assertTrue(voice.isSelected)
    }

    @Test
    fun microphone() {
        stub.acceptApplication(room, me)
        val activity = enter()
        tap(activity.findViewById(R.id.maikefeng_btn))
        deny(activity)
        assertEquals(0, stub.linkState(room, me).mic)
        grant()
        tap(activity.findViewById(R.id.maikefeng_btn))
        assertEquals("麦克风已打开", toast())
    }

    @Test
    fun followFromPersonInfo() {
        tap(enter().findViewById(R.id.anchor_name_text))
        tapDialog()
        assertTrue(stub.isFollowing(me, anchor))
    }

    @Test
    fun pkLists() {
        stub.pkContribute(room, 1, stub.addUser("13700000005"), 5)
        stub.pkContribute(room, 1, stub.addUser("13700000006"), 9)
        stub.pkContribute(room, 2, stub.addUser("13700000007"), 3)
        val activity = enter()
        assertEquals(listOf("用户0006  9", "用户0005  5"), rows(activity.findViewById<ListView>(R.id.pk_left_list)))
        assertEquals(listOf("用户0007  3"), rows(activity.findViewById<ListView>(R.id.pk_right_list)))
    }

    companion object {
        val stub by lazy { StubServer().apply { start() } }
    }
}
