package hzy.app.networklibrary.util

/** This process's memory, in MB. */
object AppUtilJava {
    fun getTotalMemory(): Long = Runtime.getRuntime().totalMemory() shr 20

    fun getFreeMemory(): Long = Runtime.getRuntime().freeMemory() shr 20
}
