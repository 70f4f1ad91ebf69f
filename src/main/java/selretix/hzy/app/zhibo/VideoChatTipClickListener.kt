/*
 * Handles a tap that asks to switch the live room's link to video chat. Taps are ignored when the
 * tip text is already selected or when clicks come too fast; otherwise a confirm dialog is shown,
 * and its confirm callback calls requestDakaiShext on the fragment.
 */
package selretix.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import selretix.hzy.app.R
import selretix.hzy.app.common.AppTipDialogFragment

//切换为视频连麦
class VideoChatTipClickListener(private val layout: FrameLayout, private val custom: ZhiboRoomListFragmentCustom, private val info: ZhiboRoomInfo, private val isAuto: Boolean): View.OnClickListener {
    override fun onClick(v: View){
        //是否选中
        val tipText : TextViewApp = layout.findViewById(R.id.yilianmai_shipin_tip_text)
        if (tipText.isSelected) return

        if (AppUtil.isFastClick()) return

        val dialog = AppTipDialogFragment.newInstance("确定切换为视频聊天吗？")
        dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener{
            override fun onConfirmClick() {
                // Only the confirm callback is overridden, so dismissing the dialog sends no
                // request.
                custom.requestDakaiShext()
            }
        })
        // The dialog class name serves as the fragment tag.
        dialog.show(custom.mContext.supportFragmentManager,AppTipDialogFragment::class.java.name)
    }
}
