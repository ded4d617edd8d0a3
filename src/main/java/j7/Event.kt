/*
 * Records an event code only as a debug log line.
 */
package j7

object Event {
    fun report(code: String) = x6.Logger.d("事件 $code")
}
