package nav

/** What the destinations share beside the settings: the stored notifications. */
typealias NavActions = repository.NotificationRepository
