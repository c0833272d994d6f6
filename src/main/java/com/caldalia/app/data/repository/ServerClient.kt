package com.caldalia.app.data.repository

/** The server calls and their error, under the names the view models use. */
typealias ServerClient = app.api.ApiClient

typealias ServerApiException = app.api.HttpException
