/*
 * Plain data holders that Gson fills from server replies. BaseDataBean makes them Serializable,
 * and the toString overrides supply the text an ArrayAdapter shows for a row.
 */
package hzy.app.networklibrary.basbean

import java.io.Serializable

open class BaseDataBean : Serializable

class PersonInfoBean : BaseDataBean() {
    var userId = ""
    var nickname = ""
    var score = 0

    override fun toString() = "$nickname  $score"
}

class BasePageInfoBean<T> {
    var list = ArrayList<T>()
}

class UpgradeInfoBean {
    var versionCode = 0
    var versionName = ""
    var content = ""
    var url = ""
}

/** For its viewer: lianmaiStatus 0 none, 1 applied, 2 linked */
class ZhiboRoomInfo : BaseDataBean() {
    var infoLiveRoom = InfoLiveRoom()
    var likeNum = 0
    var lianmaiStatus = 0
    var isVideo = 0
    var isYaoqing = 0
    var isPk = 0

    /**
     * Both objects on this path start as non-null defaults, so a bare instance yields just the
     * full-width colon.
     */
    override fun toString() = infoLiveRoom.userInfo.nickname + "：" + infoLiveRoom.title

    class InfoLiveRoom : BaseDataBean() {
        /** empty once the live has ended */
        var id: String? = null
        var title = ""
        var userInfo = PersonInfoBean()
    }
}
