/*
 * Handles the person-info dialog's confirm callback for the live-room list fragment: type 0 passes
 * the shown user's info and userId to requestCareUser with the fragment as owner.
 */
package selretix.hzy.app.zhibo

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment

import selretix.hzy.app.util.RequestResultListener
import selretix.hzy.app.util.requestCareUser

/**
 *@what :个人信息弹窗 的回调监听
 */
 class OpenPersonInfoDialogListener(private val outer: ZhiboRoomListFragmentCustom, private val info: PersonInfoBean): BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick(type: Int) {
        if (type == 0) {
            requestCareUser(outer.mContext, outer, info, 0, info.userId, null, "", false, object : RequestResultListener {
                // The result is ignored, so success and failure trigger nothing further here.
                override fun onRequestResult(isSuccess: Boolean, info: BaseDataBean?, data: String) {

                }
            })
        }


    }

}
