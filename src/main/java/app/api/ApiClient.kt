/*
 * Sends API requests to baseUrl over OkHttp and decodes their JSON replies. newRequest adds the
 * X-API-Key header to every request it builds. execute runs the call synchronously and either
 * throws HttpException carrying the status and body text, or hands the body string to a parser.
 * The typed endpoint methods pass a ResponseParser whose kind number picks the serializer, then
 * cast the Any result. executeWithoutBody checks only the status, as for deletion.
 */
package app.api

import com.caldalia.app.data.models.AddAllowedIpRequest
import com.caldalia.app.data.models.AllowedIpInfo
import com.caldalia.app.data.models.MeResponse
import com.caldalia.app.data.models.ServerStatus
import java.io.IOException
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class ApiClient(
    val baseUrl: String,
    val apiKey: String,
    val client: OkHttpClient,
) {
    /**
     * Unknown keys are ignored, so extra fields in server replies do not make decoding fail.
     */
    val jsonFormat: Json = Json { ignoreUnknownKeys = true }
    val jsonMediaType: MediaType = "application/json".toMediaType()
    val json: Json get() = jsonFormat
    val mediaType: MediaType get() = jsonMediaType

    fun newRequest(url: String): Request.Builder = Request.Builder().apply {
        url(url)
        header("X-API-Key", apiKey)
    }

    fun requestBuilder(url: String): Request.Builder = newRequest(url)

    /**
     * The response is closed by use on every path, including when parse throws; a failure's body
     * becomes the message, or an empty string when the body is null.
     */
    fun <T> execute(request: Request, parse: (String) -> T): T {
        // This blocks the calling thread, and network IOExceptions propagate to the caller
        // unchanged.
        val response = client.newCall(request).execute()
        val successful = response.code in 200..299
        return response.use {
            val body = it.body
            if (!successful) throw HttpException(it.code, body?.string().orEmpty())
            if (body == null) throw IOException("Empty response body")
            parse(body.string())
        }
    }

    fun executeWithoutBody(request: Request) {
        val response = client.newCall(request).execute()
        response.use {
            if (it.code !in 200..299) {
                throw HttpException(it.code, it.body?.string().orEmpty())
            }
        }
    }

    fun send(request: Request) = executeWithoutBody(request)

    /**
     * The reified type picks the serializer directly, without ResponseParser's kind numbers.
     */
    inline fun <reified T> callApi(request: Request): T = execute(request) { jsonFormat.decodeFromString<T>(it) }

    /**
     * Kind 0 decodes MeResponse in ResponseParser; the cast must match the kind or a
     * ClassCastException follows.
     */
    fun getMe(): MeResponse = execute(newRequest("$baseUrl/api/v1/me").build(), ResponseParser(this, 0)) as MeResponse

    /**
     * Kind 1 decodes a list of AllowedIpInfo, and the cast cannot check element types because
     * generics are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchAllowlist(): List<AllowedIpInfo> =
        execute(newRequest("$baseUrl/api/v1/allowlist").build(), ResponseParser(this, 1)) as List<AllowedIpInfo>

    fun fetchServerStatus(): ServerStatus =
        execute(newRequest("$baseUrl/api/v1/status").build(), ResponseParser(this, 3)) as ServerStatus

    fun addAllowedIp(ip: String, description: String): AllowedIpInfo {
        // The POST goes to the same path that fetchAllowlist reads, and kind 5 decodes the single
        // created entry.
        val body = jsonFormat.encodeToString(AddAllowedIpRequest.serializer(), AddAllowedIpRequest(ip, description))
        val request = newRequest("$baseUrl/api/v1/allowlist").post(body.toRequestBody(jsonMediaType)).build()
        return execute(request, ResponseParser(this, 5)) as AllowedIpInfo
    }

    /**
     * The id goes into the path as given, and only the status is checked.
     */
    fun deleteAllowedIp(id: String) = send(newRequest("$baseUrl/api/v1/allowlist/$id").delete().build())

    companion object {
        // lazy creates one OkHttpClient on first access, and defaultClient returns that same
        // instance every time.
        val sharedInstance by lazy { OkHttpClient() }
        val defaultClient: OkHttpClient get() = sharedInstance
    }
}
