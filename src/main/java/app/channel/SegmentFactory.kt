/*
 * Creates a segment after prev, reusing its channel, with zero pointers.
 */
package app.channel

class SegmentFactory {
    companion object {
        val CREATE_SEGMENT: (id: Long, prev: ChannelSegment) -> ChannelSegment = { id, prev ->
            ChannelSegment(id, prev, prev.channel!!, 0)
        }
    }
}
