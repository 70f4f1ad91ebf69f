/*
 * Shows the end-of-live screen: the anchor's nickname from the ZhiboRoomInfo passed as the
 * serializable "info" extra, followed by a line saying the live has ended.
 */
package selretix.hzy.app.zhibo

import android.content.Context
import android.content.Intent

import hzy.app.networklibrary.basbean.ZhiboRoomInfo

import kotlinx.android.synthetic.main.common_activity_text.*

import selretix.hzy.app.R
import selretix.hzy.app.base.AppBaseActivity

class ZhiboJieshuActivity : AppBaseActivity() {

    override fun getLayoutId() = R.layout.common_activity_text

    override fun initView() {
        layout_header.setTitle("直播结束")
        // Without an "info" extra, the cast throws.
        content_text.text = (intent.getSerializableExtra("info") as ZhiboRoomInfo).infoLiveRoom.userInfo.nickname + "\n直播已结束"
    }

    companion object {
        fun newInstance(context: Context, roomId: String, info: ZhiboRoomInfo) =
                context.startActivity(Intent(context, ZhiboJieshuActivity::class.java).putExtra("info", info))
    }
}
