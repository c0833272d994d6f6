package provider

import app.api.ApiClient

/** Gives the server client for the stored settings, or null while none is stored. */
typealias ClientProvider = suspend () -> ApiClient?
