/*
 * Declares the server endpoints as Retrofit methods that BaseRequestUtil turns into RxJava
 * Observables. Every reply is wrapped in BaseResponse through the Http alias, and the type
 * argument is what Gson decodes data into. All parameters are sent as query strings, even on POST,
 * so no request has a body.
 */
package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * With this alias, declarations name only the payload type; Http<String> is
 * Observable<BaseResponse<String>>.
 */
typealias Http<T> = Observable<BaseResponse<T>>

/** The user id goes in the "userId" header. */
interface HttpApi {
    @GET("app/upgrade") fun getUpgradeInfo(): Http<UpgradeInfoBean>
    @GET("app/xieyi") fun getXieyi(@Query("type") type: Int): Http<String>
    @GET("app/contact") fun getLianxiwomen(): Http<String>
    @POST("user/login") fun login(@Query("phone") phone: String): Http<String>
    // isCare 1 follows and 0 unfollows, which is how requestCareUser sets it.
    @POST("user/care") fun careUser(@Query("userId") userId: String, @Query("isCare") isCare: Int): Http<Any?>
    /** type: -1 lives, 4 followed anchors' lives, 10 recommended, 13 in PK, 0 chat rooms, 7 radio rooms */
    @GET("room/list") fun roomList(@Query("type") type: Int, @Query("words") words: String?): Http<BasePageInfoBean<ZhiboRoomInfo>>
    @GET("room/info") fun zhiboRoomInfo(@Query("roomId") roomId: String): Http<ZhiboRoomInfo?>
    @POST("room/like") fun dianzan(@Query("roomId") roomId: String): Http<String?>
    @POST("room/msg") fun sendMsgChatRoom(@Query("roomId") roomId: String, @Query("content") content: String, @Query("type") type: Int): Http<Any?>
    @POST("room/apply") fun yonghuShenqingLianxian(@Query("roomId") roomId: String, @Query("isCare") isCare: Int?): Http<Any?>
    @POST("room/invite/answer") fun chuliLianmaiShenqing(@Query("roomId") roomId: String, @Query("status") status: Int): Http<Any?>
    @POST("room/camera/open") fun yonghuZjOpenSxt(@Query("roomId") roomId: String): Http<Any>
    @POST("room/camera/close") fun yonghuZjCloseSxt(@Query("roomId") roomId: String): Http<Any?>
    @POST("room/mic/open") fun yonghuZjOpenMkf(@Query("roomId") roomId: String): Http<Any>
    @GET("room/pk/persons") fun pkPersonList(@Query("roomId") roomId: String, @Query("side") side: Int): Http<BasePageInfoBean<PersonInfoBean>>
}
