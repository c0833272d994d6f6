package com.caldalia.app.data.models

import kotlinx.serialization.Serializable

/** One page of a listing; the server's paging fields beside the items are not read. */
@Serializable
data class PaginatedResponse<T>(
    val items: List<T>
)
