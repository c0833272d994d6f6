package app.lists

/** The key of the lazy list item at an index: [key] of that item. */
class IndexedItemKey(
    private val kind: Int,
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
