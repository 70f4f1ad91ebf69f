package hzy.app.networklibrary.base

interface BasePermission {
    fun grantPermission(name: String)

    /** Denied; the system may ask again. */
    fun deniedAskPermission(name: String)

    fun deniedNoAskPermission(name: String)
}
