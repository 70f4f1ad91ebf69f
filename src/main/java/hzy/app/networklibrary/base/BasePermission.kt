package hzy.app.networklibrary.base

interface BasePermission {
    fun grantPermission(name: String)

    /** Denied, and the system may ask again. */
    fun deniedAskPermission(name: String)

    /** Denied for good: only the settings screen can grant it. */
    fun deniedNoAskPermission(name: String)
}
