/*
 * A coroutine dispatcher base that keeps a use count with a shutdown hook, plus a ring-buffer
 * queue of dispatched tasks. dispatchUnconfined appends at the tail and grows the array as soon as
 * it fills. processUnconfinedEvent removes and runs one task from the head, so tasks run in the
 * order they were added. The queue is created lazily on the first dispatch, and nothing here
 * releases it.
 */
package n7

import kotlinx.coroutines.CoroutineDispatcher
import q7.ArrayQueue

abstract class EventLoop : CoroutineDispatcher() {
    var useCount = 0L
    var shared = false
    var unconfinedQueue: ArrayQueue<DispatchedTask<*>>? = null

    open fun shutdown() {}

    fun dispatchUnconfined(task: DispatchedTask<*>) {
        // Until this first dispatch creates the queue, processUnconfinedEvent returns false.
        val queue = this.unconfinedQueue ?: ArrayQueue<DispatchedTask<*>>().also { this.unconfinedQueue = it }
        val elements = queue.elements
        val tail = queue.tail
        // The slot at tail is always free here, because a full buffer is grown right after the
        // write that filled it.
        elements[tail] = task
        // Masking with size - 1 wraps the index, so the array size must stay a power of two.
        // Doubling keeps it one.
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head
        // Ring buffer is full: double its size and unwrap it from the head
        if (queue.tail == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = head)
            // Head-to-end is copied first, then 0 until head. With size 4 and head 2, the order
            // becomes 2,3,0,1.
            elements.copyInto(newElements, destinationOffset = size - head, endIndex = head)
            queue.elements = newElements
            queue.head = 0
            // With an old size of 4, the new array has 8 slots, the four tasks sit at 0 to 3, and
            // the next write goes to index 4.
            queue.tail = size
        }
    }

    fun processUnconfinedEvent(): Boolean {
        val queue = unconfinedQueue ?: return false
        val head = queue.head
        val tail = queue.tail
        var first: Any? = null
        if (head != tail) {
            val elements = queue.elements
            first = elements[head]
            // The slot is cleared so the array no longer refers to a task that has been taken.
            elements[head] = null
            // head moves before the task runs, so a task that throws is still removed from the
            // queue.
            queue.head = (head + 1) and (elements.size - 1)
        }
        // This runs at most one task per call. It returns false when there is no queue or it is
        // empty.
        val task = first as DispatchedTask<*>? ?: return false
        task.run()
        return true
    }

    // Unconfined uses are counted in the upper 32 bits
    fun decrementUseCount() {
        useCount -= (1L shl 32)
        // Shutdown happens only once the count drops to zero or below and a non-unconfined use was
        // recorded.
        if (useCount > 0) return
        if (shared) shutdown()
    }

    fun incrementUseCount(unconfined: Boolean) {
        // One unconfined use adds 4294967296 and one other use adds 1, so two unconfined uses and
        // three others give 8589934595.
        useCount += if (unconfined) (1L shl 32) else 1L
        // shared stays true once set; nothing here clears it.
        if (!unconfined) shared = true
    }
}
