/*
 * Gathers many unrelated callbacks and helpers behind one adapter whose shared `target` field
 * holds the object each method acts on, and whose `kind` selects a branch in `setResult`,
 * `onSuccess` and `onFailure`. Each method casts `target` to the type it needs, so the constructor
 * used must match the methods later called on that instance. The barcode helpers work in this
 * order: `calculateScore` calls `scoreTransition`, which calls `traceLine` over a `BitGrid`
 * target. `decode` performs Reed-Solomon correction over a `GaloisField` target. The remaining
 * members forward menu, camera, preview, future, profile-installer and observer events to the
 * wrapped object.
 */
package app.tasks

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.util.Rational
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.P_2
import androidx.profileinstaller.ProfileInstallReceiver
import app.async.PendingResult
import app.barcode.BitGrid
import app.camera.Checks
import scan.SurfaceProvider
import scan.SurfaceRequest
import app.capture.CaptureSession
import app.capture.SessionImpl
import app.capture.SessionListener
import app.capture.SessionStates
import app.compat.CompatHelper
import app.concurrent.Completer
import app.concurrent.CompletionListener
import app.config.OptionsBuilder
import app.consumers.ValueConsumer
import app.descriptors.SchemaDescriptor
import app.detector.DetectorResult
import app.detector.PatternFinder
import app.detector.ScanPoint
import app.emoji.EmojiLoader
import app.emoji.NamedThreadFactory
import app.errors.NotFoundException
import app.functions.Mapper
import app.futures.AsyncTransform
import app.futures.FutureChain
import app.futures.FutureHelper
import app.futures.ListFuture
import app.futures.ResultCallback
import app.logging.Logger
import app.menu.CascadingPopup
import app.menu.Interceptor
import app.menu.MenuItemModel
import app.menu.MenuModel
import app.menu.PopupEntry
import app.menu.SubMenuModel
import app.pool.IdlePool
import app.preview.Reference
import app.preview.StreamStateObserver
import app.preview.SurfaceViewImplementation
import app.preview.TextureViewImplementation
import app.reactive.Observer
import app.reedsolomon.GaloisField
import app.reedsolomon.ReedSolomonException
import app.scheduling.TaskScheduler
import app.schema.SchemaKey
import app.threads.Threads
import app.values.DefaultValues
import app.widget.DelayedCallback
import app.widget.MenuPresenter
import app.widget.ProcessCallback
import java.io.Serializable
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min

/**
 * `target` is mutable so the camera constructors can replace the null passed to the primary
 * constructor. `kind` is fixed at construction and is read by `setResult`, `onSuccess` and
 * `onFailure`.
 */
class FrameworkAdapter(@JvmField var target: Any?, @JvmField val kind: Int) : 
    DiagnosticListener, 
    EmojiLoader, 
    CompletionListener, 
    AsyncTransform, 
    Observer, 
    SurfaceProvider, 
    DelayedCallback, 
    Interceptor, 
    ProcessCallback, 
    ResultCallback, 
    SessionListener {

    /**
     * Leaves `target` null. On such an instance only members that return early on a null target,
     * `hideKeyboard` and `requestFocusView`, can run without a cast failure.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * Uses kind 27. On API 28 and above the session is wrapped directly; below that, callbacks are
     * routed through an executor built on the given handler.
     */
    constructor(captureSession: CameraCaptureSession, handler: Handler) : this(null, 27) {
        target = if (Build.VERSION.SDK_INT >= 28) {
            app.notification.SessionCompatApi28(captureSession, null)
        } else {
            BinaryBitmapInput(captureSession, app.notification.HandlerExecutor(handler))
        }
    }

    /**
     * Uses kind 29 and makes the same API-level choice as the capture-session constructor, this
     * time for a camera device.
     */
    constructor(captureSession: CameraDevice, handler: Handler) : this(null, 29) {
        target = if (Build.VERSION.SDK_INT >= 28) {
            app.notification.DeviceCompatApi28(Objects.requireNonNull(captureSession), null)
        } else {
            app.notification.DeviceCompatBase(captureSession, app.notification.HandlerExecutor(handler))
        }
    }

    /**
     * `kind` decides what `target` becomes. Kind 18 gives the two-level map read by `lookup`, kind
     * 20 an idle pool measured in minutes, and kind 23 a bare object. Any kind not listed falls
     * through to a copy-on-write list.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            17 -> target = DefaultValues.DEFAULT
            18 -> target = ConcurrentHashMap<Any, Any>(16)
            20 -> {
                val unit = TimeUnit.MINUTES
                target = IdlePool(TaskScheduler.INSTANCE, unit)
            }
            23 -> target = Any()
            else -> {
                target = CopyOnWriteArrayList<Any>()
                HashMap<Any, Any>()
            }
        }
    }

    /**
     * Stores the application context rather than the given one, so the adapter does not hold on to
     * a shorter-lived context.
     */
    constructor(context: Context) : this(context.applicationContext, 1)

    // Traces the run from (x1, y1) towards (x2, y2) and mirrored away from it, clipped to the image.
    fun scoreTransition(x1: Int, y1: Int, x2: Int, y2: Int): Float {
        // `a` is the run length measured towards (x2, y2). It is NaN when `traceLine` does not
        // complete its run pattern.
        val a = traceLine(x1, y1, x2, y2)
        // Mirrors x2 through x1. Example: x1=10, x2=30 gives xOvershot=-10.
        var xOvershot = x1 - (x2 - x1)
        val t = target as BitGrid
        val xMax: Int
        var xEdgeDist: Float
        if (xOvershot < 0) {
            // Keeps the fraction of the mirrored segment that lies inside the image. In the
            // example, 10/(10+10)=0.5, and x is then clamped to 0.
            xEdgeDist = x1.toFloat() / (x1 - xOvershot)
            xOvershot = 0
        } else {
            val edge = t.width
            if (xOvershot >= edge) {
                // Same clipping on the right edge. Example: width 100, x1=90, xOvershot=110 gives
                // (99-90)/(110-90)=0.45, and x is clamped to 99.
                xEdgeDist = (edge - 1 - x1).toFloat() / (xOvershot - x1)
                xMax = edge - 1
                xOvershot = xMax
            } else {
                xEdgeDist = 1.0f
            }
        }

        // y is mirrored and shortened by the same x fraction, so the segment keeps its direction.
        // Example: y1=50, y2=60, xEdgeDist=0.5 gives 50-10*0.5=45.
        val yOvershot = y1 - (y2 - y1) * xEdgeDist
        val yOvershotInt = yOvershot.toInt()
        val yMax: Int
        val yEdgeDist: Float
        // If the shortened y still leaves the image, y is clipped the same way and the fraction
        // found here shortens the x offset once more at the line below.
        if (yOvershotInt < 0) {
            yEdgeDist = y1.toFloat() / (y1 - yOvershotInt)
            yMax = 0
        } else if (yOvershotInt >= t.height) {
            yEdgeDist = (t.height - 1 - y1).toFloat() / (yOvershotInt - y1)
            yMax = t.height - 1
        } else {
            yEdgeDist = 1.0f
            yMax = yOvershotInt
        }

        val xOver = x1 + (xOvershot - x1).toFloat() * yEdgeDist
        val b = traceLine(x1, y1, xOver.toInt(), yMax)
        // If either trace is NaN, the sum is NaN, and `calculateScore` checks for that.
        return a + b - 1.0f
    }

    override fun wrapResult(input: Any?): PendingResult {
        // Applies the mapper synchronously and wraps its value in an already completed result, so
        // no background work is scheduled.
        return FutureHelper.immediate((target as Mapper).map(input))
    }

    override fun dispatchCancel(request: MenuModel?, willCancel: Boolean) {
        // For a submenu the whole menu tree is closed, starting from its root, before the
        // presenter's callback sees the cancel.
        if (request is SubMenuModel) {
            request.parentMenu.rootMenu().close(false)
        }
        val lifecycleOwner = (target as MenuPresenter).callback
        // If the presenter has no callback, the cancel is dropped.
        lifecycleOwner?.dispatchCancel(request, willCancel)
    }

    override fun onCaptureCompleted(result: TotalCaptureResult?) {}

    override fun scheduleDelayedNext(menu: MenuModel, item: MenuItemModel) {
        val dispatcher = target as CascadingPopup
        // A null token removes every pending callback and message on the handler, cancelling any
        // earlier delayed step before a new one is scheduled.
        dispatcher.handler.removeCallbacksAndMessages(null)
        val queuedInterceptors = dispatcher.showingMenus

        var index = -1
        val size = queuedInterceptors.size
        // Finds the showing entry for this exact menu object by identity. If the menu is not
        // showing, nothing is scheduled.
        for (i2 in 0 until size) {
            if (menu === (queuedInterceptors[i2] as PopupEntry).menu) {
                index = i2
                break
            }
        }

        if (index == -1) return

        var nextInterceptor: PopupEntry? = null
        // The next entry stays null when this menu is the last one showing.
        if (index + 1 < queuedInterceptors.size) {
            nextInterceptor = queuedInterceptors[index + 1] as PopupEntry
        }

        val callback = P_2(this, nextInterceptor, item, menu)
        val delayAt = SystemClock.uptimeMillis() + 200L
        // `menu` is the token for the post, so `cancelPending` can remove just this callback 200
        // ms before it runs.
        dispatcher.handler.postAtTime(callback, menu, delayAt)
    }

    override fun onSessionEvent(eventId: OptionsBuilder?) {}

    override fun onProfileInstallResult(result: Int, data: Serializable?) {
        // Codes not listed, such as 9, leave the message empty, but the code is still logged and
        // forwarded.
        var message = ""
        when (result) {
            1 -> message = "RESULT_INSTALL_SUCCESS"
            2 -> message = "RESULT_ALREADY_INSTALLED"
            3 -> message = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> message = "RESULT_NOT_WRITABLE"
            5 -> message = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> message = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> message = "RESULT_IO_EXCEPTION"
            8 -> message = "RESULT_PARSE_EXCEPTION"
            10 -> message = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> message = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }

        // Only codes 6, 7 and 8 are logged as errors. For these, `data` must be a Throwable or
        // null, or the cast fails.
        if (result == 6 || result == 7 || result == 8) {
            Log.e("ProfileInstaller", message, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }

        (target as ProfileInstallReceiver).setResultCode(result)
    }

    override fun intercept(request: SubMenuModel?): Boolean {
        // A null submenu, or a presenter without a callback, counts as not intercepted.
        if (request == null) return false

        val lifecycleOwner = (target as MenuPresenter).callback
        return lifecycleOwner?.intercept(request) ?: false
    }

    override fun getMaxZoom(): Float {
        // A missing value, or one below 1.0, becomes 1.0, so the maximum zoom is never below
        // `getMinZoom`.
        val zoom = (target as app.notification.CharacteristicsCompat).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        return if (zoom == null || zoom < 1.0f) 1.0f else zoom
    }

    override fun cancelPending(menu: MenuModel, item: MenuItemModel) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun onSurfaceRequested(surfaceRequest: SurfaceRequest) {
        val ref = target as Reference
        // All the view work below must run on the main thread. Calls from other threads re-post
        // this same request to the main executor and return.
        if (!Threads.isMainThread()) {
            CompatHelper.mainExecutor(ref.getContext()).execute(DeferredRunnable(9, this, surfaceRequest))
            return
        }

        Logger.debug("PreviewView", "Surface requested by Preview.")
        val cameraInternal = surfaceRequest.camera
        ref.cameraInfo = cameraInternal.cameraInfo()

        val info = ref.sensorState
        val cropRect = cameraInternal.control().sensorRect()

        val expectedAspectRatio = Rational(cropRect.width(), cropRect.height())
        // The sensor rectangle is written under the lock on `sensorState`, so readers on other
        // threads see the whole value.
        synchronized(info) {
            info.rect = cropRect
        }

        // The cancel listener runs on the main executor and is registered before the surface is
        // attached.
        surfaceRequest.addCancelListener(CompatHelper.mainExecutor(ref.getContext()), TaggedRunnable(this, cameraInternal, surfaceRequest, 4))
        // An existing SurfaceView implementation is kept unless this request needs a TextureView.
        // Any other current implementation is always replaced.
        if (ref.implementation !is SurfaceViewImplementation || Reference.shouldUseTextureView(surfaceRequest, ref.implementationMode)) {
            ref.implementation = if (Reference.shouldUseTextureView(surfaceRequest, ref.implementationMode)) {
                // A new TextureView implementation starts inactive with an empty pending-frame
                // holder.
                TextureViewImplementation(ref, ref.transform).apply {
                    isActive = false
                    pendingFrame = AtomicReference()
                }
            } else {
                SurfaceViewImplementation(ref, ref.transform)
            }
        }

        val surface = StreamStateObserver(
            cameraInternal.cameraInfo(),
            ref.streamState,
            ref.implementation
        )
        // The observer is stored before it is registered on the camera state, so the reference is
        // already set when state updates arrive on the main executor.
        ref.streamObserver.set(surface)

        val mainExecutor = CompatHelper.mainExecutor(ref.getContext())
        cameraInternal.stateObservable().addObserver(mainExecutor, surface)

        ref.implementation.attach(surfaceRequest, TaggedRunnable(this, surface, cameraInternal, 5))

        // The overlay view is added only if it is not already a child, so repeated surface
        // requests do not add it twice.
        if (ref.indexOfChild(ref.overlayView) == -1) {
            ref.addView(ref.overlayView)
        }
    }

    override fun initializeEmoji(context: CompatHelper) {
        val factory = NamedThreadFactory("EmojiCompatInitializer")
        // Zero core threads, at most one worker, and a 15-second keep-alive. Loading runs on a
        // single named background thread that ends once idle.
        val executor = ThreadPoolExecutor(
            0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), factory
        )
        executor.allowCoreThreadTimeOut(true)

        // The executor is handed to the runnable together with the context.
        executor.execute(LoaderRunnable(this, context, executor, 1))
    }

    override fun onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun setResult(completer: Completer?): Any {
        // Kind 2 completes a `FutureChain`. Every other kind treats `target` as a `ListFuture`.
        when (kind) {
            2 -> {
                val dFuture = target as FutureChain
                // `checkState` rejects a second call, so a completer can be attached to a future
                // only once.
                Checks.checkState("The result can only set once!", dFuture.completer == null)
                dFuture.completer = completer
                return "FutureChain[$dFuture]"
            }
            else -> {
                val listFuture = target as ListFuture
                Checks.checkState("The result can only set once!", listFuture.completer == null)
                listFuture.completer = completer
                return "ListFuture[$this]"
            }
        }
    }

    override fun onError(th: Throwable?) {
        Logger.error("ObserverToConsumerAdapter", "Unexpected error in Observable", th)
    }

    override fun getMinZoom(): Float {
        return 1.0f
    }

    override fun onNext(t: Any?) {
        (target as ValueConsumer).accept(t)
    }

    override fun onCompleted() {}

    /**
     * Measures the transition both ways between the two points. If one direction is NaN, the other
     * is divided by 7. Otherwise the two are summed and divided by 14. Example: 21 and 28 give
     * 49/14=3.5. If both are NaN, the result is NaN.
     */
    fun calculateScore(pt1: ScanPoint, pt2: ScanPoint): Float {
        val diff1a = scoreTransition(pt1.x.toInt(), pt1.y.toInt(), pt2.x.toInt(), pt2.y.toInt())
        val diff1b = scoreTransition(pt2.x.toInt(), pt2.y.toInt(), pt1.x.toInt(), pt1.y.toInt())

        return when {
            diff1a.isNaN() -> diff1b / 7.0f
            diff1b.isNaN() -> diff1a / 7.0f
            else -> (diff1a + diff1b) / 14.0f
        }
    }

    override fun onSuccess(result: Any?) {
        // Both branches only cast the result to `Void?`, so a non-null result would make the cast
        // fail.
        if (kind == 21) {
            val f = result as Void?
        } else {
            val f2 = result as Void?
        }
    }

    override fun onFailure(throwable: Throwable?) {
        when (kind) {
            21 -> {
                val captureSession = target as CaptureSession
                // The opener is stopped under the session lock, so the state read right after
                // cannot change before the close decision.
                synchronized(captureSession.lock) {
                    captureSession.opener.stop()
                    val sessionState = SessionStates.code(captureSession.state)
                    // Only states with codes 3, 5 or 6 are closed. A cancellation never triggers a
                    // close.
                    if ((sessionState == 3 || sessionState == 5 || sessionState == 6) && throwable !is CancellationException) {
                        Logger.warn("CaptureSession", "Opening session with fail " + SessionStates.label(captureSession.state), throwable)
                        captureSession.finishClose()
                    }
                }
            }
            else -> {
                val sessionConfig = target as SessionImpl
                // Releases this session's deferred surfaces and nulls the list, so a later cleanup
                // finds nothing left to release.
                synchronized(sessionConfig.lock) {
                    (sessionConfig.deferredSurfaces as List<DeferredSurface>?)?.let { surfaces ->
                        for (surface in surfaces) {
                            surface.release()
                        }
                        sessionConfig.deferredSurfaces = null
                    }
                }
                sessionConfig.stateCallback.onSessionFinished()

                val repository = sessionConfig.repository
                // Walks a snapshot of the repository in order and gives every session before this
                // one the same cleanup. The identity check stops the walk at this session, so
                // later sessions are untouched.
                for (configElement in repository.snapshot() as ArrayList<SessionImpl>) {
                    if (configElement === sessionConfig) break
                    synchronized(configElement.lock) {
                        (configElement.deferredSurfaces as List<DeferredSurface>?)?.let { surfaces ->
                            for (surface in surfaces) {
                                surface.release()
                            }
                            configElement.deferredSurfaces = null
                        }
                    }
                    configElement.stateCallback.onSessionFinished()
                }

                // This session is removed from the live set only after all the cleanup above,
                // under the repository's own lock.
                synchronized(repository.lock) {
                    (repository.sessions as LinkedHashSet<Any?>).remove(sessionConfig)
                }
            }
        }
    }

    // Reed-Solomon error correction: repairs received in place and returns the number of corrected symbols.
    @Throws(ReedSolomonException::class)
    fun decode(nECCBytes: Int, received: IntArray): Int {
        // `segment` is the polynomial used for the syndromes. `received` keeps its full length,
        // because error positions are counted from its end.
        var segment = received
        if (received.isEmpty()) {
            throw IllegalArgumentException()
        }

        val totalLength = received.size
        // Leading zero coefficients do not change the polynomial, so they are stripped. Example:
        // [0,0,5,3] becomes [5,3], and an all-zero input becomes [0].
        if (totalLength > 1 && received[0] == 0) {
            var skip = 1
            while (skip < totalLength && received[skip] == 0) {
                skip++
            }

            if (skip == totalLength) {
                segment = intArrayOf(0)
            } else {
                val newLength = totalLength - skip
                segment = IntArray(newLength)
                System.arraycopy(received, skip, segment, 0, newLength)
            }
        }

        val syndrome = IntArray(nECCBytes)
        var isPerfect = true
        val field = target as GaloisField

        // Each syndrome is the received polynomial evaluated at the field element
        // `expTable[generatorBase + i]`.
        for (i in 0 until nECCBytes) {
            val aExp = field.expTable[field.generatorBase + i]
            var track = 0

            // At zero, only the constant term, the last coefficient, remains. At one, every power
            // is 1, so the value is the XOR of all coefficients. Otherwise Horner's rule is used.
            if (aExp == 0) {
                track = segment[segment.size - 1]
            } else if (aExp == 1) {
                for (s in segment) {
                    track = track xor s
                }
            } else {
                track = segment[0]
                for (k in 1 until segment.size) {
                    val b = field.multiply(aExp, track)
                    track = b xor segment[k]
                }
            }

            // Syndromes are stored in reverse, so index 0 holds the highest-degree coefficient,
            // the order the polynomial type uses.
            syndrome[nECCBytes - 1 - i] = track
            if (track != 0) {
                isPerfect = false
            }
        }

        // All-zero syndromes mean no detectable error, so `received` is left untouched.
        if (isPerfect) {
            return 0
        }

        var S = BinaryBitmapInput(field, syndrome)
        val g = field.zero
        if (nECCBytes < 0) {
            throw IllegalArgumentException()
        }
        // Coefficients [1,0,...,0] of length nECCBytes+1 represent x^nECCBytes, highest degree
        // first.
        val monomial = IntArray(nECCBytes + 1)
        monomial[0] = 1
        var rLast = BinaryBitmapInput(field, monomial)

        var R: BinaryBitmapInput
        // Orders the pair so the division loop's first divisor is S and its dividend is
        // x^nECCBytes.
        if (rLast.degree() >= S.degree()) {
            R = rLast
            rLast = S
        } else {
            R = S
            S = rLast
        }

        var t = field.one
        var t0 = field.zero

        // Extended Euclid, stopped once the remainder degree drops below nECCBytes/2. Example:
        // with 4 ECC symbols, the loop runs while the remainder has degree 2 or more.
        while (2 * rLast.degree() >= nECCBytes) {
            val a = R
            R = rLast

            if (R.isZero()) {
                throw ReedSolomonException("r_{i-1} was zero")
            }
            rLast = a

            val lead = field.inverse(R.coefficient(R.degree()))
            var q = g

            // Long division of `rLast` by `R`. Each step cancels the leading term, and `q`
            // collects the quotient terms.
            while (rLast.degree() >= R.degree() && !rLast.isZero()) {
                val deg = rLast.degree() - R.degree()
                val scale = field.multiply(rLast.coefficient(rLast.degree()), lead)

                val mon: BinaryBitmapInput
                if (deg < 0) {
                    throw IllegalArgumentException()
                }
                mon = if (scale == 0) {
                    g
                } else {
                    // A coefficient array [scale,0,...,0] of length deg+1 is the monomial
                    // scale·x^deg.
                    val arr = IntArray(deg + 1)
                    arr[0] = scale
                    BinaryBitmapInput(field, arr)
                }
                q = q.addGf(mon)

                val subtractionTerm: BinaryBitmapInput
                if (deg < 0) {
                    throw IllegalArgumentException()
                }
                val divisorField = R.owner as GaloisField
                subtractionTerm = if (scale == 0) {
                    divisorField.zero
                } else {
                    val rLastCoeff = R.coefficients as IntArray
                    // Multiplying `R` by scale·x^deg scales every coefficient and pads deg zeros
                    // at the low end. Because the field has characteristic 2, adding this term
                    // subtracts it.
                    val resultCoeffs = IntArray(deg + rLastCoeff.size)
                    for (idx in rLastCoeff.indices) {
                        resultCoeffs[idx] = divisorField.multiply(rLastCoeff[idx], scale)
                    }
                    BinaryBitmapInput(divisorField, resultCoeffs)
                }
                rLast = rLast.addGf(subtractionTerm)
            }

            val polyField = t.owner as GaloisField
            val rField = q.owner as GaloisField

            if (rField != polyField) {
                throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
            }

            val product: BinaryBitmapInput
            if (q.isZero() || t.isZero()) {
                product = rField.zero
            } else {
                val aCoeffs = q.coefficients as IntArray
                val bCoeffs = t.coefficients as IntArray
                // Plain polynomial product of `q` and `t`, with coefficient sums done by XOR.
                val resultCoeffs = IntArray(aCoeffs.size + bCoeffs.size - 1)
                for (i in aCoeffs.indices) {
                    val aVal = aCoeffs[i]
                    for (j in bCoeffs.indices) {
                        resultCoeffs[i + j] = resultCoeffs[i + j] xor rField.multiply(aVal, bCoeffs[j])
                    }
                }
                product = BinaryBitmapInput(rField, resultCoeffs)
            }

            // The new error-locator candidate is q·t + t0, with t0 holding the candidate from the
            // previous round.
            val nextT = product.addGf(t0)

            // A remainder that is not of lower degree than the divisor means the division did not
            // converge.
            if (rLast.degree() >= R.degree()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial? r: $rLast, rLast: $R")
            }
            t0 = t
            t = nextT
        }

        val sigmaTildeAtZero = t.coefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw ReedSolomonException("sigmaTilde(0) was zero")
        }

        // Scaling by the inverse of sigma(0) makes the locator's constant term 1. The evaluator is
        // scaled by the same factor so the pair stays consistent.
        val inverse = field.inverse(sigmaTildeAtZero)
        val sigma = t.multiplyBy(inverse)
        val omega = rLast.multiplyBy(inverse)

        val errorLocations: IntArray
        val numErrors: Int = sigma.degree()

        // With one error, sigma = 1 + X·x, so the error location X is its degree-1 coefficient.
        errorLocations = if (numErrors == 1) {
            intArrayOf(sigma.coefficient(1))
        } else {
            val array = IntArray(numErrors)
            var errCount = 0
            var step = 1

            // Otherwise every nonzero field element is tried as a root, and each root's inverse is
            // an error location. Finding fewer roots than the degree means the errors cannot be
            // corrected.
            while (step < field.size && errCount < numErrors) {
                if (sigma.evaluateAt(step) == 0) {
                    array[errCount] = field.inverse(step)
                    errCount++
                }
                step++
            }

            if (errCount != numErrors) {
                throw ReedSolomonException("Error locator degree does not match number of roots")
            }
            array
        }

        val errorCount = errorLocations.size
        val errorMagnitudes = IntArray(errorCount)

        for (i in 0 until errorCount) {
            val locInverse = field.inverse(errorLocations[i])
            var denominator = 1

            for (j in 0 until errorCount) {
                if (i != j) {
                    val curProd = field.multiply(errorLocations[j], locInverse)
                    // The bit test sets bit 0 when it is clear and clears it when set, so the
                    // value is curProd XOR 1, which is 1 - curProd in this field. Example: 6 gives
                    // 7, and 7 gives 6.
                    val termToMultiply = if ((curProd and 1) == 0) curProd or 1 else curProd and 1.inv()
                    denominator = field.multiply(denominator, termToMultiply)
                }
            }

            // Magnitude is the evaluator at X⁻¹ divided by the product of (1 - Xj·X⁻¹). When
            // generatorBase is nonzero, it gets one more factor of X⁻¹.
            errorMagnitudes[i] = field.multiply(omega.evaluateAt(locInverse), field.inverse(denominator))
            if (field.generatorBase != 0) {
                errorMagnitudes[i] = field.multiply(errorMagnitudes[i], locInverse)
            }
        }

        for (i in errorLocations.indices) {
            val loc = received.size - 1
            val rootVal = errorLocations[i]
            if (rootVal == 0) {
                throw IllegalArgumentException()
            }
            // The log of a location is its power of x, counted from the last symbol. Example:
            // length 10 and log 2 give position 7.
            val position = loc - field.logTable[rootVal]

            if (position < 0) {
                throw ReedSolomonException("Bad error location")
            }
            // Corrects the symbol in place. Stripping zeros at the start does not shift these
            // positions, because they are counted from the end of `received`.
            received[position] = received[position] xor errorMagnitudes[i]
        }

        return errorLocations.size
    }

    // Searches the region around (centerX, centerY) row by row, starting from the middle, for a pattern candidate.
    @Throws(NotFoundException::class)
    fun detectBorder(moduleSize: Float, allowanceFactor: Float, centerX: Int, centerY: Int): DetectorResult {
        // The search window reaches `delta` pixels from the centre and is clipped to the image.
        // Example: moduleSize 4 and allowance 5 give delta 20, and centerX=10 gives left 0.
        val delta = (allowanceFactor * moduleSize).toInt()
        val left = max(0, centerX - delta)
        val image = target as BitGrid
        val width = (min(image.width - 1, centerX + delta) - left)

        // A window under three module sizes wide or high cannot hold a candidate, so the search
        // fails at once.
        if (width < 3.0f * moduleSize) {
            throw NotFoundException.getNotFoundInstance()
        }

        val top = max(0, centerY - delta)
        val height = min(image.height - 1, centerY + delta) - top

        if (height < 3.0f * moduleSize) {
            throw NotFoundException.getNotFoundInstance()
        }

        val borderDetector = PatternFinder(target as BitGrid, left, top, width, height, moduleSize)
        // `maxY` is the exclusive right x bound of the scan, not a y value.
        val maxY = borderDetector.width + borderDetector.startX
        val center = borderDetector.startY + borderDetector.height / 2

        val extents = IntArray(3)
        for (i in 0 until borderDetector.height) {
            // Rows alternate around the middle: offsets 0, -1, +1, -2, +2, and so on.
            val yOffset = center + if ((i and 1) == 0) (i + 1) / 2 else -(i + 1) / 2
            extents[0] = 0
            extents[1] = 0
            extents[2] = 0

            var x = borderDetector.startX
            // Skips the pixels where `get` is false at the row start, so the first counted run
            // begins at a pixel where `get` is true.
            while (x < maxY && !borderDetector.image.get(x, yOffset)) {
                x++
            }

            // `extents` holds three run lengths: a run of pixels where `get` is false, then one
            // where it is true, then another false run. On the first pattern of a row the leading
            // false run stays 0.
            var currentState = 0
            while (x < maxY) {
                if (borderDetector.image.get(x, yOffset)) {
                    if (currentState == 1) {
                        extents[1]++
                    } else if (currentState == 2) {
                        if (borderDetector.isCrossPattern(extents)) {
                            val result = borderDetector.checkCandidate(extents, yOffset, x)
                            if (result != null) {
                                return result
                            }
                        }
                        // After a failed check, the trailing false run becomes the leading run of
                        // the next window, so overlapping patterns in one row are still tested.
                        extents[0] = extents[2]
                        extents[1] = 1
                        extents[2] = 0
                        currentState = 1
                    } else {
                        currentState++
                        extents[currentState]++
                    }
                } else {
                    if (currentState == 1) {
                        currentState++
                    }
                    extents[currentState]++
                }
                x++
            }

            // A pattern that ends at the window edge is tested too, with `maxY` as its end.
            if (borderDetector.isCrossPattern(extents)) {
                val result = borderDetector.checkCandidate(extents, yOffset, maxY)
                if (result != null) {
                    return result
                }
            }
        }

        // If no row returns a confirmed result, the first entry of the finder's `candidates` list
        // is returned, or NotFound when the list is empty.
        val list = borderDetector.candidates
        if (list.isEmpty()) {
            throw NotFoundException.getNotFoundInstance()
        }
        return list[0] as DetectorResult
    }

    fun lookup(descriptor: SchemaDescriptor, objectId: SchemaKey?): Any? {
        // Two-level lookup on the kind-18 map: descriptor first, then object id. A missing level
        // gives null.
        val mapForUnit = (target as ConcurrentHashMap<Any, Any>).get(descriptor) as Map<Any?, Any?>?
        return mapForUnit?.get(objectId)
    }

    fun hideKeyboard() {
        val hostView = target as View? ?: return
        // "input_method" is the system service name for the input method manager. Flag 0 hides the
        // keyboard unconditionally.
        val imm = hostView.context.getSystemService("input_method") as InputMethodManager
        imm.hideSoftInputFromWindow(hostView.windowToken, 0)
    }

    fun requestFocusView() {
        val hostView = target as View? ?: return
        // A host in edit mode, or one that edits text, takes focus itself. Otherwise whatever view
        // is focused in its window is used.
        val candidateView = if (hostView.isInEditMode || hostView.onCheckIsTextEditor()) {
            hostView.requestFocus()
            hostView
        } else {
            hostView.rootView.findFocus()
        }

        // Falls back to the window's content view. Nothing is posted unless the chosen view has
        // window focus.
        val finalView = candidateView ?: hostView.rootView.findViewById(android.R.id.content)

        if (finalView != null && finalView.hasWindowFocus()) {
            finalView.post(ViewRunnable(finalView, 17))
        }
    }

    // Bresenham walk that counts black/white/black transitions; returns the distance to the third one or NaN.
    fun traceLine(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        // For steep lines the axes are swapped, so the loop always steps one pixel at a time along
        // the longer axis.
        val isSteep = Math.abs(toY - fromY) > Math.abs(toX - fromX)

        var x1 = if (isSteep) fromY else fromX
        var y1 = if (isSteep) fromX else fromY
        var x2 = if (isSteep) toY else toX
        var y2 = if (isSteep) toX else toY

        val dx = Math.abs(x2 - x1)
        val dy = Math.abs(y2 - y1)
        // Starting the error at -dx/2 rounds the minor-axis steps to the nearest pixel. Example:
        // dx=4, dy=2 steps y on the second and fourth pixels.
        var error = -dx / 2

        val xStep = if (x1 < x2) 1 else -1
        val yStep = if (y1 < y2) 1 else -1
        // This local `target` is one pixel past the end, so the endpoint itself is sampled. It
        // shadows the field, which is why the grid is read through `this.target`.
        val target = x2 + xStep

        var currentState = 0
        var currX = x1
        var currY = y1

        while (currX != target) {
            val px = if (isSteep) currY else currX
            val py = if (isSteep) currX else currY

            // State 0 advances on a pixel where `get` is false, and state 1 on one where it is
            // true. In state 2, a false pixel ends the walk and its distance from the start is
            // returned.
            val isDark = currentState == 1
            if (isDark == (this.target as BitGrid).get(px, py)) {
                if (currentState == 2) {
                    return CompatHelper.distance(currX, currY, x1, y1)
                }
                currentState++
            }

            error += dy
            if (error > 0) {
                // The walk stops early once the minor axis has reached y2, so it never steps past
                // the end row.
                if (currY == y2) break
                currY += yStep
                error -= dx
            }
            currX += xStep
        }

        // If the third run is still open when the walk ends, the end point is used as its end,
        // given in the same swapped frame as the start. Fewer runs give NaN.
        return if (currentState == 2) {
            CompatHelper.distance(target, y2, x1, y1)
        } else {
            Float.NaN
        }
    }
}
