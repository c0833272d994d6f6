package flows

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.Flow

@Composable
fun <T> collectStateAsState(flow: Flow<T>, initial: T): State<T> = flow.collectAsState(initial)
