/*
 * Consumer whose kind selects the behaviour. Kind 0 forwards to a listener that must be set, and
 * kind 1 turns a null result into RequestResult(-3) for a CallbackAdapter. Other kinds notify
 * every callback pending under the payload key.
 */
package camera

import app.tasks.CallbackAdapter
import requests.RequestResult
import requests.RequestWorker
import util.Consumer

@Suppress("UNCHECKED_CAST") class ListenerAdapter(@JvmField var payload: Any?, @JvmField val kind: Int): Consumer<Any?> {
	constructor(): this(
		null,
		0
	)

	override fun accept(t: Any?) {
		@Suppress("NAME_SHADOWING") var t = t

		when(kind) {
			0 -> (payload as Consumer<Any?>? ?: throw NullPointerException("Listener is not set.")).accept(t)
			1 -> {
				t = t as RequestResult?

				(payload as CallbackAdapter).onResult(t ?: RequestResult(-3))
			}
			else -> {
				t = t as RequestResult?

				val list = synchronized(RequestWorker.LOCK) {
					val pending = RequestWorker.PENDING_CALLBACKS
					// The list is removed under the lock but run outside it. When the key is
					// absent, nothing is notified.
					val callbacks = pending[payload as String] as ArrayList<*>? ?: return

					pending.remove(payload as String)
					callbacks
				}

				var i = 0

				while(i < list.size) {
					(list[i] as Consumer<Any?>).accept(t)
					i++
				}
			}
		}
	}
}
