/*
 * Comparator over Comparables: kind 0 uses natural order, and any other kind swaps the operands to
 * reverse it. reversed returns the shared opposite instance rather than creating a new one.
 */
package ordering

class ComparableOrder(@JvmField val kind: Int): Comparator<Comparable<Any?>> {
	override fun compare(o1: Comparable<Any?>, o2: Comparable<Any?>) = when(kind) {
		0 -> {
			o1.compareTo(o2)
		}
		else -> {
			o2.compareTo(o1)
		}
	}

	override fun reversed(): Comparator<Comparable<Any?>> = when(kind) {
		0 -> REVERSED
		else -> NATURAL
	}

	companion object {
		@JvmField val NATURAL = ComparableOrder(
			0
		)

		@JvmField val REVERSED = ComparableOrder(
			1
		)
	}
}
