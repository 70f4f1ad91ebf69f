/*
 * Debounces work on the main thread: each instance runs only its most recently scheduled callback,
 * once its delay has passed.
 */
package hzy.app.networklibrary.util

import android.content.Context
import android.os.Handler
import android.os.Looper

/** A new call replaces the one waiting. */
class ExecutorObj {

    interface DelayCallBack {
        fun callBack()
    }

    private val handler = Handler(Looper.getMainLooper())

    fun delayInvoke(context: Context, delay: Long, callBack: DelayCallBack) {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ callBack.callBack() }, delay)
    }
}
