package app.launch

import androidx.activity.result.ActivityResultLauncher

/** The launcher of the camera permission request. */
typealias ResultLauncher = ActivityResultLauncher<String>
