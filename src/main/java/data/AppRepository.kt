/*
 * Rebuilds the server client from the stored settings, or gives null while the URL or key is
 * missing.
 */
package data

import app.api.ApiClient
import core.collectRepo

typealias AppRepository = settings.AppComponents

suspend fun reload(repository: AppRepository): ApiClient? = collectRepo(repository)
