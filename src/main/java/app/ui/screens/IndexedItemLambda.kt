package app.ui.screens

// Content type for lazy list items: reads the item at the index and yields no type.
class IndexedItemLambda : Function1<Int, Any?> {
    private var items: List<*>? = null
    private var kind: Int = 0

    constructor(items: List<*>, kind: Int) {
        this.kind = kind
        this.items = items
    }

    override fun invoke(index: Int): Any? {
        items!![index]
        return null
    }
}
