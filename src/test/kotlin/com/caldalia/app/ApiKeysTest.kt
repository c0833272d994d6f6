/*
 * Robolectric tests of the API keys screen against a StandInServer, together with clickInRow, a
 * click helper scoped to one row that AllowlistTest also uses. Each test connects as admin and
 * opens the API Keys tab, waiting for the admin key's caps text as a sign that the list has
 * loaded. The tests cover creating, copying, renaming and revoking a key, the create dialog's name
 * check and admin box, the warning shown only for this app's own key, and a server refusal
 * reaching the snackbar.
 */
package com.caldalia.app

import android.content.ClipboardManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.api.ApiClient
import com.caldalia.app.data.models.ApiKeyInfo
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Clicks the button showing [action] inside the row that shows [name] (also used by AllowlistTest). */
fun AppDriver.clickInRow(name: String, action: String): AppDriver {
    fun SemanticsNode.find(): SemanticsNode? =
        if (action in textOf(this)) this else children.firstNotNullOfOrNull { it.find() }
    // Walks up from the named node through its ancestors and, at each one, searches depth-first
    // for a node showing the action text. The first hit is the button nearest the name, so
    // matching buttons in other rows are not picked.
    val button = generateSequence(node(name)) { it.parent }.firstNotNullOf { it.find() }
    // The match may be an icon or text inside the button, so the click goes to the first ancestor
    // that has an OnClick action.
    generateSequence(button) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action?.invoke()
    settle()
    return this
}

@RunWith(RobolectricTestRunner::class)
class ApiKeysTest {
    private val driver = AppDriver()
    private val server = StandInServer()

    @Before
    fun start() {
        driver.reset()
        server.start()
    }

    @After
    fun stop() {
        driver.release()
        server.shutdown()
    }

    private fun openKeys() {
        driver.launch().waitFor("Connect").connect(server.url, server.adminKey)
        driver.waitFor("Settings").click("API Keys").waitFor("Caps: admin")
    }

    @Test
    fun anAdminCreatesCopiesRenamesAndRevokesAKey() {
        openKeys()
        // The list masks each key to its first 8 characters followed by an ellipsis.
        assertTrue(driver.has("Admin") && driver.has(server.adminKey.take(8) + "..."))

        driver.click("Create key").waitFor("Create API Key").type("Name", "Laptop").click("Create")
        driver.waitFor("Key Created")
        // The full secret is the one text starting with cl_ that does not end in the ellipsis.
        // single fails if the dialog shows none or several.
        val secret = driver.texts().single { it.startsWith("cl_") && !it.endsWith("...") }
        driver.click("Copy").waitFor("Key copied to clipboard")
        val clipboard = driver.context.getSystemService(ClipboardManager::class.java)!!
        assertEquals(secret, clipboard.primaryClip!!.getItemAt(0).text.toString())
        driver.click("Done").waitFor("Laptop")
        // Once the dialog is dismissed, only the masked form stays on screen.
        assertFalse(driver.has(secret))
        assertTrue(driver.has(secret.take(8) + "...") && driver.has("Caps: none"))

        driver.clickInRow("Laptop", "Rename")
        driver.waitFor("Rename Key").type("Name", "Work laptop").click("Rename").waitFor("Work laptop")

        driver.clickInRow("Work laptop", "Revoke")
        driver.waitFor("Revoke Key").click("Revoke")
        driver.waitUntil("the revoked key to go") { !driver.has("Work laptop") }
        assertTrue(driver.has("Admin"))
    }

    @Test
    fun createNeedsANameAndTheAdminBoxMakesAnAdminKey() {
        openKeys()
        driver.click("Create key").waitFor("Create API Key")
        assertFalse(driver.isEnabled("Create"))
        // A name made only of spaces still leaves Create disabled.
        driver.type("Name", "   ")
        assertFalse(driver.isEnabled("Create"))
        driver.click("Cancel")
        assertFalse(driver.has("Create API Key"))

        driver.click("Create key").waitFor("Create API Key").type("Name", "Backup admin")
        // The admin box must be the only toggleable node in any window; single fails otherwise.
        driver.nodes().single { SemanticsProperties.ToggleableState in it.config }
            .config[SemanticsActions.OnClick].action?.invoke()
        driver.settle()
        driver.click("Create").waitFor("Key Created").click("Done").waitFor("Backup admin")
        // The new admin key joins the key the app connected with, so two rows show admin caps.
        assertEquals(2, driver.texts().count { it == "Caps: admin" })
    }

    @Test
    fun onlyThisAppsKeyIsMarkedAndCancelKeepsTheKey() {
        // Created on the server before launch, so the key appears in the first load of the list.
        server.createKey("Phone", isAdmin = false)
        openKeys()
        driver.waitFor("Phone")
        // The row named Admin holds the key this app connected with, the only one that should
        // carry the warning.
        driver.clickInRow("Admin", "Revoke")
        driver.waitFor("Revoke Key")
        assertTrue(driver.has("Warning: This is the active API key used by this app"))
        driver.click("Cancel")
        driver.clickInRow("Phone", "Revoke")
        driver.waitFor("Revoke Key")
        assertFalse(driver.has("Warning:"))
        // Gives the dialog time to close before its absence is checked.
        driver.click("Cancel").settle(300)
        assertFalse(driver.has("Revoke Key"))
        assertTrue(driver.has("Admin") && driver.has("Phone"))
    }

    @Test
    fun aCallTheServerRefusesShowsItsErrorInTheSnackbar() {
        server.createKey("Old tablet", isAdmin = false)
        openKeys()
        driver.waitFor("Old tablet")
        // A separate client deletes the key behind the app's back. The app's list is then out of
        // date, and its revoke call gets a 404.
        val other = ApiClient(server.url, server.adminKey, OkHttpClient())
        val keys = other.callApi<List<ApiKeyInfo>>(other.requestBuilder("${server.url}/api/v1/keys").build())
        other.send(other.requestBuilder("${server.url}/api/v1/keys/${keys.single { it.name == "Old tablet" }.id}").delete().build())
        driver.clickInRow("Old tablet", "Revoke")
        driver.waitFor("Revoke Key").click("Revoke").waitFor("HTTP 404")
    }
}
