/*
 * Receives elements from a BufferedChannel one at a time by claiming cells through the channel's
 * shared receiver counter. receive first tries each claimed cell without a waiter. When the cell
 * has nothing yet, it suspends through suspendReceive, which retries the same cell with this
 * object as the waiter. If that cell is closed, suspendReceive keeps claiming new cells until it
 * gets an element, parks, or sees the channel closed. The outcome is left in state, and next must
 * follow each successful receive to take it.
 */
package app.channel

import coroutines.ReusableContinuation
import coroutines.SegmentWaiter
import coroutines.getOrCreateContinuation
import coroutines.handleCoroutineException
import segment.Segment
import segment.callUndeliveredElement
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Iterates over a [BufferedChannel]: [receive] waits for the next element and [next] returns it.
 */
class ChannelReceiver(private val channel: BufferedChannel) : SegmentWaiter {
    /**
     * Holds UNDEFINED, CHANNEL_CLOSED, or the last received element waiting to be taken by next.
     */
    private var state: Any? = UNDEFINED
    /**
     * Set by suspendReceive and cleared before it resumes the waiter; while it is set,
     * segmentCancelled forwards to it.
     */
    private var continuation: ReusableContinuation<Boolean>? = null

    suspend fun receive(): Boolean {
        var segment = BufferedChannel.RECEIVE_SEGMENT.get(channel) as ChannelSegment
        var seg = segment
        var index = 0
        var counter = 0L
        var rawResult: Any? = null
        while (true) {
            if (channel.isClosedForReceive(BufferedChannel.STATE.get(channel), true)) {
                state = CHANNEL_CLOSED
                val t = channel.closeCause()
                if (t != null) throw t
                return false
            }
            // Each attempt claims a fresh cell number; if SEGMENT_SIZE is 32, counter 70 maps to
            // segment id 2 and cell 6.
            counter = BufferedChannel.RECEIVERS.getAndIncrement(channel)
            val id = counter / SEGMENT_SIZE
            index = (counter % SEGMENT_SIZE).toInt()
            // When the segment cannot be found, the loop starts over and claims another counter.
            seg = if (segment.id != id) channel.findReceiveSegment(id, segment) ?: continue else segment
            rawResult = channel.tryReceiveCell(seg, index, counter, null)
            // With a null waiter the cell is not expected to report SUSPEND, so that result
            // throws.
            if (rawResult === SUSPEND) throw IllegalStateException("unreachable")
            if (rawResult !== CLOSED_RESULT) break
            // A closed cell is skipped; below the buffer end, earlier segments are cleaned before
            // retrying from the found segment.
            if (counter < channel.bufferEnd()) seg.cleanPrev()
            segment = seg
        }
        // SUSPEND_NO_WAITER means the cell had no element yet, so the same cell is retried with a
        // waiter.
        if (rawResult === SUSPEND_NO_WAITER) return suspendReceive(seg, index, counter)
        // Otherwise rawResult is the element, kept in state for next.
        seg.cleanPrev()
        state = rawResult
        return true
    }

    /**
     * Suspends until the claimed cell or a later one yields an element or the channel closes, then
     * resumes with true, with false, or with the close cause.
     */
    private suspend fun suspendReceive(segment: ChannelSegment, index: Int, counter: Long): Boolean =
        suspendCoroutineUninterceptedOrReturn { uCont ->
            val cont = getOrCreateContinuation(uCont.intercepted())
            try {
                // Stored before the cell sees this waiter, so a cancellation forwarded through
                // segmentCancelled can reach it.
                continuation = cont
                val rawResult = channel.tryReceiveCell(segment, index, counter, this)
                if (rawResult === SUSPEND) {
                    // SUSPEND means the waiter now sits in the cell, so the continuation is given
                    // that segment and cell and stays suspended.
                    segmentCancelled(segment, index)
                } else {
                    val onUndelivered = channel.onUndeliveredElement
                    val context = cont.context
                    if (rawResult === CLOSED_RESULT) {
                        if (counter < channel.bufferEnd()) segment.cleanPrev()
                        // Same claiming loop as receive, but the waiter is passed, so SUSPEND
                        // parks the coroutine instead of throwing.
                        run retry@{
                            var current = BufferedChannel.RECEIVE_SEGMENT.get(channel) as ChannelSegment
                            var seg = current
                            var nextIndex = 0
                            var next: Any? = null
                            while (true) {
                                if (channel.isClosedForReceive(BufferedChannel.STATE.get(channel), true)) {
                                    // On close, the stored continuation is cleared and resumed
                                    // with false, or with the close cause as a failure.
                                    val waiting = continuation!!
                                    continuation = null
                                    state = CHANNEL_CLOSED
                                    val t = channel.closeCause()
                                    if (t == null) {
                                        waiting.resumeWith(Result.success(false))
                                    } else {
                                        waiting.resumeWith(Result.failure(t))
                                    }
                                    return@retry
                                }
                                val nextCounter = BufferedChannel.RECEIVERS.getAndIncrement(channel)
                                val id = nextCounter / SEGMENT_SIZE
                                nextIndex = (nextCounter % SEGMENT_SIZE).toInt()
                                seg = if (current.id != id) channel.findReceiveSegment(id, current) ?: continue else current
                                next = channel.tryReceiveCell(seg, nextIndex, nextCounter, this)
                                if (next === SUSPEND) {
                                    segmentCancelled(seg, nextIndex)
                                    return@retry
                                }
                                if (next !== CLOSED_RESULT) break
                                if (nextCounter < channel.bufferEnd()) seg.cleanPrev()
                                current = seg
                            }
                            // With a waiter passed, the cell is not expected to report
                            // SUSPEND_NO_WAITER, so that result throws.
                            if (next === SUSPEND_NO_WAITER) throw IllegalStateException("unexpected")
                            seg.cleanPrev()
                            state = next
                            continuation = null
                            val element = next
                            // If resuming is cancelled, this handler gives the element to
                            // onUndeliveredElement and reports any exception through
                            // handleCoroutineException.
                            val handler: ((Throwable) -> Unit)? = if (onUndelivered != null) {
                                { _: Throwable ->
                                    callUndeliveredElement(onUndelivered, element, null)?.let { handleCoroutineException(context, it) }
                                }
                            } else null
                            cont.resume(true, handler)
                        }
                    } else {
                        segment.cleanPrev()
                        state = rawResult
                        continuation = null
                        val handler: ((Throwable) -> Unit)? = if (onUndelivered != null) {
                            { _: Throwable ->
                                callUndeliveredElement(onUndelivered, rawResult, null)?.let { handleCoroutineException(context, it) }
                            }
                        } else null
                        cont.resume(true, handler)
                    }
                }
            } catch (e: Throwable) {
                // On any throw, the continuation's claim is released before rethrowing.
                cont.releaseClaimed()
                throw e
            }
            // Its result is returned as the suspension outcome, whether the coroutine was resumed
            // above or remains parked.
            cont.getResult()
        }

    /**
     * Returns the element stored by the last successful receive and resets state, so each element
     * is returned once. Calling it without a receive fails, and after a close it throws the
     * channel's closed exception.
     */
    fun next(): Any? {
        /* receive() has to be called before next() can be used */
        val localState = state
        if (localState === UNDEFINED) error("`hasNext()` has not been invoked")
        state = UNDEFINED
        if (localState === CHANNEL_CLOSED) {
            throw channel.closedException()
        }
        return localState
    }

    /**
     * Forwards to the stored continuation and does nothing when none is held.
     */
    override fun segmentCancelled(segment: Segment<*>, index: Int) {
        continuation?.let { continuation ->
            continuation.segmentCancelled(segment, index)
        }
    }
}
