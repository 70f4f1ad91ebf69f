/*
 * Posts to EventBus's default instance, which reaches every subscriber registered there.
 */
package hzy.app.networklibrary.util

import org.greenrobot.eventbus.EventBus

object EventBusUtil {
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
