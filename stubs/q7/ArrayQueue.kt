package q7

/** Stand-in for the coroutine library's internal ring buffer, whose size is a power of two. */
class ArrayQueue<T> {
    var elements = arrayOfNulls<Any>(16)
    var head = 0
    var tail = 0
}
