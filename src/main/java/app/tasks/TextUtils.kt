package app.tasks

object TextUtils {
    fun concat(first: String, second: String): String = first + second
}
