/*
 * Stores a context as a left-leaning chain: each node holds one element, and left holds the rest,
 * ending in a context that is not combined. get walks left until it finds a match, fold visits the
 * leftmost element first, and plus folds the other context into this one through FoldOperation(1).
 */
package coroutines

import java.io.Serializable

class CombinedContext(@JvmField val element: Element, @JvmField val left: CoroutineContext): CoroutineContext, Serializable {
	/** Equal when both hold as many elements and every element of this one is found in the other. */
	override fun equals(other: Any?): Boolean {
		if(this === other) {
			return true
		}

		if(other !is CombinedContext) {
			return false
		}
		// Counting starts at 2, for this node's element plus the tail end, and adds one per nested
		// node. A node whose left is another node wrapping one element counts 3.
		var size = 2
		var currentContext: CombinedContext = other

		while(true) {
			currentContext = currentContext.left as? CombinedContext ?: break
			size++
		}
		var i = 2
		currentContext = this

		while(true) {
			currentContext = currentContext.left as? CombinedContext ?: break
			i++
		}

		if(i != size) {
			return false
		}
		currentContext = this

		while(true) {
			val element = currentContext.element

			if(other[element.key] != element) {
				return false
			}
			val left = currentContext.left

			// The last left is treated as a single Element and checked by key like the others.
			if(left !is CombinedContext) {
				left as Element

				return other[left.key] == left
			}
			currentContext = left
		}
	}

	override fun hashCode() = left.hashCode() + element.hashCode()

	override fun <R: Any?> fold(
		initial: R,
		operation: (R, Element) -> R
	) = operation(
		left.fold(
			initial,
			operation
		),
		element
	)

	override fun <E: Element> get(key: Key<E>): E? {
		var current = this

		while(true) {
			val element = current.element[key]

			if(element != null) {
				return element
			}

			when(val left = current.left) {
				is CombinedContext -> current = left
				else -> return left[key]
			}
		}
	}

	/**
	 * If this node's element matches, the whole tail is returned. Otherwise a new node is built
	 * only when the tail changed, and an emptied tail collapses to the bare element.
	 */
	override fun minusKey(key: Key<*>): CoroutineContext {
		if(element[key] != null) {
			return left
		}
		val newLeft = left.minusKey(key)

		return when {
			newLeft === left -> this
			newLeft === EmptyContext -> element
			else -> CombinedContext(
				element,
				newLeft
			)
		}
	}

	override operator fun plus(context: CoroutineContext) = when {
		context === EmptyContext -> this
		else -> context.fold<Any?>(
			this,
			FoldOperation(1)
		) as CoroutineContext
	}

	override fun toString() = "[${
		fold<Any?>(
			"",
			FoldOperation(0)
		) as String
	}]"
}
