package viewmodels

/** The settings route's view model: the server status of the settings screen. */
typealias SettingsViewModel = app.keys.ServerStatusViewModel
