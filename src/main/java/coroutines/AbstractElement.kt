/*
 * Base for a single context element: fold, lookup, removal and combining are delegated to Support
 * helpers with this element, and the results are cast to the caller's type.
 */
package coroutines

import support.Support

@Suppress("UNCHECKED_CAST") abstract class AbstractElement(override val key: Key<*>): Element {
	override fun <R: Any?> fold(
		initial: R,
		operation: (R, Element) -> R
	) = Support.foldElement(
		this,
		initial,
		operation
	) as R

	override fun <E: Element> get(key: Key<E>) = Support.getElement(
		this,
		key
	) as E?

	override fun minusKey(key: Key<*>): CoroutineContext = Support.minusElementKey(
		this,
		key
	)

	override operator fun plus(context: CoroutineContext): CoroutineContext = Support.plusContext(
		this,
		context
	)
}
