package hzy.app.networklibrary.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View

import com.gyf.immersionbar.ImmersionBar

/**
 * Stateless UI helpers, apart from the click debounce. That debounce keeps the last click time in
 * this singleton, so every caller shares one window.
 */
object AppUtil {

    private var lastClickTime = 0L

    fun getStatusHeight(context: Context) = ImmersionBar.getStatusBarHeight(context)

    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Any two calls less than 500 ms apart count as fast, whatever view made them. For
        // example, calls at 1000 and 1300 ms return true for the second, while 1000 then 1500
        // returns false. Each call stores its own time, so rapid tapping keeps returning true.
        val isFast = now - lastClickTime in 0..499
        lastClickTime = now
        return isFast
    }

    fun setFullScreenAndMarginImmersion(immersionBar: ImmersionBar, context: Context, header: View, isDarkFont: Boolean, isKeyboardEnable: Boolean) {
        immersionBar.transparentStatusBar().statusBarDarkFont(isDarkFont).keyboardEnable(isKeyboardEnable).init()
        // Top padding equal to the status bar height keeps the header's content below the bar,
        // which is now transparent.
        header.setPadding(0, getStatusHeight(context), 0, 0)
    }

    fun goToMarket(context: Context) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))

    fun callPhoneToActivity(context: Context?, phone: String) = context!!.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

    fun copy(context: Context?, text: String, tip: String) {
        (context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(tip, text))
        context.showToast(tip)
    }

    /** 12345 is "1.2万". */
    fun getFormatNumber(num: Int) = if (num < 10000) num.toString() else String.format("%.1f万", num / 10000.0)
}
