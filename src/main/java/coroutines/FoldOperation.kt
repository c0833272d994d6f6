/*
 * Two-argument function whose kind selects the behaviour. The accumulator and element are cast to
 * the types that kind expects, so passing other types fails at the cast.
 */
package coroutines

import modules.SerializerModules

import kotlinx.serialization.SerializersKt
import kotlinx.serialization.builtins.BuiltinSerializersKt

import kotlin.reflect.KClass

/**
 * Kind 0 joins context elements for [CombinedContext.toString], kind 1 adds an element to a context
 * while keeping the continuation interceptor last, kinds 2 and above look up a parametrized
 * serializer, the last one made nullable.
 */
class FoldOperation(@JvmField val kind: Int): Function2<Any?, Any?, Any?> {
	override fun invoke(acc: Any?, element: Any?) = when(kind) {
		0 -> {
			acc as String

			element as Element

			// The first element gets no leading separator, so elements a and b join as "a, b".
			if(acc.isEmpty()) {
				element.toString()
			} else {
				"$acc, $element"
			}
		}
		1 -> {
			@Suppress("NAME_SHADOWING") var acc = acc as CoroutineContext
			@Suppress("NAME_SHADOWING") val element = element as Element
			// Removing the key first means an element replaces any existing one with the same key
			// instead of being added twice.
			val removed = acc.minusKey(element.key)

			when {
				removed === EmptyContext -> element
				else -> {
					val interceptor = removed[ContinuationInterceptor.Key]

					when(interceptor) {
						null -> CombinedContext(
							element,
							removed
						)
						else -> {
							// The interceptor becomes the outermost node, so get finds it first.
							// For acc holding A and interceptor I, adding B yields
							// CombinedContext(I, CombinedContext(B, A)).
							@Suppress("NAME_SHADOWING") val removed = removed.minusKey(ContinuationInterceptor.Key)

							when {
								removed === EmptyContext -> CombinedContext(
									interceptor,
									element
								)
								else -> CombinedContext(
									interceptor,
									CombinedContext(
										element,
										removed
									)
								)
							}
						}
					}
				}
			}
		}
		2 -> {
			val clazz = acc as KClass<*>
			val types = element as List<*>
			// Serializers for the type arguments come from the default module, and !! fails if
			// none are returned.
			val serializers = SerializersKt.serializersForParameters(
				SerializerModules.DEFAULT,
				types,
				true
			)!!

			SerializersKt.parametrizedSerializerOrNull(
				clazz,
				serializers,
				kotlinx.serialization.f_2(types, 0)
			)
		}
		else -> {
			val clazz = acc as KClass<*>
			val types = element as List<*>
			val serializers = SerializersKt.serializersForParameters(
				SerializerModules.DEFAULT,
				types,
				true
			)!!
			val serializer = SerializersKt.parametrizedSerializerOrNull(
				clazz,
				serializers,
				kotlinx.serialization.f_2(types, 1)
			)

			// A found serializer is wrapped as nullable; a missing one stays null.
			if(serializer != null) {
				BuiltinSerializersKt.getNullable(serializer)
			} else {
				null
			}
		}
	}
}
