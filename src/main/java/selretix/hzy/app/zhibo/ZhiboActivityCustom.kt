/*
 * Shows a screen titled 开播 that subscribes to the default EventBus in initView and finishes when
 * an EndLiveInfoEvent is posted. onDestroy unregisters before the superclass teardown, and
 * newInstance starts the screen from any Context.
 */
package selretix.hzy.app.zhibo

import android.content.Context
import android.content.Intent

import kotlinx.android.synthetic.main.common_activity_text.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import selretix.hzy.app.R
import selretix.hzy.app.base.AppBaseActivity

/** The anchor's start-live screen; streaming is a device. */
class ZhiboActivityCustom : AppBaseActivity() {

    /**
     * Carries no data; posting one on the default bus finishes every registered instance of this
     * screen.
     */
    class EndLiveInfoEvent

    override fun getLayoutId() = R.layout.common_activity_text

    override fun initView() {
        layout_header.setTitle("开播")
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onEndLiveInfoEvent(event: EndLiveInfoEvent) = finish()

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        fun newInstance(context: Context) = context.startActivity(Intent(context, ZhiboActivityCustom::class.java))
    }
}
