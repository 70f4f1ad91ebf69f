/*
 * Connects as soon as it is constructed, through the shared client, so the userId header goes
 * along; closeConnect sends normal closure code 1000.
 */
package hzy.app.networklibrary.util

import hzy.app.networklibrary.base.BaseRequestUtil

import okhttp3.Request
import okhttp3.WebSocketListener

class WebSocketUtil(url: String) {

    private val webSocket = BaseRequestUtil.client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {})

    fun closeConnect() = webSocket.close(1000, null)
}
