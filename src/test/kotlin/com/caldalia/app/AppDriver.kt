package com.caldalia.app

import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.edit
import com.caldalia.app.data.local.CaldaLiaDatabase
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.AppComponents
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.concurrent.thread

/** Drives the app under Robolectric as a user would: reads the texts on screen, clicks and types through Compose semantics. */
class AppDriver {
    val context: android.app.Application get() = RuntimeEnvironment.getApplication()
    lateinit var activity: android.app.Activity

    /**
     * Forgets what an earlier test left: the settings and the notifications are process-wide, and so is
     * Compose's UI dispatcher, whose "posted" flags stay set when Robolectric drops the main looper's
     * messages between tests; they are cleared and a dispatch posted again.
     */
    fun reset(): AppDriver {
        runBlocking { AppComponents(context).serviceConfig.edit { it.clear() } }
        thread { CaldaLiaDatabase.getInstance(context).clearAllTables() }.join()
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
        settle(50)
        return this
    }

    /** After a test: disposes the screen and lets the looper run, so that no dispatch is left for Robolectric to drop. */
    fun release() {
        if (::activity.isInitialized) {
            (activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ComposeView)?.disposeComposition()
        }
        settle(100)
    }

    fun launch(): AppDriver {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        return this
    }

    /** Lets the main looper run its tasks and frames for a while, with time for background work. */
    fun settle(millis: Long = 200) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        } while (System.currentTimeMillis() < end)
    }

    fun waitUntil(what: String, timeoutMillis: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what; on screen: ${texts()}")
            settle(40)
        }
    }

    fun waitFor(text: String, timeoutMillis: Long = 15_000): AppDriver {
        waitUntil("\"$text\"", timeoutMillis) { has(text) }
        return this
    }

    private fun windowViews(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        @Suppress("UNCHECKED_CAST")
        return WindowManagerGlobal::class.java.getMethod("getWindowViews").invoke(global) as List<View>
    }

    private fun composeRoots(view: View, into: MutableList<ViewRootForTest>) {
        if (view is ViewRootForTest) into.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoots(view.getChildAt(i), into)
    }

    /** Every semantics node of every window, the activity's and its dialogs'. */
    fun nodes(): List<SemanticsNode> {
        val roots = mutableListOf<ViewRootForTest>()
        windowViews().forEach { composeRoots(it, roots) }
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all.add(node)
            node.children.forEach { walk(it) }
        }
        roots.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    fun textOf(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText))).map(AnnotatedString::text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun texts(): List<String> = nodes().flatMap { textOf(it) }

    fun has(text: String): Boolean = texts().any { it == text || it.contains(text) }

    fun node(text: String): SemanticsNode =
        nodes().lastOrNull { node -> textOf(node).any { it == text } }
            ?: nodes().lastOrNull { node -> textOf(node).any { it.contains(text) } }
            ?: throw AssertionError("No \"$text\" on screen: ${texts()}")

    private fun actionable(node: SemanticsNode, has: (SemanticsNode) -> Boolean): SemanticsNode {
        var current: SemanticsNode? = node
        while (current != null && !has(current)) current = current.parent
        return current ?: throw AssertionError("Nothing to act on around \"${textOf(node)}\"")
    }

    fun isEnabled(text: String): Boolean =
        !actionable(node(text)) { SemanticsActions.OnClick in it.config }.config.contains(SemanticsProperties.Disabled)

    fun click(text: String): AppDriver {
        val target = actionable(node(text)) { SemanticsActions.OnClick in it.config }
        target.config[SemanticsActions.OnClick].action?.invoke()
        settle()
        return this
    }

    /** Types into the text field that shows this label. */
    fun type(label: String, value: String): AppDriver {
        val target = actionable(node(label)) { SemanticsActions.SetText in it.config }
        target.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
        settle()
        return this
    }

    fun screenshot(file: File): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Setup through the setup screen, as a user does it. */
    fun connect(url: String, key: String): AppDriver {
        type("Server URL", url)
        type("API Key", key)
        click("Connect")
        return this
    }

    /** Stores a server URL and key as setup does, for tests that do not need the setup screen. */
    fun store(url: String, key: String) = runBlocking {
        AppComponents(context).serviceConfig.edit { it[AppComponents.SERVER_URL] = url; it[AppComponents.API_KEY] = key }
    }

    /** The posted notification with this tag and id (id 1: the service's own). */
    fun posted(id: Int, tag: String? = null): Notification? =
        shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(tag, id)
}

fun Notification.text(key: String = Notification.EXTRA_TEXT) = extras.getCharSequence(key)?.toString()
