/*
 * Hosts the live room by showing a ZhiboRoomListFragmentCustom built from the "roomId" extra.
 */
package selretix.hzy.app.zhibo

import android.content.Context
import android.content.Intent

import selretix.hzy.app.R
import selretix.hzy.app.base.AppBaseActivity

class ZhiboRoomActivity : AppBaseActivity() {

    override fun getLayoutId() = R.layout.common_activity_container

    /**
     * The !! throws when the screen is started without the extra that newInstance adds.
     */
    override fun initView() = showFragment { ZhiboRoomListFragmentCustom.newInstance(intent.getStringExtra("roomId")!!) }

    companion object {
        fun newInstance(context: Context, roomId: String) = context.startActivity(Intent(context, ZhiboRoomActivity::class.java).putExtra("roomId", roomId))
    }
}
