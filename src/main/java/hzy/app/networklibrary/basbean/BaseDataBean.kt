package hzy.app.networklibrary.basbean

import java.io.Serializable

open class BaseDataBean : Serializable

class PersonInfoBean : BaseDataBean() {
    var userId = ""
    var nickname = ""
    /** PK contribution */
    var score = 0
}

class BasePageInfoBean<T> : BaseDataBean() {
    var list = ArrayList<T>()
}

class UpgradeInfoBean : BaseDataBean() {
    var versionCode = 0
    var versionName = ""
    var content = ""
    var url = ""
}

/** A room as the viewer sees it: lianmaiStatus 0 none, 1 applied, 2 linked; isVideo 1 camera open. */
class ZhiboRoomInfo : BaseDataBean() {
    var infoLiveRoom = InfoLiveRoom()
    var likeNum = 0
    var lianmaiStatus = 0
    var isVideo = 0
    var isMic = 0
    /** 1 while the anchor's invitation to link waits */
    var isYaoqing = 0
    var isPk = 0

    class InfoLiveRoom : BaseDataBean() {
        /** empty once the live has ended */
        var id: String? = null
        var title = ""
        var userInfo = PersonInfoBean()
    }
}
