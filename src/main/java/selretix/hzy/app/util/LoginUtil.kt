package selretix.hzy.app.util

import android.app.Activity
import android.content.Context

import hzy.app.networklibrary.util.getUserId

import selretix.hzy.app.common.LoginActivity

/** False, and the login screen opens, when nobody is logged in. */
fun isNoLoginToLogin(context: Context, isFinish: Boolean): Boolean {
    if (getUserId(context).isNotEmpty()) return true
    LoginActivity.newInstance(context)
    if (isFinish) (context as Activity).finish()
    return false
}
