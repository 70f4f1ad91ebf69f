/*
 * Drives the app under Robolectric against one StubServer, started lazily in the companion and
 * shared by every test, so users and rooms pile up across tests. Each test instance registers the
 * anchor and viewer and opens a fresh room. setUp sends RxJava's io work to trampoline and logs in
 * as the viewer. Requests therefore finish on the calling thread, and helpers such as tap and
 * start idle the main looper so that results reach the views before the assertions run.
 */
package selretix.hzy.app

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setUserId

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import org.junit.Assert.assertEquals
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

import stubs.StubServer

import java.time.Duration
import java.util.concurrent.TimeUnit

/** Each feature from its start against the stub server; requests answer on idle(). */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * addUser returns the existing id for a phone it has already seen, so every instance gets the
     * same anchor and viewer ids. Nicknames come from the last four digits: a phone ending in 0000
     * gives 用户0000.
     */
    private val anchor = stub.addUser("13700000000")
    /**
     * JUnit builds one instance per test, so each test gets its own new 唱歌 room.
     */
    private val room = stub.createRoom(anchor, "唱歌")
    private val me = stub.addUser("13700000001")

    @Before
    fun setUp() {
        // Trampoline runs io work on the calling thread, so a request completes during the click
        // or start that sends it.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        setUserId(app, me)
    }

    /**
     * Runs main-looper tasks due within delay ms; reload's 10000 ms equals the fragment's
     * REFRESH_DURATION, so it fires one refresh.
     */
    private fun idle(delay: Long = 0) = ShadowLooper.idleMainLooper(delay, TimeUnit.MILLISECONDS)

    private fun tap(activity: Activity, id: Int) = tap(activity.findViewById(id))

    private fun tap(view: View) {
        // Moves the clock one second before every click, so consecutive taps are at least a second
        // apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    private fun tapDialog() = tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE))

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards delivers
     * the results of requests sent on start.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)) = Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /**
     * Each call removes the next recorded intent and gives null when none is left.
     */
    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity

    /**
     * Starts the class named in that intent's component with the same intent, so its extras carry
     * over.
     */
    private fun startNext(activity: Activity) = next(activity).let { start(Class.forName(it.component!!.className) as Class<Activity>, it) }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Rows are compared by each item's toString, for example 用户0000：唱歌 for the anchor's room.
     */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }

    private fun page(main: FragmentActivity, index: Int) = main.supportFragmentManager.fragments[0].childFragmentManager.fragments[index].view as ListView

    private fun tabs(activity: Activity) = activity.findViewById<ViewGroup>(R.id.tab_layout_zhibo).run { (0 until childCount).map { getChildAt(it) as TextView } }

    /**
     * Only this test creates a type-7 room, so the third tab holds exactly one row. The live tab
     * also holds rooms from other tests, which is why the row is found with indexOf.
     */
    @Test
    fun mainEntryListsTheServersRooms() {
        val live = stub.createRoom(anchor, "主页直播")
        stub.createRoom(anchor, "电台节目", 7)
        val main = start(MainActivity::class.java)
        assertEquals(listOf("直播", "聊天室", "电台", "PK"), tabs(main).map { it.text })
        tap(tabs(main)[2])
        assertEquals(listOf("用户0000：电台节目"), rows(page(main, 2)))
        page(main, 0).performItemClick(null, rows(page(main, 0)).indexOf("用户0000：主页直播"), 0)
        assertEquals(live, next(main).getStringExtra("roomId"))
    }

    /**
     * commitNow swaps in the more-list tab fragment synchronously, so its tabs and the hidden
     * search icon can be checked right away.
     */
    @Test
    fun moreListEntry() {
        val main = start(MainActivity::class.java)
        main.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, ZhiboTabFragment.newInstance(ZhiboTabFragment.ENTRY_TYPE_MORE_LIST)).commitNow()
        assertEquals(listOf("推荐", "关注"), tabs(main).map { it.text })
        assertEquals(View.GONE, main.findViewById<View>(R.id.sousuo_img_zhibo).visibility)
    }

    /**
     * With an empty user id, the search icon opens login first; logging in with the viewer's phone
     * restores the viewer's id, and the second tap reaches search.
     */
    @Test
    fun searchLogsInFirst() {
        setUserId(app, "")
        val main = start(MainActivity::class.java)
        tap(main, R.id.sousuo_img_zhibo)
        val login = startNext(main)
        login.findViewById<TextView>(R.id.edit_text).text = "13700000001"
        tap(login, R.id.confirm_btn)
        assertEquals(me, getUserId(app))
        tap(main, R.id.sousuo_img_zhibo)
        val search = startNext(main)
        search.findViewById<TextView>(R.id.edit_text).text = "唱歌"
        tap(search, R.id.confirm_btn)
        assertTrue(rows(search.findViewById<ListView>(R.id.list_view)).contains("用户0000：唱歌"))
    }

    /**
     * The second lianxiwomen click is made without advancing the clock, and the final null shows
     * that it started no second screen.
     */
    @Test
    fun aboutPage() {
        val about = start(AboutUsActivity::class.java)
        assertEquals("v1.0.0", text(about, R.id.banben_tip_text))
        tap(about, R.id.chongzhi_xieyi)
        assertEquals(stub.xieyi[9], text(startNext(about), R.id.content_text))
        tap(about, R.id.kefudianhua)
        assertEquals("tel:400-800-1234", next(about).dataString)
        tap(about, R.id.kefuyouxiang)
        assertEquals("客服邮箱已复制", toast())
        tap(about, R.id.lianxiwomen)
        about.findViewById<View>(R.id.lianxiwomen).performClick()
        assertEquals(stub.contact, text(startNext(about), R.id.content_text))
        assertEquals(null, next(about))
    }

    /**
     * A failing upgrade call shows the up-to-date toast. With a newer version, the test answers
     * the started activity with RESULT_OK after allowing installs, then confirms and expects the
     * apk URL to open.
     */
    @Test
    fun upgradeCheck() {
        val about = start(AboutUsActivity::class.java)
        stub.upgradeFails = true
        tap(about, R.id.banben_text)
        assertEquals("当前已是最新版本", toast())
        stub.upgradeFails = false
        stub.version = stubs.UpgradeInfoBean(101, "1.0.1", "", "http://127.0.0.1:1/app.apk")
        tap(about, R.id.banben_text)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(about).receiveResult(next(about), Activity.RESULT_OK, null)
        idle()
        tapDialog()
        assertEquals("http://127.0.0.1:1/app.apk", next(about).dataString)
    }

    private fun enter(room: String = this.room) = start(ZhiboRoomActivity::class.java, Intent(app, ZhiboRoomActivity::class.java).putExtra("roomId", room))

    private fun reload() = idle(10000)

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /**
     * Replays the last permission request with every result -1 (PERMISSION_DENIED) and expects a
     * dialog whose message mentions 权限.
     */
    private fun deny(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        idle()
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("权限"))
    }

    /**
     * Sockets open and close on the server's threads, so this polls up to 101 times, 20 ms apart,
     * before asserting.
     */
    private fun waitForSockets(count: Int) {
        for (i in 0..100) if (stub.openSockets(room) != count) Thread.sleep(20)
        assertEquals(count, stub.openSockets(room))
    }

    /**
     * A kick takes effect on the next refresh, shown by its error toast and the socket closing. An
     * ended room, reported with an empty id, leads to the end screen. The anchor entering their
     * own room gets ZhiboActivityCustom.
     */
    @Test
    fun roomData() {
        assertEquals("用户0000：唱歌", text(enter(), R.id.anchor_name_text))
        assertEquals(listOf("进入了直播间"), stub.messages(room).map { it.content })
        waitForSockets(1)
        stub.kick(room, me)
        reload()
        assertEquals("您已被踢出直播间", toast())
        waitForSockets(0)
        val ended = stub.createRoom(anchor, "结束")
        stub.endLive(ended)
        assertEquals("用户0000\n直播已结束", text(startNext(enter(ended)), R.id.content_text))
        setUserId(app, anchor)
        assertTrue(startNext(enter()) is ZhiboActivityCustom)
    }

    /**
     * Two taps give 2点赞; idle(3000) runs tasks due within 3 s before the chat messages are read.
     */
    @Test
    fun likes() {
        val activity = enter()
        tap(activity, R.id.dianzan_btn)
        tap(activity, R.id.dianzan_btn)
        assertEquals("2点赞", text(activity, R.id.dianzan_num_text))
        idle(3000)
        assertEquals(listOf("进入了直播间", "点赞了直播间", "刷新点赞数"), stub.messages(room).map { it.content })
    }

    /**
     * Confirming the follow dialog in a fans-only room is expected to follow the anchor and leave
     * a pending application with status 1.
     */
    @Test
    fun applyToLink() {
        grant()
        val fansOnly = stub.createRoom(anchor, "粉丝", fansOnly = true)
        tap(enter(fansOnly), R.id.shenqing_btn)
        tapDialog()
        assertTrue(stub.isFollowing(me, anchor))
        assertEquals(1, stub.linkState(fansOnly, me).status)
    }

    /**
     * Accepting the first invitation and then denying permissions ends in 已拒绝连线. A second
     * invitation shows on the next refresh, and accepting it with permissions granted sets status
     * 2.
     */
    @Test
    fun invitation() {
        stub.invite(room, me)
        deny(enter().also { tapDialog() })
        assertEquals("已拒绝连线", toast())
        grant()
        stub.invite(room, me)
        reload()
        tapDialog()
        assertEquals(2, stub.linkState(room, me).status)
    }

    /**
     * An accepted link (status 2) shows the controls. After a denied mic request and a grant, the
     * video tip opens the camera and the voice tip closes it.
     */
    @Test
    fun linkedViewerSwitchesCameraAndMicrophone() {
        stub.acceptApplication(room, me)
        val activity = enter()
        tap(activity, R.id.maikefeng_btn)
        deny(activity)
        grant()
        tap(activity, R.id.yilianmai_shipin_tip_text)
        tapDialog()
        assertEquals("摄像头已打开", toast())
        reload()
        tap(activity, R.id.yilianmai_yuyin_tip_img)
        tapDialog()
        assertEquals(0, stub.linkState(room, me).video)
        tap(activity, R.id.maikefeng_btn)
        assertEquals(1, stub.linkState(room, me).mic)
    }

    @Test
    fun followFromPersonInfo() {
        tap(enter(), R.id.anchor_name_text)
        tapDialog()
        assertTrue(stub.isFollowing(me, anchor))
    }

    @Test
    fun pkLists() {
        stub.pkContribute(room, 1, anchor, 5)
        stub.pkContribute(room, 1, me, 9)
        assertEquals(listOf("用户0001  9", "用户0000  5"), rows(enter().findViewById<ListView>(R.id.pk_left_list)))
    }

    companion object {
        /**
         * Started on first use and shared by every test in the run.
         */
        val stub by lazy { StubServer().apply { start() } }
    }
}
