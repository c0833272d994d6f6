package ui.base

import android.content.Context
import defaults.EmptyResult

val ContextCallback: (Context) -> Any = { EmptyResult.INSTANCE }
