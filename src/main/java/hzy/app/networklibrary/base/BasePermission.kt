package hzy.app.networklibrary.base

/**
 * Result callbacks for ModuleUtil.requestPermissions, one per grant or denial outcome.
 */
interface BasePermission {
    fun grantPermission(name: String)

    fun deniedAskPermission(name: String)

    fun deniedNoAskPermission(name: String)
}
