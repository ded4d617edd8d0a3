/*
 * Runs block after ms milliseconds in scope. Cancelling the scope during the delay drops the
 * block.
 */
package t6

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object Delay {
    fun launch(scope: CoroutineScope, ms: Long, block: () -> Unit) = scope.launch {
        delay(ms)
        block()
    }
}
