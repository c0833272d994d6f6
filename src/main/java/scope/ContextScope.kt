/*
 * Scope wrapping a fixed coroutine context. Closing it cancels the context's job if there is one,
 * and does nothing otherwise.
 */
package scope

import coroutines.CoroutineContext
import jobs.CoroutineScope
import jobs.JobKey

class ContextScope(@JvmField val context: CoroutineContext): AutoCloseable, CoroutineScope {
	override fun getCoroutineContext() = context

	override fun close() = when(val job = context[JobKey]) {
		null -> Unit
		else -> job.cancel(null)
	}
}
