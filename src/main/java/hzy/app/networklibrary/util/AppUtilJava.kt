/*
 * Reports JVM heap sizes; shr 20 truncates, so 3,000,000 bytes reads as 2.
 */
package hzy.app.networklibrary.util

/** In MB. */
object AppUtilJava {
    fun getTotalMemory() = Runtime.getRuntime().totalMemory() shr 20

    fun getFreeMemory() = Runtime.getRuntime().freeMemory() shr 20
}
