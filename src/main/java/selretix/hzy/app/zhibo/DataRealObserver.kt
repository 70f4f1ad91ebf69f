/*
 * Handles the room-info response for ZhiboRoomListFragmentCustom and decides whether to leave the
 * screen, show the ended-live page, or fill in the room. If the room's owner is the current user,
 * it opens ZhiboActivityCustom and finishes. An empty room id counts as an ended live unless
 * isSendedJinruZhibo is set; otherwise initViewData receives the data. Both next and error clear
 * fragment.isRequesting, and an error containing the kicked-out text closes the websocket.
 */
package selretix.hzy.app.zhibo

import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.showToastCenterText

import selretix.hzy.app.R

class DataRealObserver(private val fragment: ZhiboRoomListFragmentCustom, private val isAuto: Boolean, activity: BaseActivity) :
    HttpObserver<ZhiboRoomInfo?>(activity) {
    override fun next(t: BaseResponse<ZhiboRoomInfo?>) {
        t.data?.let {
            val infoLiveRoom = it.infoLiveRoom
            val userInfo = infoLiveRoom.userInfo
            // 主播进入自己直播间，跳转开播界面
            if(userInfo.userId == getUserId(mContext)){
                // The return skips the requestNum and isRequesting updates below.
                ZhiboActivityCustom.newInstance(mContext)
                setCloseWebSocketChatRoomFromMainAct(mContext, true)
                fragment.webSocketUtil?.closeConnect()
                mContext.finish()
                return
            }
            // An empty id with isSendedJinruZhibo true only hides the fail tip and keeps the
            // screen; with it false, ZhiboJieshuActivity gets the room id and this info.
            if (it.infoLiveRoom.id.isNullOrEmpty()) {
                if (fragment.isSendedJinruZhibo) {
                    fragment.mView.findViewById<LinearLayout>(R.id.load_fail_tip_layout_fragment).visibility = View.GONE
                } else {
                    EventBusUtil.post(ZhiboActivityCustom.EndLiveInfoEvent())
                    ZhiboJieshuActivity.newInstance(mContext, fragment.zhiboRoomId, it)
                    setCloseWebSocketChatRoomFromMainAct(mContext, true)
                    fragment.webSocketUtil?.closeConnect()
                    mContext.finish()
                }
            } else {
                fragment.mView.findViewById<LinearLayout>(R.id.load_fail_tip_layout_fragment).visibility = View.GONE
                fragment.initViewData(it, isAuto)
            }
        }
        // Counted even when t.data is null. For example, on the fifth response, with
        // getTotalMemory 300 and getFreeMemory 40, the fragment's subscription is cleared.
        fragment.requestNum++
        if (fragment.requestNum  >= 5 && AppUtilJava.getTotalMemory() > 200 && AppUtilJava.getFreeMemory() < 50) {
            fragment.subscription.clear()
        }
        // Cleared last, so the fragment can send another request once this response is handled.
        fragment.isRequesting = false

    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null)
        fragment.isRequesting = false
        // 被踢出直播间
        if(!errorInfo.isNullOrEmpty() && errorInfo.contains("踢出直播间")){
            mContext.showToastCenterText(errorInfo)
            setCloseWebSocketChatRoomFromMainAct(mContext, true)
            fragment.webSocketUtil?.closeConnect()
            // When isSendedJinruZhibo is false, the websocket is still closed, but the activity
            // stays open and no end event is posted.
            if (fragment.isSendedJinruZhibo) {
                EventBusUtil.post(ZhiboActivityCustom.EndLiveInfoEvent())
                mContext.finish()
            }
        }
    }
}
