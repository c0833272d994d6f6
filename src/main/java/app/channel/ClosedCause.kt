/*
 * Closed channel state; instances with equal causes are equal, and a null cause hashes to zero.
 */
package app.channel

class ClosedCause(val cause: Throwable?) : ChannelState() {
    override fun equals(other: Any?): Boolean = other is ClosedCause && other.cause == cause
    override fun hashCode(): Int = cause.hashCode()
    override fun toString(): String = "Closed($cause)"
}
