/*
 * Context with no elements: lookups give null, fold returns its initial value unchanged, and plus
 * returns the other context, so it acts as the identity when combining.
 */
package coroutines

import java.io.Serializable

object EmptyContext: CoroutineContext, Serializable {
	override fun hashCode() = 0

	override fun <R: Any?> fold(
		initial: R,
		operation: (R, Element) -> R
	) = initial

	override fun <E: Element> get(key: Key<E>): E? = null

	override fun minusKey(key: Key<*>): CoroutineContext = this

	override fun plus(context: CoroutineContext) = context

	override fun toString() = "EmptyCoroutineContext"
}
