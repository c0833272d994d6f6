/*
 * Stores one segment of a channel's cells in a single atomic array and resolves cells whose waiter
 * is cancelled. onCancellation switches a waiting cell to an interrupted state with a
 * compare-and-set and clears its element. cleanup then reports receiver slots to the channel and
 * tries to unlink the segment.
 */
package app.channel

import coroutines.SegmentWaiter
import coroutines.handleCoroutineException
import segment.Segment
import segment.callUndeliveredElement
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

/**
 * A segment of a channel's cells; each cell keeps its element at `index * 2`
 * and its state at `index * 2 + 1`.
 */
class ChannelSegment(id: Long, prev: ChannelSegment?, val channel: BufferedChannel?, pointers: Int) :
    Segment<ChannelSegment>(id, prev, pointers) {
    override val slotCount: Int get() = SEGMENT_SIZE
    /**
     * Element slots sit at even positions and state slots at odd ones; if SEGMENT_SIZE is 32, this
     * array holds 64 entries.
     */
    private val cells = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)

    /*
       Updates and cleans up the state of a cell when its waiter is cancelled.
    */
    override fun onCancellation(index: Int, context: CoroutineContext) {
        var index = index
        // Sender cancellations arrive offset by SEGMENT_SIZE; with a size of 32, index 35 means
        // the sender in cell 3, whose element is at 6 and state at 7.
        val isSender = index >= SEGMENT_SIZE
        /* Convert index into the cell index and extract the required slot */
        if (isSender) index -= SEGMENT_SIZE
        // Read before the state changes, since the element slot is cleared afterwards but is still
        // needed for onUndeliveredElement.
        val element = cells.get(index * 2)
        while (true) {
            val state = getState(index)
            if (state is SegmentWaiter || state is Waiter) {
                val newState = if (isSender) INTERRUPTED_SEND else INTERRUPTED_RCV
                // A failed compare-and-set means the state changed concurrently, so the loop
                // rereads it.
                if (casCell(index, state, newState)) {
                    /* Remove garbage */
                    setCell(index, null)
                    cleanup(index, !isSender)
                    if (isSender) {
                        channel!!.onUndeliveredElement?.let { callUndeliveredElement(it, element, null)?.let { handleCoroutineException(context, it) } }
                    }
                    return
                }
                continue
            }
            when (state) {
                // The cell is already interrupted, so the element is dropped without another
                // cleanup.
                INTERRUPTED_SEND, INTERRUPTED_RCV -> {
                    setCell(index, null)
                    if (isSender) {
                        channel!!.onUndeliveredElement?.let { callUndeliveredElement(it, element, null)?.let { handleCoroutineException(context, it) } }
                    }
                    return
                }
                // These states are transient, so the loop spins until they settle.
                BROKEN, RESUMING_BY_RCV -> continue
                INTERRUPTED, DONE_RCV -> return
                CHANNEL_CLOSED -> return
                else -> error("unexpected state: $state")
            }
        }
    }

    fun casCell(index: Int, expected: Any?, update: Any?): Boolean = cells.compareAndSet(index * 2 + 1, expected, update)

    fun getState(index: Int): Any? = cells.get(index * 2 + 1)

    fun cleanup(index: Int, isReceiver: Boolean) {
        // Receivers report the cell's global number, which is the segment id times SEGMENT_SIZE
        // plus the index.
        if (isReceiver) channel!!.onSlotCleaned(id * SEGMENT_SIZE + index)
        tryRemove()
    }

    /**
     * lazySet gives an ordered write that is not immediately visible, unlike the volatile set in
     * setStateValue.
     */
    fun setCell(index: Int, value: Any?) { cells.lazySet(index * 2, value) }
    
    fun setStateValue(index: Int, value: Any?) =  cells.set(index * 2 + 1, value)
}
