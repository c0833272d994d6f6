package network

/** The server client under the name the keys view model imports. */
typealias ApiClient = app.api.ApiClient
