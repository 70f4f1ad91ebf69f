/*
 * Reacts to the incoming link-up invitation dialog: type 1 asks for camera and microphone first,
 * type 2 answers the fragment at once with 0. Destruction clears the fragment's dialog reference
 * and its open flag.
 */
package selretix.hzy.app.zhibo

import android.Manifest

import hzy.app.networklibrary.base.BaseDialogFragment

import selretix.hzy.app.util.ModuleUtil

/**
 *@what :收到连线邀请弹窗 的回调监听
 */
 class OpenYaoqinglianxianDialogListener(out: ZhiboRoomListFragmentCustom?): BaseDialogFragment.OnDismissListener {

    var outer: ZhiboRoomListFragmentCustom? = out

    override fun onConfirmClick(type: Int) {
        if (type == 1) {
            // OpenYaoqinglianxianPermission then answers with 1 on grant and with 0 on either
            // denial.
            ModuleUtil.requestPermissions(outer!!.mContext, OpenYaoqinglianxianPermission(this), "直播连线，需要访问 \"摄像头和麦克风权限\"", Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        }else if (type == 2) {
            outer!!.requestChuliLianmaiShenqing(0)
        }
    }

    override fun onDestroy() {
        outer!!.mFragmentYaoqingLianxian = null
        outer!!.isOpenYaoqingLianxian = false
    }

}
