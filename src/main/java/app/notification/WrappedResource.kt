/*
 * Gives one class several unrelated roles, picked by the integer `kind`, with `target` holding the
 * object each role casts to and forwards its calls to. Constructors choose `target` from `kind`: a
 * quirk lookup, a state holder, an empty set or a thread pool. Image plane, image source and flow
 * methods forward to `target` after a cast, so calling a method that does not match the role fails
 * with a cast error. Frames read from the image source are rebuilt through `toCameraFrame`, and
 * `dynamicRangesFrom` builds the dynamic range role or falls back to a shared default.
 */
package app.notification

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.media.Image
import android.os.Build
import android.util.Size
import android.view.Surface
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import java.nio.ByteBuffer
import java.util.LinkedHashSet
import java.util.concurrent.Executor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// One class serving several unrelated roles: `kind` selects the role and
// `target` holds the object that role's members cast and delegate to.
class WrappedResource(@JvmField var target: Any?, @JvmField val kind: Int) :
    A.A0_2,
    D.c_2<Void?>,
    A.f0_2,
    v0.j_2<Any?> {

    /**
     * Kinds 5, 6, 8 and 9 get the listed targets; every other kind starts with an empty
     * insertion-ordered set.
     */
    constructor(kind: Int) : this(when (kind) {
        5 -> u.a_2.a.f(SmallDisplaySizeQuirk::class.java)
        6 -> u.a_2.a.f(ExtraSupportedSurfaceCombinationsQuirk::class.java)
        8 -> e2.O_2.c(v0.d0_2.b)
        9 -> null
        else -> LinkedHashSet<Any?>()
    }, kind)

    constructor(
        qCameraCompat: A.z0_2,
        kind: Int
    ) : this(when (kind) {
        // Kind 7 keeps the quirk object itself, while every other kind keeps only the `a` field of
        // the AE FPS quirk, or null when that quirk is absent.
        7 -> qCameraCompat.f(CaptureSessionOnClosedNotCalledQuirk::class.java)
        else -> qCameraCompat.f(AeFpsRangeLegacyQuirk::class.java)?.a
    }, kind)

    /**
     * The pool keeps no idle core threads, hands each task straight to a thread through a queue
     * with no capacity, creates threads as needed and ends a thread after 60 idle seconds.
     */
    constructor(threadFactory: r2.a_2) : this(ThreadPoolExecutor(
        0,
        Int.MAX_VALUE,
        60L,
        TimeUnit.SECONDS,
        SynchronousQueue<Runnable>(),
        threadFactory
    ), 2)

    override suspend fun A(transform: suspend (Any?) -> Any?): Any? {
        // The transform is wrapped before the call goes to the target's own `A`.
        val continuation = z0.c_2(transform, null)
        @Suppress("UNCHECKED_CAST")
        return (target as v0.j_2<Any?>).A(continuation)
    }

    fun getBuffer(): ByteBuffer =
        (target as Image.Plane).buffer

    fun getCurrentState() = (target as e2.c0_2<*>).value as v0.b0_2

    fun getPixelStride(): Int =
        (target as Image.Plane).pixelStride

    fun getRowStride(): Int =
        (target as Image.Plane).rowStride

    private fun ignoreError(e: Throwable) {}

    /**
     * Merges a new state into the shared holder and retries until the holder accepts the write.
     */
    fun updateState(newState: v0.b0_2) {
        @Suppress("UNCHECKED_CAST")
        val target = target as e2.c0_2<v0.b0_2>
        while (true) {
            val oldState = target.value
            // An old `U_2` state or the `d0_2.b` value is always replaced by the new state.
            val updated = if (oldState is v0.U_2 || oldState == v0.d0_2.b) {
                newState
            } else if (oldState is v0.c_2) {
                // For two `c_2` states the larger `a` wins: old 3 and new 2 keeps the old, while
                // old 3 and new 5 stores the new.
                if (newState.a <= oldState.a) oldState else newState
            } else if (oldState is v0.S_2) {
                // An `S_2` state is kept whatever arrives, so once stored it is never replaced
                // here.
                oldState
            } else {
                throw D1.f_2()
            }
            // When `i` returns false the loop reads the value again and recomputes, so the merge
            // is redone on the latest state.
            if (target.i(
                    oldState,
                    updated
                )
            ) {
                return
            }
        }
    }

    override fun close() {
        (target as c.m_2).close()
    }

    @Suppress("UNCHECKED_CAST")
    override val data: e2.f_2<Any?>
        get() = (target as v0.j_2<Any?>).data

    override fun getHeight(): Int =
        (target as c.m_2).height

    override fun getWidth(): Int =
        (target as c.m_2).width

    override fun j(): Surface? =
        (target as c.m_2).j()

    /**
     * Frames from the source are rebuilt through `toCameraFrame`, so callers receive the rebuilt
     * frame instead of the source's own.
     */
    override fun o(): y.O_2? =
        toCameraFrame((target as c.m_2).o())

    override fun p(): Int =
        (target as c.m_2).p()

    override fun q(): A.P_2 =
        target as A.P_2

    /**
     * The error is not inspected; kinds 13 and 14 close the object they hold, and other kinds do
     * nothing.
     */
    override fun s(e: Throwable) {
        when (kind) {
            13 -> (target as y.O_2).close()
            14 -> (target as scan.G_2).close()
            else -> {}
        }
    }

    override fun u() {
        (target as c.m_2).u()
    }

    /**
     * Kinds 13 and 14 ignore success; every other kind runs its target.
     */
    override fun v(result: Void?) {
        when (kind) {
            13 -> {}
            14 -> {}
            else -> (target as I.i_2).run()
        }
    }

    override fun w(listener: A.e0_2, executor: Executor) {
        // The listener is wrapped together with this object before it is registered on the target.
        val wrapped = I.c_2(9, this, listener)
        (target as c.m_2).w(wrapped, executor)
    }

    override fun x(): Int =
        (target as c.m_2).x()

    override fun z(): y.O_2? =
        toCameraFrame((target as c.m_2).z())

    companion object {
        // Wraps the image with its size and timestamp only, dropping other metadata.
        @JvmStatic
        fun toCameraFrame(frame: y.O_2?): y.b0_2? {
            if (frame == null) {
                return null
            }
            // The size comes from the frame's own width and height.
            val emptyBundle = A.N0_2.b
            return y.b0_2(
                frame,
                Size(
                    frame.width,
                    frame.height
                ),
                E.c_2(M.j_2(null, emptyBundle, frame.g().b()))
            )
        }

        // Returns the kind 1 wrapper when the API level passes and the camera reports dynamic
        // range profiles; otherwise it returns the shared `t.d_2.a` default.
        @JvmStatic
        fun dynamicRangesFrom(cameraCharacteristicsCompat: s.j_2): WrappedResource {
            val dynamicRangesCompat: WrappedResource? = if (Build.VERSION.SDK_INT < 0x21) {
                null
            } else {
                val dynamicRangeProfiles = cameraCharacteristicsCompat.a(
                    CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES
                ) as DynamicRangeProfiles?
                if (dynamicRangeProfiles == null) {
                    null
                } else {
                    y.c_2.o(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        Build.VERSION.SDK_INT >= 0x21
                    )
                    WrappedResource(t.c_2(dynamicRangeProfiles), 1)
                }
            }
            return dynamicRangesCompat ?: t.d_2.a
        }
    }
}
