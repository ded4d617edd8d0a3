package t6

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object b_2 {
    fun a(scope: CoroutineScope, ms: Long, block: () -> Unit) = scope.launch {
        delay(ms)
        block()
    }
}
