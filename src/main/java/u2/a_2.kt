/*
 * Checks the call's flags under the call's lock, gets a codec from call.T, and records the
 * resulting d_2 on the call before it proceeds down the chain.
 */
package u2

import java.io.IOException
import q2.B_2
import q2.N_2

/** Opens a connection to the target server and proceeds to the next interceptor. */
object a_2 : B_2 {
  @Throws(IOException::class)
  override fun a(chain: v2.g_2): N_2 {
    val call = chain.a
    synchronized(call) {
      check(call.Z) { "released" }
      check(!call.Y) { "Check failed." }
      check(!call.X) { "Check failed." }
    }
    val finder = call.T!!
    val client = call.x
    val codec = try {
      // The last argument is true for any request method other than GET.
      finder.a(chain.f, chain.g, chain.h, client.k0, client.R, chain.e.c != "GET").j(client, chain)
    } catch (e: p_2) {
      finder.c(e.y)
      throw e
    } catch (e: IOException) {
      finder.c(e)
      throw p_2(e)
    }
    val exchange = d_2(call, finder, codec)
    call.W = exchange
    call.b0 = exchange
    synchronized(call) {
      call.X = true
      call.Y = true
    }
    // If a0 was set meanwhile, the exchange stays stored on the call but the chain stops.
    if (call.a0) throw IOException("Canceled")
    return v2.g_2.a(chain, 0, exchange, null, 61).b(chain.e)
  }
}
