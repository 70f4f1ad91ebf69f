package selretix.hzy.app

import android.app.Activity
import android.view.View

import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.setUserId

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

import stubs.StubServer

import java.time.Duration

/** Runs the app in Robolectric against the stub server; requests run at once, their answers on idle(). */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Each test has a new application and clock: no tap time or user of an earlier one may count.
        AppUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(AppUtil, 0)
        BaseRequestUtil::class.java.getDeclaredField("httpApi").apply { isAccessible = true }.set(BaseRequestUtil, null)
    }

    fun login(phone: String) = stub.addUser(phone).also { setUserId(app, it) }

    fun idle() = ShadowLooper.idleMainLooper()

    /** Taps after the fast-click window. */
    fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().get().also { idle() }

    fun next(activity: Activity) = shadowOf(activity).nextStartedActivity

    companion object {
        val stub by lazy { StubServer().apply { start() } }
    }
}
