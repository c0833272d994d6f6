/*
 * Names the notification repository, through NavActions, as the notification list's view model
 * takes it.
 */
package store

typealias AppStore = nav.NavActions
