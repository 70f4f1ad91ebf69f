package hzy.app.networklibrary.base

import io.reactivex.observers.DisposableObserver

/**
 * Routes a SUCCESS reply to next. Any other code sends its msg to error, and a thrown failure
 * sends its message there, so subclasses handle a single error path.
 */
abstract class HttpObserver<T>(val mContext: BaseActivity) : DisposableObserver<BaseResponse<T>>() {

    abstract fun next(t: BaseResponse<T>)

    abstract fun error(errorInfo: String?)

    override fun onNext(t: BaseResponse<T>) = if (t.code == BaseResponse.SUCCESS) next(t) else error(t.msg)

    override fun onError(e: Throwable) = error(e.message)

    override fun onComplete() {}
}
