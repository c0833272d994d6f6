/*
 * Turns a response body into the model chosen by the integer kind, using the owning ApiClient's
 * jsonFormat so unknown keys are ignored. Callers cast the Any result back, so the kind they pass
 * and the type they cast to must agree.
 */
package app.api

import com.caldalia.app.data.models.AllowedIpInfo
import com.caldalia.app.data.models.ApiKeyInfo
import com.caldalia.app.data.models.CreateKeyWithQrResult
import com.caldalia.app.data.models.MeResponse
import com.caldalia.app.data.models.NotificationInfo
import com.caldalia.app.data.models.PaginatedResponse
import com.caldalia.app.data.models.ServerStatus
import kotlinx.serialization.builtins.ListSerializer

class ResponseParser(val client: ApiClient, val kind: Int) : (String) -> Any {
    /**
     * Kinds 0 to 5 map to fixed serializers; any other value, negatives included, decodes a
     * paginated NotificationInfo response.
     */
    override fun invoke(text: String): Any = when (kind) {
        0 -> client.jsonFormat.decodeFromString(MeResponse.serializer(), text) as MeResponse
        1 -> client.jsonFormat.decodeFromString(ListSerializer(AllowedIpInfo.serializer()), text) as List<*>
        2 -> client.jsonFormat.decodeFromString(ListSerializer(ApiKeyInfo.serializer()), text) as List<*>
        3 -> client.jsonFormat.decodeFromString(ServerStatus.serializer(), text) as ServerStatus
        4 -> client.jsonFormat.decodeFromString(CreateKeyWithQrResult.serializer(), text) as CreateKeyWithQrResult
        5 -> client.jsonFormat.decodeFromString(AllowedIpInfo.serializer(), text) as AllowedIpInfo
        else -> client.jsonFormat.decodeFromString(PaginatedResponse.serializer(NotificationInfo.serializer()), text) as PaginatedResponse<*>
    }
}
