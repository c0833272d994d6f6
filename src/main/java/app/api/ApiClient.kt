package app.api

import A.f_2
import java.io.IOException
import n2.j_2
import q2.C_2
import q2.D_2
import q2.G_2
import r.W
import app.http.internal.i_2

class ApiClient(
    val baseUrl: String,
    val apiKey: String,
    val client: G_2,
) {
    val jsonFormat: j_2 = S1.a_2.E(X1.l_2(8))
    val jsonMediaType: D_2 = C_2.a("application/json")

    /**
     * Every request built here carries the API key header; the builder is returned unbuilt, so
     * callers still set the rest.
     */
    fun newRequest(url: String): f_2 = f_2(5).apply {
        q(url)
        i("X-API-Key", apiKey)
    }

    /**
     * A status outside 200..299 throws with the body text, or empty text if there is no body. The
     * response is closed on every path.
     */
    fun <T> execute(request: W, parse: (String) -> T): T {
        val response = i_2(client, request, false).e()
        val successful = response.P in 200..299
        return response.use {
            val body = it.S
            if (!successful) throw HttpException(it.P, body?.u().orEmpty())
            if (body == null) throw IOException("Empty response body")
            parse(body.u())
        }
    }

    fun executeWithoutBody(request: W) {
        val response = i_2(client, request, false).e()
        response.use {
            if (it.P !in 200..299) {
                throw HttpException(it.P, it.S?.u().orEmpty())
            }
        }
    }

    companion object {
        val sharedInstance by lazy(C1.a_2(6))
    }
}
