package selretix.hzy.app

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.widget.TextView

import hzy.app.networklibrary.view.TextItemLayout

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

import selretix.hzy.app.common.WebViewActivity
import selretix.hzy.app.common.XieyiActivity
import selretix.hzy.app.mine.AboutUsActivity
import selretix.hzy.app.mine.LianxiwomenActivity

class AboutUsActivityTest : AppTest() {

    private fun about() = start(AboutUsActivity::class.java)

    private fun row(activity: Activity, id: Int) = activity.findViewById<TextItemLayout>(id)

    @Test
    fun showsTheInstalledVersion() {
        val activity = about()
        assertEquals("v1.0.0", activity.findViewById<TextView>(R.id.banben_tip_text).text)
        assertEquals("v1.0.0", row(activity, R.id.banben_text).getContentTextStr())
    }

    @Test
    fun rowsOpenTheirScreens() {
        val activity = about()
        val agreements = mapOf(R.id.yonghuxieyi to 0, R.id.chongzhi_xieyi to 9, R.id.pingtai_xingwei_guifan to 10,
                R.id.gerenxinxi_qingdan to 11, R.id.disanfang_qingdan to 12, R.id.ertong_xinxi_xieyi to 13)
        for ((id, type) in agreements) {
            tap(row(activity, id))
            val intent = next(activity)
            assertEquals(XieyiActivity::class.java.name, intent.component!!.className)
            assertEquals(type, intent.getIntExtra("type", -1))
        }
        tap(row(activity, R.id.yingsixieyi))
        assertEquals("隐私政策", next(activity).getStringExtra("title"))
        tap(row(activity, R.id.dafen_text))
        assertEquals("market://details?id=selretix.hzy.app", next(activity).dataString)
        tap(row(activity, R.id.kefudianhua))
        assertEquals("tel:400-800-1234", next(activity).dataString)
        tap(row(activity, R.id.kefuyouxiang))
        assertEquals("kefu@example.com", (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text)
        assertEquals("客服邮箱已复制", ShadowToast.getTextOfLatestToast())
        tap(row(activity, R.id.lianxiwomen))
        assertEquals(LianxiwomenActivity::class.java.name, next(activity).component!!.className)
        row(activity, R.id.lianxiwomen).performClick()
        assertEquals(null, next(activity))
    }

    @Test
    fun textScreensShowTheServersText() {
        val intent = Intent(app, XieyiActivity::class.java).putExtra("type", 10).putExtra("title", "平台行为规范")
        val xieyi = Robolectric.buildActivity(XieyiActivity::class.java, intent).setup().get()
        idle()
        assertEquals(stub.xieyi[10], xieyi.findViewById<TextView>(R.id.content_text).text)
        assertEquals(stub.contact, start(LianxiwomenActivity::class.java).findViewById<TextView>(R.id.content_text).text)
        val web = Intent(app, WebViewActivity::class.java).putExtra("url", "http://127.0.0.1:1/a.html").putExtra("title", "隐私政策")
        val webView = Robolectric.buildActivity(WebViewActivity::class.java, web).setup().get().findViewById<android.webkit.WebView>(R.id.web_view)
        assertEquals("http://127.0.0.1:1/a.html", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun upgradeCheck() {
        stub.upgradeFails = true
        val activity = about()
        tap(row(activity, R.id.banben_text))
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
        stub.upgradeFails = false
        stub.publishVersion(100, "1.0.0", "", "")
        ShadowToast.reset()
        tap(row(activity, R.id.banben_text))
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())

        stub.publishVersion(101, "1.0.1", "修复问题", "http://127.0.0.1:1/app.apk")
        tap(row(activity, R.id.banben_text))
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(10012, settings.requestCode)
        assertEquals("package:selretix.hzy.app", next(activity).dataString)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("发现新版本 1.0.1\n修复问题", shadowOf(dialog).message)
        tap(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE))
        assertEquals("http://127.0.0.1:1/app.apk", next(activity).dataString)
    }
}
