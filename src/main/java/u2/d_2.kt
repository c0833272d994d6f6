/*
 * Holds one exchange for a call (a), its finder (b) and codec (c), with e fixed as c.h() at
 * construction. IOExceptions from reading response headers or bodies are routed through e(), which
 * sets d, reports to the finder and updates the connection's j, l and n under that connection's
 * lock. a() records any failure the same way before passing completion on to the call's h.
 */
package u2

import java.io.IOException
import java.net.SocketException
import q2.M_2
import q2.N_2
import q2.O_2
import net.lorralin.L_2

class d_2(
  call: i_2,
  finder: e_2,
  val c: v2.e_2,
) {
  var d = false
  val a: i_2 = call
  val b: e_2 = finder
  val e: m_2 = c.h()

  fun a(
    responseDone: Boolean,
    requestDone: Boolean,
    exception: IOException?,
  ): IOException? {
    // The failure is recorded on the connection before the call is told the exchange ended.
    if (exception != null) e(exception)

    return a.h(this, requestDone, responseDone, exception)
  }

  @Throws(SocketException::class)
  fun b(): l_2 {
    // V is checked and then set, so a second use of b on the same call fails.
    check(!a.V) { "Check failed." }
    a.V = true
    a.Q.j()

    val connection = c.h()
    // The !! calls throw if the connection lacks a socket, source or sink.
    val socket = connection.d!!
    val source = connection.h!!
    val sink = connection.i!!

    // The socket is handed over to the caller, so it must not time out on reads.
    socket.soTimeout = 0

    connection.k()
    return l_2(source, sink, this)
  }

  @Throws(IOException::class)
  fun c(response: N_2): O_2 {
    try {
      val contentType = N_2.e("Content-Type", response)
      val contentLength = c.e(response)
      val rawSource = c.a(response)
      val source = c_2(this, rawSource, contentLength)
      return O_2(contentType, contentLength, E2.b_2.c(source), 1)
    } catch (exception: IOException) {
      e(exception)
      throw exception
    }
  }

  @Throws(IOException::class)
  fun d(expectContinue: Boolean): M_2? {
    try {
      // A non-null M_2 gets this exchange in m, and null passes through unchanged.
      return c.g(expectContinue)?.apply { m = this@d_2 }
    } catch (exception: IOException) {
      e(exception)
      throw exception
    }
  }

  fun e(exception: IOException) {
    d = true
    b.c(exception)

    val connection = c.h()
    synchronized(connection) {
      if (exception is L_2) {
        // Stream resets: code 8 is tolerated once, code 9 is ignored when the call was canceled.
        if (exception.x == 8) {
          connection.n++
          if (connection.n > 1) {
            connection.j = true
            connection.l++
          }
        } else if (exception.x != 9 || !a.a0) {
          connection.j = true
          connection.l++
        }
      } else if (connection.g == null || exception is x2.a_2) {
        connection.j = true

        // A connection that never succeeded marks its route as failed.
        if (connection.m == 0) {
          m_2.d(a.x, connection.b, exception)
          connection.l++
        }
      }
    }
  }
}
