/*
 * Holds a function that ignores its Context argument and always returns Unit.
 */
package ui.base

import android.content.Context

val ContextCallback: (Context) -> Any = { Unit }
