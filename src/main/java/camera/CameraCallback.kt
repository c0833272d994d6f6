/*
 * Serves as several callback types from one class, with kind choosing the behaviour. Depending on
 * kind it supplies future-returning steps for capture sessions, forwards image-available events,
 * switches a processor's input format when stream info arrives, or attaches a completer that
 * starts asynchronous work and returns a debug label. Fields first and second hold whatever each
 * kind needs and are cast on use, so a kind paired with the wrong payload fails with
 * ClassCastException. The secondary constructor builds kind 8, which takes the fallback branch of
 * attachCompleter.
 */
package camera

import adapter.Completer
import adapter.FutureResolver
import app.tasks.CallbackAdapter
import app.tasks.DeferrableSurface
import app.tasks.ForwardingImageReader
import app.tasks.ImageAvailableListener
import app.tasks.ImageReaderProxy
import app.tasks.Step
import app.tasks.SurfaceClosedException
import capture.CaptureImageReader
import concurrent.ListenableFuture
import futures.AsyncFunction
import futures.CallbackRunnable
import futures.FutureChain
import futures.Futures
import futures.ImmediateFuture
import gl.GlChecks
import gl.InputFormat
import preview.TextureViewImplementation
import provider.CameraProvider
import scan.CameraX
import scan.InfoListener
import scan.InitTask
import scan.StreamInfo
import scan.SurfaceRequest
import session.CaptureSession
import session.SyncCaptureSession
import setup.SetupAction
import shared.SharedFunctions
import support.Support

import android.content.Context
import android.os.SystemClock
import android.view.Surface

import java.util.concurrent.atomic.AtomicReference

@Suppress("UNCHECKED_CAST") class CameraCallback(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?): InfoListener, FutureResolver, AsyncFunction, ImageAvailableListener {
	constructor(request: SurfaceRequest, reference: AtomicReference<*>): this(
		8,
		reference,
		request
	)

	/**
	 * Kind 3 stops the session, runs the step, and returns the future from release. Every other
	 * kind checks the surfaces that were resolved for a sync session.
	 */
	override fun apply(input: Any?): ListenableFuture<*> = when(kind) {
		3 -> {
			val session = first as CaptureSession

			session.stop()
			(second as Step).run()
			session.release()
		}
		else -> {
			val surfaces = input as List<Any?>
			val session = first as SyncCaptureSession

			Support.log("SyncCaptureSessionBase", "[$session] getSurface done with results: $surfaces")

			// An empty list fails with IllegalArgumentException. A null entry marks a closed
			// surface, and its index selects the matching DeferrableSurface from second, so [a,
			// null] reports second[1].
			if(surfaces.isEmpty()) {
				ImmediateFuture(
					IllegalArgumentException("Unable to open capture session without surfaces"),
					1
				)
			} else if(surfaces.contains(null)) {
				val surface = (second as ArrayList<*>)[surfaces.indexOf(null)] as DeferrableSurface

				ImmediateFuture(
					SurfaceClosedException("Surface closed", surface),
					1
				)
			} else {
				Futures.immediate(surfaces)
			}
		}
	}

	override fun onImageAvailable(reader: ImageReaderProxy) {
		when(kind) {
			// Kind 7 reports the ForwardingImageReader held in first, not the reader passed in.
			// Other kinds report the CaptureImageReader held in first.
			7 -> (second as ImageAvailableListener).onImageAvailable(first as ForwardingImageReader)
			else -> (second as ImageAvailableListener).onImageAvailable(first as CaptureImageReader)
		}
	}

	override fun onInfo(info: StreamInfo) {
		val holder = first as ProcessorHolder
		var format = InputFormat.DEFAULT

		// YUV is chosen only when the request's config is enabled and the stream supports YUV;
		// otherwise the format stays DEFAULT.
		if((second as SurfaceRequest).config.isEnabled() && info.supportsYuv) {
			format = InputFormat.YUV
		}
		val processor = holder.processor

		GlChecks.checkThread(processor.thread, true)
		GlChecks.checkState(processor.state)

		// The processor is reconfigured with its current config only when the format actually
		// changes, so repeated identical info does nothing.
		if(processor.inputFormat != format) {
			processor.inputFormat = format
			processor.reconfigure(processor.currentConfig)
		}
	}

	override fun attachCompleter(completer: Completer<*>): Any? = when(kind) {
		1 -> {
			val provider = first as CameraProvider
			val cameraX = second as CameraX

			// Under the provider lock, an already-completed chain is transformed by the setup
			// action. The completer is then handed to a callback listening on the result, and both
			// steps use direct executors.
			synchronized(provider.lock) {
				val chain = FutureChain.from(ImmediateFuture.COMPLETED)
				val function = FunctionAdapter(SetupAction(cameraX, 4), 2)
				val executor = SharedFunctions.directExecutor()
				val transformed = Futures.transform(chain, function, executor)
				val callback = CallbackAdapter(7, completer, cameraX)
				val listenerExecutor = SharedFunctions.directExecutor()

				transformed.addListener(CallbackRunnable(0, transformed, callback), listenerExecutor)
			}

			"ProcessCameraProvider-initializeCameraX"
		}
		2 -> {
			val view = first as TextureViewImplementation

			Support.log("TextureViewImpl", "Surface set on Preview.")
			val request = view.surfaceRequest
			val executor = SharedFunctions.directExecutor()
			val callback = ResultCallback(completer, 2)
			val surface = second as Surface

			request.provideSurface(surface, executor, callback)

			"provideSurface[request=${view.surfaceRequest} surface=$surface]"
		}
		6 -> {
			val cameraX = first as CameraX
			// The timestamp is taken before posting, so the init task receives the time of the
			// request rather than the time it starts running.
			val elapsedRealtime = SystemClock.elapsedRealtime()
			val context = second as Context
			val executor = cameraX.executor

			executor.execute(InitTask(cameraX, context, executor, 1, completer, elapsedRealtime))

			"CameraX initInternal"
		}
		else -> {
			// Kind 8, like any kind not listed above, publishes the completer through the
			// AtomicReference in first so it can be completed elsewhere. The label includes the
			// request's hash code.
			val request = second as SurfaceRequest

			(first as AtomicReference<Any?>).set(completer)

			"SurfaceRequest-surface-recreation(${request.hashCode()})"
		}
	}
}
