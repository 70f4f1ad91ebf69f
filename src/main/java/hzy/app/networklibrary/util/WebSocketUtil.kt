package hzy.app.networklibrary.util

import hzy.app.networklibrary.base.BaseRequestUtil

import okhttp3.Request
import okhttp3.WebSocketListener

/** The live room's chat socket. */
class WebSocketUtil(url: String) {

    private val webSocket = BaseRequestUtil.client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {})

    fun closeConnect() = webSocket.close(1000, null)
}
