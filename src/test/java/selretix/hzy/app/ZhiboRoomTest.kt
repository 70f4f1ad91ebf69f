package selretix.hzy.app

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ListView
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

import selretix.hzy.app.zhibo.ZhiboActivityCustom
import selretix.hzy.app.zhibo.ZhiboJieshuActivity
import selretix.hzy.app.zhibo.ZhiboRoomActivity
import selretix.hzy.app.zhibo.ZhiboRoomListFragmentCustom

import java.time.Duration

class ZhiboRoomTest : AppTest() {

    private val anchor = stub.addUser("13700000000")
    private lateinit var me: String

    private fun enter(room: String, user: String = "13700000001"): ZhiboRoomActivity {
        me = login(user)
        val intent = Intent(app, ZhiboRoomActivity::class.java).putExtra("roomId", room)
        return Robolectric.buildActivity(ZhiboRoomActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun text(activity: ZhiboRoomActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun waitFor(check: () -> Boolean) {
        for (i in 0..100) if (check()) return else Thread.sleep(20)
        throw AssertionError("timed out")
    }

    private fun reload() = ShadowLooper.idleMainLooper(ZhiboRoomListFragmentCustom.REFRESH_DURATION, java.util.concurrent.TimeUnit.MILLISECONDS)

    private fun dialogButton(button: Int) = tap(ShadowAlertDialog.getLatestAlertDialog().getButton(button))

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    private fun deny(activity: ZhiboRoomActivity) {
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
    }

    @Test
    fun enteringShowsTheRoomAndOpensTheChat() {
        val room = stub.createRoom(anchor, "唱歌")
        val activity = enter(room)
        assertEquals("0点赞", text(activity, R.id.dianzan_num_text))
        assertEquals("用户0000：唱歌", text(activity, R.id.anchor_name_text))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.load_fail_tip_layout_fragment).visibility)
        assertEquals(listOf("进入了直播间"), stub.messages(room).map { it.content })
        waitFor { stub.openSockets(room) == 1 }
    }

    @Test
    fun anchorsOwnRoomOpensTheStartLiveScreen() {
        val activity = enter(stub.createRoom(anchor, "唱歌"), "13700000000")
        assertEquals(ZhiboActivityCustom::class.java.name, next(activity).component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun endedLive() {
        val ended = stub.createRoom(anchor, "唱歌").also { stub.endLive(it) }
        val activity = enter(ended)
        assertEquals(ZhiboJieshuActivity::class.java.name, next(activity).component!!.className)
        assertTrue(activity.isFinishing)
        val room = stub.createRoom(anchor, "唱歌")
        val entered = enter(room)
        stub.endLive(room)
        reload()
        assertEquals(false, entered.isFinishing)
        assertEquals(View.GONE, entered.findViewById<View>(R.id.load_fail_tip_layout_fragment).visibility)
    }

    @Test
    fun kickedViewerLeaves() {
        val room = stub.createRoom(anchor, "唱歌")
        val activity = enter(room)
        waitFor { stub.openSockets(room) == 1 }
        stub.kick(room, me)
        reload()
        assertEquals("您已被踢出直播间", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        waitFor { stub.openSockets(room) == 0 }
    }

    @Test
    fun likes() {
        val room = stub.createRoom(anchor, "唱歌")
        val activity = enter(room)
        tap(activity.findViewById(R.id.dianzan_btn))
        tap(activity.findViewById(R.id.dianzan_btn))
        assertEquals("2点赞", text(activity, R.id.dianzan_num_text))
        assertEquals("2", text(activity, R.id.dianzanshu_tip_text_bot))
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf("进入了直播间" to 0, "点赞了直播间" to 1, "刷新点赞数" to -15), stub.messages(room).map { it.content to it.type })
    }

    @Test
    fun applyToLink() {
        grant()
        val room = stub.createRoom(anchor, "唱歌")
        tap(enter(room).findViewById(R.id.shenqing_btn))
        assertEquals("申请成功，等待主播同意", ShadowToast.getTextOfLatestToast())
        assertEquals(1, stub.linkState(room, me).status)
        val fansOnly = stub.createRoom(anchor, "粉丝", fansOnly = true)
        tap(enter(fansOnly, "13700000002").findViewById(R.id.shenqing_btn))
        assertEquals(0, stub.linkState(fansOnly, me).status)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(stub.isFollowing(me, anchor))
        assertEquals(1, stub.linkState(fansOnly, me).status)
    }

    @Test
    fun invitation() {
        grant()
        val room = stub.createRoom(anchor, "唱歌")
        stub.invite(room, stub.addUser("13700000001"))
        val activity = enter(room)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals(2, stub.linkState(room, me).status)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lianmai_layout).visibility)
        val other = stub.createRoom(anchor, "其他")
        stub.invite(other, me)
        enter(other)
        dialogButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("已拒绝连线", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deniedInvitation() {
        val room = stub.createRoom(anchor, "唱歌")
        stub.invite(room, stub.addUser("13700000003"))
        val activity = enter(room, "13700000003")
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        deny(activity)
        assertEquals("已拒绝连线", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("麦克风"))
    }

    @Test
    fun switchVideoAndVoice() {
        grant()
        val room = stub.createRoom(anchor, "唱歌")
        stub.acceptApplication(room, stub.addUser("13700000001"))
        val activity = enter(room)
        val video = activity.findViewById<View>(R.id.yilianmai_shipin_tip_text)
        val voice = activity.findViewById<View>(R.id.yilianmai_yuyin_tip_img)
        assertTrue(voice.isSelected)
        tap(voice)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() is android.app.ProgressDialog)
        tap(video)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("摄像头已打开", ShadowToast.getTextOfLatestToast())
        assertEquals(1, stub.linkState(room, me).video)
        reload()
        assertTrue(video.isSelected)
        tap(voice)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals(0, stub.linkState(room, me).video)
        assertTrue(voice.isSelected)
    }

    @Test
    fun microphone() {
        val room = stub.createRoom(anchor, "唱歌")
        stub.acceptApplication(room, stub.addUser("13700000001"))
        val activity = enter(room)
        tap(activity.findViewById(R.id.maikefeng_btn))
        deny(activity)
        assertEquals(0, stub.linkState(room, me).mic)
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("麦克风"))
        grant()
        tap(activity.findViewById(R.id.maikefeng_btn))
        assertEquals("麦克风已打开", ShadowToast.getTextOfLatestToast())
        assertEquals(1, stub.linkState(room, me).mic)
    }

    @Test
    fun followFromPersonInfo() {
        val activity = enter(stub.createRoom(anchor, "唱歌"), "13700000004")
        tap(activity.findViewById(R.id.anchor_name_text))
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(stub.isFollowing(me, anchor))
    }

    @Test
    fun pkLists() {
        val room = stub.createRoom(anchor, "唱歌")
        stub.pkContribute(room, 1, stub.addUser("13700000005"), 5)
        stub.pkContribute(room, 1, stub.addUser("13700000006"), 9)
        stub.pkContribute(room, 2, stub.addUser("13700000007"), 3)
        val activity = enter(room)
        val left = activity.findViewById<ListView>(R.id.pk_left_list).adapter
        assertEquals(listOf("用户0006", "用户0005"), (0 until left.count).map { (left.getItem(it) as hzy.app.networklibrary.basbean.PersonInfoBean).nickname })
        assertEquals(1, activity.findViewById<ListView>(R.id.pk_right_list).adapter.count)
    }
}
