package n7

import q7.ArrayQueue

abstract class m0_2 : u_2() {
    var j = 0L
    var k = false
    var l: ArrayQueue<h0_2<*>>? = null

    open fun shutdown() {}

    fun L(task: h0_2<*>) {
        val queue = this.l ?: ArrayQueue<h0_2<*>>().also { this.l = it }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        // Masking with size - 1 wraps the index, so the array size must stay a power of two.
        // Doubling keeps it one.
        queue.c = (tail + 1) and (elements.size - 1)
        val head = queue.b
        // Ring buffer is full: double its size and unwrap it from the head
        if (queue.c == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = head)
            val current = queue.a
            val currentHead = queue.b
            // Head-to-end is copied first, then 0 until head. With size 4 and head 2, the order
            // becomes 2,3,0,1.
            current.copyInto(newElements, destinationOffset = current.size - currentHead, endIndex = currentHead)
            queue.a = newElements
            queue.b = 0
            queue.c = size
        }
    }

    fun N(): Boolean {
        val queue = l ?: return false
        val head = queue.b
        val tail = queue.c
        var first: Any? = null
        if (head != tail) {
            val elements = queue.a
            first = elements[head]
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
        }
        // This runs at most one task per call. It returns false when there is no queue or it is
        // empty.
        val task = first as h0_2<*>? ?: return false
        task.run()
        return true
    }

    // Unconfined uses are counted in the upper 32 bits
    fun K() {
        j -= (1L shl 32)
        // Shutdown happens only once the count drops to zero or below and a non-unconfined use was
        // recorded.
        if (j > 0) return
        if (k) shutdown()
    }

    fun M(unconfined: Boolean) {
        j += if (unconfined) (1L shl 32) else 1L
        if (!unconfined) k = true
    }
}
