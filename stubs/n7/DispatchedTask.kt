package n7

/** Stand-in for the coroutine library's internal dispatched task: a unit of work that the event loop runs. */
abstract class DispatchedTask<T> : Runnable
