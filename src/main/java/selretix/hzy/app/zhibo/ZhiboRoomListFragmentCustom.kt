/*
 * Runs a viewer's live room. initData loads the room info once with a loading dialog and starts
 * refreshTask, which requests it again on a fixed delay until onDestroy removes it and closes the
 * chat socket. initViewData keeps a ZhiboRoomInfo in info and redraws likes, link-mic state, PK
 * lists and the invitation dialog from it, rebuilding the listeners that hold the info on each
 * load. Buttons either call the API through request or ask ModuleUtil for runtime permissions,
 * passing this fragment to handler objects. Flags such as isRequesting and isRequestingLike stop a
 * second request while one is marked in progress.
 */
package selretix.hzy.app.zhibo

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Http
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.WebSocketUtil
import hzy.app.networklibrary.util.showToastCenterText

import kotlinx.android.synthetic.main.zhibo_fragment_room.view.*

import selretix.hzy.app.R
import selretix.hzy.app.common.AppTipDialogFragment
import selretix.hzy.app.util.ModuleUtil

/** The live room; its data reloads every REFRESH_DURATION. */
class ZhiboRoomListFragmentCustom : BaseFragment() {

    /**
     * Read from the arguments in initView; every API call and the chat socket URL use it.
     */
    var zhiboRoomId = ""
    var webSocketUtil: WebSocketUtil? = null
    /**
     * Lets the entry chat message go out only on the first initViewData of this instance, not on
     * each refresh.
     */
    var isSendedJinruZhibo = false
    var requestNum = 0
    /**
     * Set by requestData and not cleared in this class; while it stays true, every requestData
     * call, refreshTask's included, returns without a request.
     */
    var isRequesting = false
    var isRequestingLike = false
    var isAllowLikeMsg = true
    var executorObjInstanceLike: ExecutorObj? = ExecutorObj()
    val DURATION = 3000L
    var mFragmentYaoqingLianxian: AppTipDialogFragment? = null
    /**
     * Set when the invitation dialog opens, so refreshes that still report isYaoqing == 1 do not
     * open more copies; this class never resets it.
     */
    var isOpenYaoqingLianxian = false
    /**
     * The PK adapters get these lists in initView, so code that changes them has to notify those
     * adapters.
     */
    val mListPersonPkLeft = ArrayList<PersonInfoBean>()
    val mListPersonPkRight = ArrayList<PersonInfoBean>()
    var mAdapterPersonPkLeft: ArrayAdapter<PersonInfoBean>? = null
    var mAdapterPersonPkRight: ArrayAdapter<PersonInfoBean>? = null
    /**
     * Latest room info from initViewData; null until the first response arrives.
     */
    private var info: ZhiboRoomInfo? = null
    /**
     * Reposts itself after each run, so the single post in initData repeats every REFRESH_DURATION
     * (10000 ms) with isAuto true and no loading dialog; only removeCallbacks in onDestroy stops
     * it.
     */
    private val refreshTask = object : Runnable {
        override fun run() {
            requestData(true, false)
            mView.postDelayed(this, REFRESH_DURATION)
        }
    }

    override fun getLayoutId(): Int = R.layout.zhibo_fragment_room

    override fun initView(mView: View) {
        // Throws if the fragment was built without the "roomId" argument that newInstance puts in.
        zhiboRoomId = requireArguments().getString("roomId")!!
        mAdapterPersonPkLeft = ArrayAdapter(mContext, android.R.layout.simple_list_item_1, mListPersonPkLeft)
        mAdapterPersonPkRight = ArrayAdapter(mContext, android.R.layout.simple_list_item_1, mListPersonPkRight)
        mView.pk_left_list.adapter = mAdapterPersonPkLeft
        mView.pk_right_list.adapter = mAdapterPersonPkRight
        mView.dianzan_btn.setOnClickListener {
            // Ignores taps while a like is marked in progress and passes info, which may still be
            // null, to DianzanObserver.
            if (!isRequestingLike) {
                isRequestingLike = true
                request(api.dianzan(zhiboRoomId), DianzanObserver(this, info, mContext))
            }
        }
        mView.shenqing_btn.setOnClickListener { requestShenqingLianxian(null) }
        mView.maikefeng_btn.setOnClickListener {
            ModuleUtil.requestPermissions(mContext, RequestDakaiMaikefengPermission(this), "开麦需要\"麦克风\"权限", Manifest.permission.RECORD_AUDIO)
        }
        mView.anchor_name_text.setOnClickListener {
            // info!! throws if the name is tapped before the first room info has arrived.
            val person = info!!.infoLiveRoom.userInfo
            showDialog(AppTipDialogFragment.newInstance(person.nickname, "关闭", "关注", -1, 0), OpenPersonInfoDialogListener(this, person))
        }
        // The URL is server_url + "chat?roomId=" + id, so room r1 gives server_url followed by
        // chat?roomId=r1.
        webSocketUtil = WebSocketUtil(getString(R.string.server_url) + "chat?roomId=" + zhiboRoomId)
    }

    override fun initData() {
        // The first load shows the loading dialog with isAuto false; the first automatic refresh
        // follows 10000 ms later.
        requestData(false, true)
        mView.postDelayed(refreshTask, REFRESH_DURATION)
    }

    override fun onDestroy() {
        // Removing refreshTask first stops it from sending requests for a fragment being
        // destroyed.
        mView.removeCallbacks(refreshTask)
        webSocketUtil?.closeConnect()
        super.onDestroy()
    }

    private fun showDialog(dialog: AppTipDialogFragment, listener: BaseDialogFragment.OnDismissListener) {
        // The listener is set before show, so the dialog's buttons reach it from the first
        // display.
        dialog.setMOnDismissListener(listener)
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private val api get() = BaseRequestUtil.httpApi

    private fun <T> request(http: Http<T>, observer: HttpObserver<T>) = BaseRequestUtil.requestApiAny(http, mContext, this, observer)

    /**
     * isAuto only goes on to DataRealObserver; isShowLoading decides whether the loading dialog
     * opens, and initViewData always closes it.
     */
    fun requestData(isAuto: Boolean, isShowLoading: Boolean) {
        if (isRequesting) return
        isRequesting = true
        if (isShowLoading) mContext.showDialogLoading(true)
        request(api.zhiboRoomInfo(zhiboRoomId), DataRealObserver(this, isAuto, mContext))
    }

    fun initViewData(info: ZhiboRoomInfo, isAuto: Boolean) {
        this.info = info
        mContext.showDialogLoading(false)
        mView.anchor_name_text.text = info.toString()
        // likeNum goes through AppUtil.getFormatNumber; two likes show as 2点赞.
        mView.dianzan_num_text.text = "${AppUtil.getFormatNumber(info.likeNum)}点赞"
        mView.dianzanshu_tip_text_bot.text = AppUtil.getFormatNumber(info.likeNum)
        // Only lianmaiStatus 2 shows the link-mic controls; any other value hides them.
        mView.lianmai_layout.visibility = if (info.lianmaiStatus == 2) View.VISIBLE else View.GONE
        // isVideo 1 selects the video tip, and any other value selects the voice tip.
        mView.yilianmai_shipin_tip_text.isSelected = info.isVideo == 1
        mView.yilianmai_shipin_tip_text.setOnClickListener(VideoChatTipClickListener(mView.lianmai_layout, this, info, isAuto))
        mView.yilianmai_yuyin_tip_img.isSelected = info.isVideo != 1
        mView.yilianmai_yuyin_tip_img.setOnClickListener(YuyinTipClickListener(mView.lianmai_layout, this, info, isAuto))
        mView.pk_layout.visibility = if (info.isPk == 1) View.VISIBLE else View.GONE
        // While isPk is 1, both sides are fetched on each load: side 1 fills the left list (true),
        // side 2 the right.
        if (info.isPk == 1) {
            request(api.pkPersonList(zhiboRoomId, 1), PkPersonListObserver(this, true, mContext))
            request(api.pkPersonList(zhiboRoomId, 2), PkPersonListObserver(this, false, mContext))
        }
        if (info.isYaoqing == 1 && !isOpenYaoqingLianxian) {
            isOpenYaoqingLianxian = true
            mFragmentYaoqingLianxian = AppTipDialogFragment.newInstance("主播邀请你连线", "拒绝", "接受", 2, 1)
            showDialog(mFragmentYaoqingLianxian!!, OpenYaoqinglianxianDialogListener(this))
        }
        if (!isSendedJinruZhibo) {
            isSendedJinruZhibo = true
            requestSendMsgChatRoom("进入了直播间", 0)
        }
    }

    /**
     * Sends without reloading the room; the entry message uses type 0.
     */
    fun requestSendMsgChatRoom(content: String, type: Int) =
            request(api.sendMsgChatRoom(zhiboRoomId, content, type), commonObserver(false))

    /**
     * Asks for camera and microphone together; the button passes null for isCare, and the follow
     * dialog passes 1.
     */
    private fun requestShenqingLianxian(isCare: Int?) = ModuleUtil.requestPermissions(mContext, LianmaiShenqingPermission(this, isCare),
            "连麦需要\"摄像头和麦克风\"权限", Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    fun openGuanzhulianxianDialog() = showDialog(AppTipDialogFragment.newInstance("直播间仅支持粉丝连麦，关注主播并申请连麦吗？"),
            object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() = requestShenqingLianxian(1)
            })

    /**
     * Reloads the room after success, so the new link state shows at once.
     */
    fun requestChuliLianmaiShenqing(status: Int) = request(api.chuliLianmaiShenqing(zhiboRoomId, status), commonObserver(true))

    fun requestDakaiShext() =
            ModuleUtil.requestPermissions(mContext, DakaiShextPermission(this), "打开摄像头需要\"照相机\"权限", Manifest.permission.CAMERA)

    fun requestGuanbiShext() = request(api.yonghuZjCloseSxt(zhiboRoomId), commonObserver(true))

    /**
     * On success it always calls nextInfoCommon; with isReload it also toasts the server message
     * and reloads room info without a loading dialog. Errors go to errorInfoCommon.
     */
    private fun commonObserver(isReload: Boolean) = object : HttpObserver<Any?>(mContext) {
        override fun next(t: BaseResponse<Any?>) {
            BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
            if (isReload) {
                mContext.showToastCenterText(t.msg)
                requestData(true, false)
            }
        }

        override fun error(errorInfo: String?) = BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null)
    }

    companion object {
        const val REFRESH_DURATION = 10000L

        /**
         * Stores the id under "roomId", the key initView reads.
         */
        fun newInstance(roomId: String) = ZhiboRoomListFragmentCustom().apply { arguments = Bundle().apply { putString("roomId", roomId) } }
    }
}
