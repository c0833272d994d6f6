package viewmodels

/** The notification list's view model, as the main route names it. */
typealias MainViewModel = app.keys.NotificationListViewModel
