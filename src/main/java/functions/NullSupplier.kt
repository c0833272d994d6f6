/*
 * Function with no arguments that always returns null, for use where a nullable supplier is
 * expected.
 */
package functions

object NullSupplier : () -> Nothing? {
	override fun invoke() = null
}
