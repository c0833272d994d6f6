/*
 * ViewModel factory that ignores the creation extras and passes the requested class, as a Java
 * class, to a shared helper that builds the instance.
 */
package scope

import shared.SharedFunctions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.reflect.KClass

object ScopeFactory: ViewModelProvider.Factory {
	override fun <T: ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = SharedFunctions.createViewModel(
		modelClass.java
	)
}
