/*
 * Handles the like-request response. It clears isRequestingLike, sets the two like-count texts,
 * and then either sends one like message to the chat room or schedules a delayed count refresh.
 * With no data returned, the count in info is raised locally. Otherwise the returned string is
 * parsed as the count. error also clears the flag and schedules the same delayed refresh.
 */
package selretix.hzy.app.zhibo

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.view.TextViewApp

import selretix.hzy.app.R

class DianzanObserver(private val fragment: ZhiboRoomListFragmentCustom, private val info: ZhiboRoomInfo?, activity: BaseActivity) :
    HttpObserver<String?>(activity) {
    override fun next(t: BaseResponse<String?>) {
        // Cleared before any view work, so the next like tap can start a request.
        fragment.isRequestingLike = false

        BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1)
        val data = t.data
        // For example, likeNum 9 becomes 10, and both views show the AppUtil.getFormatNumber form
        // of 10. If info is null, nothing changes.
        if (data.isNullOrEmpty()) {
            info?.also {
                it.likeNum = it.likeNum + 1
                fragment.mView.findViewById<TextViewApp>(R.id.dianzan_num_text).text = "${AppUtil.getFormatNumber(it.likeNum)}点赞"
                fragment.mView.findViewById<TextViewApp>(R.id.dianzanshu_tip_text_bot).text = AppUtil.getFormatNumber(it.likeNum)
            }
        } else {
            // A non-numeric string throws on toInt and is caught, leaving both views unchanged.
            // The chat-room step below still runs.
            try {
                fragment.mView.findViewById<TextViewApp>(R.id.dianzan_num_text).text = "${AppUtil.getFormatNumber(data.toInt())}点赞"
                fragment.mView.findViewById<TextViewApp>(R.id.dianzanshu_tip_text_bot).text = AppUtil.getFormatNumber(data.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 允许时发送点赞消息到聊天室，否则延时刷新点赞数
        fragment.apply {
            // The flag is one-shot. It is set false before sending, so later likes take the
            // delayed branch until it is set true again.
            if(isAllowLikeMsg){
                isAllowLikeMsg = false
                requestSendMsgChatRoom("点赞了直播间", 1)
            }else{
                // 延时后获取点赞数
                executorObjInstanceLike?.delayInvoke(this@DianzanObserver.mContext, DURATION, object : ExecutorObj.DelayCallBack{
                    // Runs after DURATION only if executorObjInstanceLike was non-null. With it
                    // null, no refresh is scheduled.
                    override fun callBack() {
                        requestSendMsgChatRoom("刷新点赞数", -15)
                    }
                })
            }
        }
    }

    override fun error(errorInfo: String?) {
        fragment.isRequestingLike = false

        // The error path never sends a like message, even when isAllowLikeMsg is true.
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)

        // 延时后获取点赞数
        fragment.apply {
            executorObjInstanceLike?.delayInvoke(this@DianzanObserver.mContext, DURATION, object : ExecutorObj.DelayCallBack{
                override fun callBack() {
                    requestSendMsgChatRoom("刷新点赞数", -15)
                }
            })
        }
    }
}
