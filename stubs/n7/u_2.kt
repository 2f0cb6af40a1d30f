package n7

import kotlinx.coroutines.CoroutineDispatcher

/** Stand-in for the coroutine library's internal dispatcher base that the event loop m0_2 extends. */
abstract class u_2 : CoroutineDispatcher()
