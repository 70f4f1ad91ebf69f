package hzy.app.networklibrary.base

import android.content.Context

import hzy.app.networklibrary.R
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the app-wide HTTP stack. The OkHttp client and HttpApi are built lazily and read
 * appContext on first use, so init must run first, as BaseActivity.onCreate does. requestApiAny
 * subscribes on the io scheduler, delivers on the main thread, and adds the subscription to its
 * owner so the owner's onDestroy cancels it.
 */
object BaseRequestUtil {

    private lateinit var appContext: Context

    val client: OkHttpClient by lazy {
        // Every request, including WebSocketUtil's handshake, carries the stored user id, which is
        // read from preferences on each call, so a login applies to the next request.
        OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("userId", getUserId(appContext)).build()) }.build()
    }

    @get:JvmName("httpApi")
    val httpApi: HttpApi by lazy {
        Retrofit.Builder().baseUrl(appContext.getString(R.string.server_url)).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(HttpApi::class.java)
    }

    fun getHttpApi(): HttpApi = httpApi

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun <T> requestApiAny(observable: Http<T>, context: BaseActivity?, owner: Any, observer: HttpObserver<T>) {
        // The owner must be a BaseFragment or a BaseActivity; any other type throws
        // ClassCastException.
        val subscription = if (owner is BaseFragment) owner.subscription else (owner as BaseActivity).subscription
        subscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer))
    }

    fun <T> requestApiEntity(observable: Http<T>, context: BaseActivity?, owner: Any, observer: HttpObserver<T>) =
            requestApiAny(observable, context, owner, observer)

    fun nextInfoCommon(context: BaseActivity?, owner: Any, refreshLayout: Any?, pageNum: Int) = context!!.showDialogLoading(false)

    fun errorInfoCommon(context: BaseActivity?, owner: Any, errorInfo: String?, refreshLayout: Any?, pageNum: Int = 1) {
        context!!.showDialogLoading(false)
        context.showToast(errorInfo)
    }
}
