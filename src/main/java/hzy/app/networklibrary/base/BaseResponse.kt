package hzy.app.networklibrary.base

class BaseResponse<T> {
    var code: Int = 0
    var msg: String = ""
    var data: T? = null

    companion object {
        /** The code the server sends with a successful answer. */
        const val SUCCESS = 200
    }
}
