package q7

/**
 * Stand-in for the coroutine library's internal ring buffer: `a` holds the elements (its size a
 * power of two), `b` is the head and `c` the tail.
 */
class ArrayQueue<T> {
    var a = arrayOfNulls<Any>(16)
    var b = 0
    var c = 0
}
