package app.api

import com.caldalia.app.data.models.AllowedIpInfo
import com.caldalia.app.data.models.ApiKeyInfo
import com.caldalia.app.data.models.CreateKeyWithQrResult
import com.caldalia.app.data.models.MeResponse
import com.caldalia.app.data.models.NotificationInfo
import com.caldalia.app.data.models.PaginatedResponse
import com.caldalia.app.data.models.ServerStatus
import kotlinx.serialization.builtins.ListSerializer

/**
 * Kind 0 to 5 each select one fixed response type; any other kind, negative ones included, decodes
 * a paginated list of notifications.
 */
class ResponseParser(val client: ApiClient, val kind: Int) : (String) -> Any {
    override fun invoke(text: String): Any = when (kind) {
        0 -> client.jsonFormat.a(text, MeResponse.serializer()) as MeResponse
        1 -> client.jsonFormat.a(text, ListSerializer(AllowedIpInfo.serializer())) as List<*>
        2 -> client.jsonFormat.a(text, ListSerializer(ApiKeyInfo.serializer())) as List<*>
        3 -> client.jsonFormat.a(text, ServerStatus.serializer()) as ServerStatus
        4 -> client.jsonFormat.a(text, CreateKeyWithQrResult.serializer()) as CreateKeyWithQrResult
        5 -> client.jsonFormat.a(text, AllowedIpInfo.serializer()) as AllowedIpInfo
        else -> client.jsonFormat.a(text, PaginatedResponse.serializer(NotificationInfo.serializer())) as PaginatedResponse<*>
    }
}
