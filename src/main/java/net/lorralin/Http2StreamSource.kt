/*
 * Reads one HTTP/2 stream's received data out of readBuffer, looping under the stream's lock until
 * bytes arrive, the stream finishes or an error is recorded. Delivered and discarded bytes are
 * credited to connection flow control, and stream window updates are queued once enough bytes go
 * unacknowledged.
 */
package net.lorralin

import okio.Buffer
import okio.Source
import okio.Timeout
import java.io.EOFException
import java.io.IOException

internal class Http2StreamSource(
  val stream: Http2Stream,
  val maxByteCount: Long,
  var finished: Boolean,
) : Source {
  val receiveBuffer = Buffer()
  val readBuffer = Buffer()
  var closed = false

  override fun read(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0) { "byteCount < 0: $byteCount" }

    while (true) {
      var errorException: IOException? = null
      var tryAgain = false
      var bytesRead = -1L

      synchronized(stream) {
        stream.readTimeout.enter()
        try {
          // Errors are ignored once finished, and bytes already buffered are still returned before
          // a recorded error is thrown.
          if (stream.errorCode != null && !finished) {
            errorException = stream.errorException ?: StreamResetException(stream.errorCode!!)
          }
          if (closed) {
            throw IOException("stream closed")
          }

          if (readBuffer.size > 0L) {
            bytesRead = readBuffer.read(sink, minOf(byteCount, readBuffer.size))
            stream.readBytesTotal += bytesRead

            val unacknowledgedBytesRead = stream.readBytesTotal - stream.readBytesAcknowledged
            val ex = errorException
            // Example: with the default 65535 window the threshold is 65535 / 2 = 32767, so an
            // update is queued once 32767 or more bytes are unacknowledged.
            if (ex == null && unacknowledgedBytesRead >= stream.connection.okHttpSettings.getInitialWindowSize() / 2) {
              stream.connection.writeWindowUpdateLater(stream.id, unacknowledgedBytesRead)
              stream.readBytesAcknowledged = stream.readBytesTotal
            }
          } else if (!finished && errorException == null) {
            // After waitForIo returns, the loop takes the lock again and rechecks every condition.
            stream.waitForIo()
            tryAgain = true
          }
        } finally {
          stream.readTimeout.exitAndThrowIfTimedOut()
        }
      }

      if (tryAgain) {
        continue
      }
      if (bytesRead != -1L) {
        // Delivered bytes are credited back to the connection's window outside the stream lock.
        stream.connection.updateConnectionFlowControl(bytesRead)
        return bytesRead
      }

      val ex = errorException
      if (ex != null) {
        throw ex
      }
      // Reached only when finished with an empty buffer and no error, meaning end of stream.
      return -1L
    }
  }

  override fun timeout(): Timeout = stream.readTimeout

  @Throws(EOFException::class)
  override fun close() {
    val bytesDiscarded: Long
    synchronized(stream) {
      closed = true
      // Unread bytes are dropped but still credited to the connection window outside the lock.
      bytesDiscarded = readBuffer.size
      readBuffer.skip(bytesDiscarded)
      (stream as Object).notifyAll()
    }
    if (bytesDiscarded > 0L) {
      stream.connection.updateConnectionFlowControl(bytesDiscarded)
    }
    stream.cleanUpIfNeeded()
  }
}
