/*
 * Context helpers. They read and write a user id and a flag in the private "user" preferences,
 * show toasts, and set LinearLayout margins.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

fun viewSetLayoutParamsMarginLinear(view: View, left: Int, top: Int, right: Int, bottom: Int) {
    // This works only on a child of a LinearLayout; any other layoutParams type throws
    // ClassCastException.
    view.layoutParams = (view.layoutParams as LinearLayout.LayoutParams).apply { setMargins(left, top, right, bottom) }
}

private fun Context.userPrefs() = getSharedPreferences("user", Context.MODE_PRIVATE)

/**
 * Returns an empty string until a user id is saved; isNoLoginToLogin tests for that.
 */
fun getUserId(context: Context) = context.userPrefs().getString("userId", "")!!

/**
 * apply writes to disk in the background, but a read right after it already sees the new value in
 * memory.
 */
fun setUserId(context: Context, userId: String) = context.userPrefs().edit().putString("userId", userId).apply()

fun setCloseWebSocketChatRoomFromMainAct(context: Context, isClose: Boolean) =
        context.userPrefs().edit().putBoolean("closeWebSocketChatRoom", isClose).apply()

fun Context.showToast(text: String?) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Context.showToastCenterText(text: String?) = Toast.makeText(this, text, Toast.LENGTH_SHORT).apply { setGravity(Gravity.CENTER, 0, 0) }.show()

fun showToastCenterText(activity: Activity, text: String?) = activity.showToastCenterText(text)
