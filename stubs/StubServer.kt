// Stand-in for the app's backend server (not served by any registry): in-process, in-memory, for tests and runs on this machine.
package stubs

import com.google.gson.Gson
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.*
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

const val LIVE = 1

data class PersonInfoBean(val userId: String, val nickname: String, val score: Int)
data class LiveRoom(val id: String, val title: String, val userInfo: PersonInfoBean)
data class ZhiboRoomInfo(val infoLiveRoom: LiveRoom, val likeNum: Int, val lianmaiStatus: Int,
    val isVideo: Int, val isYaoqing: Int, val isPk: Int)
data class Page<T>(val list: List<T>)
data class UpgradeInfoBean(val versionCode: Int, val versionName: String, val content: String, val url: String)
data class ChatMsg(val userId: String, val content: String, val type: Int)
data class Link(var status: Int = 0, var video: Int = 0, var mic: Int = 0)

class Room(val id: String, val anchorId: String, val title: String, val type: Int, val fansOnly: Boolean) {
    var likes = 0
    var ended = false
    var inPk = false
    val pk = mapOf(1 to mutableMapOf<String, Int>(), 2 to mutableMapOf())
    val kicked = mutableSetOf<String>()
    val links = mutableMapOf<String, Link>()
    val invites = mutableSetOf<String>()
    val msgs = mutableListOf<ChatMsg>()
    val sockets: MutableSet<WebSocket> = ConcurrentHashMap.newKeySet()
}

class StubServer {
    private val server = MockWebServer()
    private val gson = Gson()
    private val phones = mutableMapOf<String, String>()
    private val nicks = mutableMapOf<String, String>()
    private val follows = mutableMapOf<String, MutableSet<String>>()
    private val rooms = mutableMapOf<String, Room>()
    var version: UpgradeInfoBean? = null
    val xieyi = listOf(0, 9, 10, 11, 12, 13).associateWith { "类型${it}的协议正文" }
    val contact = "客服电话：400-000-0000"
    var upgradeFails = false

    fun start() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(req: RecordedRequest) = try {
                handle(req)
            } catch (e: IllegalStateException) {
                json(mapOf("code" to 400, "msg" to e.message))
            }
        })
        server.start(InetAddress.getByName("127.0.0.1"), 18080)
    }

    fun addUser(phone: String) = phones.getOrPut(phone) {
        val id = "u${phones.size + 1}"
        nicks[id] = "用户" + phone.takeLast(4)
        id
    }

    fun createRoom(anchorId: String, title: String, type: Int = LIVE, fansOnly: Boolean = false) =
        "r${rooms.size + 1}".also { rooms[it] = Room(it, anchorId, title, type, fansOnly) }

    fun invite(roomId: String, userId: String) { room(roomId).invites.add(userId) }
    fun acceptApplication(roomId: String, userId: String) { room(roomId).links[userId] = Link(2) }
    fun kick(roomId: String, userId: String) { room(roomId).kicked.add(userId) }
    fun endLive(roomId: String) { room(roomId).ended = true }

    fun pkContribute(roomId: String, side: Int, userId: String, score: Int) {
        val room = room(roomId)
        room.inPk = true
        room.pk.getValue(side).let { it[userId] = (it[userId] ?: 0) + score }
    }

    fun messages(roomId: String) = room(roomId).msgs.toList()
    fun isFollowing(followerId: String, followedId: String) = followedId in followed(followerId)
    fun linkState(roomId: String, userId: String) = room(roomId).links[userId] ?: Link()
    fun openSockets(roomId: String) = room(roomId).sockets.size

    private fun room(id: String) = rooms[id] ?: error("直播间不存在")
    private fun followed(userId: String) = follows.getOrPut(userId) { mutableSetOf() }
    private fun nick(userId: String) = nicks[userId].orEmpty()

    private fun info(room: Room, me: String): ZhiboRoomInfo {
        val l = room.links[me] ?: Link()
        val live = LiveRoom(if (room.ended) "" else room.id, room.title, PersonInfoBean(room.anchorId, nick(room.anchorId), 0))
        return ZhiboRoomInfo(live, room.likes, l.status, l.video,
            if (me in room.invites) 1 else 0, if (room.inPk) 1 else 0)
    }

    private fun list(type: Int, me: String): List<Room> {
        val live = rooms.values.filter { it.type == LIVE && !it.ended }
        return when (type) {
            -1 -> live
            10 -> live.sortedByDescending { it.likes }
            4 -> live.filter { isFollowing(me, it.anchorId) }
            13 -> live.filter { it.inPk }
            else -> rooms.values.filter { it.type == type }
        }
    }

    private fun json(body: Map<String, Any?>) = MockResponse().setBody(gson.toJson(body))
    private fun ok(data: Any?, msg: String = "成功") = json(mapOf("code" to 200, "msg" to msg, "data" to data))

    @Synchronized private fun handle(req: RecordedRequest): MockResponse {
        val me = req.getHeader("userId").orEmpty()
        fun q(name: String) = req.requestUrl.queryParameter(name).orEmpty()
        val room by lazy { room(q("roomId")) }
        fun setLink(msg: String, change: (Link) -> Unit): MockResponse {
            change(room.links[me]?.takeIf { it.status == 2 } ?: error("当前未连麦"))
            return ok(null, msg)
        }
        return when (req.requestUrl.encodedPath().removePrefix("/")) {
            "chat" -> MockResponse().withWebSocketUpgrade(chat(room.sockets))
            "app/upgrade" -> if (upgradeFails) error("服务器繁忙") else ok(version)
            "app/xieyi" -> ok(xieyi[q("type").toIntOrNull()] ?: error("协议不存在"))
            "app/contact" -> ok(contact)
            "user/login" -> if (q("phone").isEmpty()) error("请输入手机号") else ok(addUser(q("phone")), "登录成功")
            "user/care" -> {
                val care = q("isCare") == "1"
                if (care) followed(me).add(q("userId")) else followed(me).remove(q("userId"))
                ok(null, if (care) "关注成功" else "已取消关注")
            }
            "room/list" -> {
                val w = q("words")
                ok(Page(list(q("type").toInt(), me).filter { w in it.title || w in nick(it.anchorId) }.map { info(it, me) }))
            }
            "room/info" -> if (me in room.kicked) error("您已被踢出直播间") else ok(info(room, me))
            "room/like" -> ok((++room.likes).toString(), "点赞成功")
            "room/msg" -> {
                room.msgs.add(ChatMsg(me, q("content"), q("type").toIntOrNull() ?: 0))
                ok(null, "发送成功")
            }
            "room/apply" -> {
                if (q("isCare") == "1") followed(me).add(room.anchorId)
                if (room.fansOnly && !isFollowing(me, room.anchorId)) error("直播间仅支持粉丝连麦")
                room.links[me] = Link(1)
                ok(null, "申请成功，等待主播同意")
            }
            "room/invite/answer" -> {
                if (!room.invites.remove(me)) error("没有连线邀请")
                if (q("status") != "1") return ok(null, "已拒绝连线")
                room.links[me] = Link(2)
                ok(null, "已接受连线")
            }
            "room/camera/open" -> setLink("摄像头已打开") { it.video = 1 }
            "room/camera/close" -> setLink("摄像头已关闭") { it.video = 0 }
            "room/mic/open" -> setLink("麦克风已打开") { it.mic = 1 }
            "room/pk/persons" -> {
                if (!room.inPk) error("当前未在PK")
                val side = room.pk[q("side").toIntOrNull()].orEmpty().entries.sortedByDescending { it.value }
                ok(Page(side.map { PersonInfoBean(it.key, nick(it.key), it.value) }))
            }
            else -> error("接口不存在")
        }
    }

    private fun chat(open: MutableSet<WebSocket>) = object : WebSocketListener() {
        override fun onOpen(ws: WebSocket, response: Response) { open.add(ws) }
        override fun onFailure(ws: WebSocket, t: Throwable, response: Response?) { open.remove(ws) }
        override fun onClosing(ws: WebSocket, code: Int, reason: String) {
            open.remove(ws)
            ws.close(code, null)
        }
    }
}
