package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend; the logged-in user goes in the "userId" header (BaseRequestUtil). */
interface HttpApi {
    @GET("app/upgrade") fun getUpgradeInfo(): Observable<BaseResponse<UpgradeInfoBean>>
    @GET("app/xieyi") fun getXieyi(@Query("type") type: Int): Observable<BaseResponse<String>>
    @GET("app/contact") fun getLianxiwomen(): Observable<BaseResponse<String>>
    /** Answers the user id. */
    @POST("user/login") fun login(@Query("phone") phone: String): Observable<BaseResponse<String>>
    @POST("user/care") fun careUser(@Query("userId") userId: String, @Query("isCare") isCare: Int): Observable<BaseResponse<Any?>>
    /** type: -1 lives, 4 followed anchors' lives, 10 recommended lives, 13 lives in PK, 0 chat rooms, 7 radio rooms */
    @GET("room/list") fun roomList(@Query("type") type: Int): Observable<BaseResponse<BasePageInfoBean<ZhiboRoomInfo>>>
    @GET("room/search") fun searchRoom(@Query("words") words: String): Observable<BaseResponse<BasePageInfoBean<ZhiboRoomInfo>>>
    @GET("room/info") fun zhiboRoomInfo(@Query("roomId") roomId: String): Observable<BaseResponse<ZhiboRoomInfo?>>
    /** Answers the new like total. */
    @POST("room/like") fun dianzan(@Query("roomId") roomId: String): Observable<BaseResponse<String?>>
    @POST("room/msg") fun sendMsgChatRoom(@Query("roomId") roomId: String, @Query("content") content: String, @Query("type") type: Int): Observable<BaseResponse<Any?>>
    @POST("room/apply") fun yonghuShenqingLianxian(@Query("roomId") roomId: String, @Query("isCare") isCare: Int?): Observable<BaseResponse<Any?>>
    /** status: 1 accepts the anchor's invitation, 0 refuses it */
    @POST("room/invite/answer") fun chuliLianmaiShenqing(@Query("roomId") roomId: String, @Query("status") status: Int): Observable<BaseResponse<Any?>>
    @POST("room/camera/open") fun yonghuZjOpenSxt(@Query("roomId") roomId: String): Observable<BaseResponse<Any>>
    @POST("room/camera/close") fun yonghuZjCloseSxt(@Query("roomId") roomId: String): Observable<BaseResponse<Any?>>
    @POST("room/mic/open") fun yonghuZjOpenMkf(@Query("roomId") roomId: String): Observable<BaseResponse<Any>>
    /** side: 1 left, 2 right */
    @GET("room/pk/persons") fun pkPersonList(@Query("roomId") roomId: String, @Query("side") side: Int): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>
}
