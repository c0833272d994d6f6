/*
 * Builds the server setup screen and the helpers used to connect. SetupScreen remembers the URL,
 * key, error text, loading and scanning flags and a ConfigManager, then hands these holders to
 * SetupContent. Connect requests pass through a local function that adds the coroutine scope and
 * the other holders before calling SetupVerification, and scan results go to SetupScanEvaluator.
 * fetchMeAndVerify loads the account, reports its admin status and then runs the connect and
 * finish callbacks in that order. describeError turns failures into user-facing text, and
 * normalizeServerUrl tidies an entered address.
 */
@file:JvmName("SetupScreenKt")

package app.ui.screens

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

import app.api.ApiClient
import app.api.HttpException as ApiException
import app.settings.ConfigManager

import com.caldalia.app.data.models.MeResponse

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import kotlinx.serialization.json.Json

/**
 * This instance is shared and is used by describeError. ignoreUnknownKeys lets error bodies carry
 * fields that SetupErrorPayload lacks, and isLenient accepts relaxed JSON such as unquoted
 * strings.
 */
@JvmField
val json = Json { ignoreUnknownKeys = true; isLenient = true }

@Composable
fun SetupScreen(onConnect: () -> Unit = {}) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The manager is created once per composition of this screen from the current context.
    val configManager = remember { ConfigManager(context) }
    val serverUrl = remember { mutableStateOf("") }
    val apiKey = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val isLoading = remember { mutableStateOf(false) }
    val isScanning = remember { mutableStateOf(false) }

    // This closes over the screen's remembered holders, so SetupContent only needs to supply the
    // URL and key.
    fun verifyAndConnect(url: String, key: String) {
        SetupVerification.verifyAndConnect(
            scope,
            error,
            isLoading,
            configManager,
            context,
            onConnect,
            url,
            key
        )
    }

    val scanLauncher = SetupLaunchers.scanLauncher { str ->
        SetupScanEvaluator.evaluate(
            str,
            isScanning,
            error
        )
    }

    Scaffold(
        topBar = { SetupScreenLambdas.setupTopBar() }
    ) { innerPadding ->
        SetupContent(
            onConnect = { url, key -> verifyAndConnect(url, key) },
            context = context,
            scanLauncher = scanLauncher,
            scanning = isScanning,
            urlState = serverUrl,
            keyState = apiKey,
            errorState = error,
            loading = isLoading
        ).invoke(innerPadding)
    }
}

/**
 * Because the parameter is declared with `in Boolean`, the function accepts a
 * MutableState<Boolean> or a holder of any supertype, such as MutableState<Any?>.
 */
fun setBooleanState(state: MutableState<in Boolean>, value: Boolean) {
    state.value = value
}

// Loads the account for the entered key, reports its role, then saves the connection.
suspend fun fetchMeAndVerify(
    client: ApiClient,
    serverUrl: String,
    apiKey: String,
    onRoleFetched: suspend (Boolean, String?) -> Unit,
    onConnect: suspend (String, String) -> Unit,
    onFinished: () -> Unit
): MeResponse {
    // If getMe throws, the exception propagates and neither onConnect nor onFinished runs, so no
    // connection is saved.
    val me = client.getMe()
    // The user counts as admin if the flag is set or the role is exactly "admin". The comparison
    // is case-sensitive, so "Admin" alone is not enough.
    val isAdmin = me.isAdmin || me.role == "admin"
    onRoleFetched(isAdmin, me.name)
    
    onConnect(serverUrl, apiKey)
    // This runs only after onConnect has returned.
    onFinished()
    return me
}

// Turns a failed connection attempt into a message for the user.
fun describeError(e: Exception): String {
    // The IOException subclasses are matched before IOException itself; moving that branch up
    // would hide the more specific messages.
    return when (e) {
        is ApiException -> {
            val rawBody = e.errorBody.trim()
            // Plain text longer than 200 characters is cut, so a 250-character body shows its
            // first 200 characters followed by "...".
            val parsedMessage = when {
                rawBody.isEmpty() -> null
                // A body starting with "<" looks like an HTML page, so it gives no message rather
                // than showing markup.
                rawBody.startsWith("<") -> null
                rawBody.startsWith("{") && rawBody.endsWith("}") -> {
                    try {
                        // The error field is preferred over message. A malformed body yields null
                        // instead of showing raw text.
                        val payload = json.decodeFromString(SetupErrorPayload.serializer(), rawBody)
                        when {
                            !payload.error.isNullOrBlank() -> payload.error
                            !payload.message.isNullOrBlank() -> payload.message
                            else -> null
                        }
                    } catch (ignored: Exception) {
                        null
                    }
                }
                else -> rawBody.take(200) + if (rawBody.length > 200) "..." else ""
            }
            // For example, a 401 with body {"error":"bad key"} gives "HTTP 401 Unauthorized: bad
            // key", and a 500 with an empty body gives "HTTP 500 error".
            when (e.statusCode) {
                401 -> if (!parsedMessage.isNullOrBlank()) "HTTP 401 Unauthorized: $parsedMessage" else "HTTP 401 Unauthorized (Invalid API key)"
                403 -> if (!parsedMessage.isNullOrBlank()) "HTTP 403 Forbidden: $parsedMessage" else "HTTP 403 Forbidden"
                404 -> if (!parsedMessage.isNullOrBlank()) "HTTP 404 Not Found: $parsedMessage" else "HTTP 404 Not Found: Check server URL"
                else -> {
                    if (!parsedMessage.isNullOrBlank()) {
                        "HTTP ${e.statusCode}: $parsedMessage"
                    } else {
                        "HTTP ${e.statusCode} error"
                    }
                }
            }
        }
        is UnknownHostException -> "Network error: Unable to resolve host (${e.message ?: "unknown"})"
        is ConnectException -> "Network error: Connection refused"
        is SocketTimeoutException -> "Network error: Connection timed out"
        is SSLException -> "Network error: SSL/TLS handshake failed (${e.message ?: "untrusted or invalid certificate"})"
        is IOException -> "Network connection error: ${e.message ?: "Failed to connect"}"
        else -> e.message ?: "Failed to connect to server"
    }
}

fun normalizeServerUrl(url: String): String {
    val trimmed = url.trim().trimEnd('/')
    return if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
        trimmed
    } else {
        "https://$trimmed"
    }
}
