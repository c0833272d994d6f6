package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.caldalia.app.MainActivity

/** The activity's root composable, handed to Compose as its lowered (Composer, Int) form. */
class MainComposable(activity: MainActivity, private val kind: Int) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { MainScreenContent(activity)() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
