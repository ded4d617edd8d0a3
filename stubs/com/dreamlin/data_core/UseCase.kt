// Stand-in for the maker's data core: a result or its failure, and a call that runs off the main thread.
package com.dreamlin.data_core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A failed call: its HTTP status (0 for none) and message. */
class Failure(val code: Int, val message: String)

sealed class Either<out L, out R> {
    class Left<out L>(val value: L) : Either<L, Nothing>()
    class Right<out R>(val value: R) : Either<Nothing, R>()

    fun fold(onLeft: (L) -> Any, onRight: (R) -> Any): Any = when (this) {
        is Left -> onLeft(value)
        is Right -> onRight(value)
    }
}

abstract class UseCase<Type, Params> {
    abstract fun run(params: Params): Either<Failure, Type>

    /** Runs the call on the IO dispatcher and hands its result to onResult in scope. */
    operator fun invoke(params: Params, scope: CoroutineScope, onResult: (Either<Failure, Type>) -> Unit = {}) {
        scope.launch { onResult(withContext(Dispatchers.IO) { run(params) }) }
    }
}
