package hzy.app.networklibrary.base

/**
 * Envelope of every HttpApi reply; HttpObserver accepts only code SUCCESS.
 */
class BaseResponse<T> {
    var code = 0
    var msg = ""
    var data: T? = null

    companion object {
        const val SUCCESS = 200
    }
}
