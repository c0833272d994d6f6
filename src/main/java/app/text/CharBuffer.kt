/*
 * Holds one of several payloads chosen by the kind stored in array. Kind 2 is a growable CharArray
 * with int as its length, kind 0 keeps one or two Items with int as a number, and kind 5 wraps a
 * list with int as a read position. Methods cast byteArray to the type their kind expects.
 */
package app.text

import model.Item
import pool.CharArrayPools
import pool.PoolLimits
import kotlin.math.max

/**
 * Multi-purpose holder whose role is selected by [array]; kind 2 is a growable
 * character buffer used by [append] and [toString].
 */
class CharBuffer {
    val array: Int

    constructor() {
        array = 2
        byteArray = CharArray(128)
    }

    constructor(item: Item, item2: Item) {
        array = 0
        int = 62
        byteArray = arrayOf(item, item2)
    }

    constructor(int: Int, item: Item) {
        array = 0
        this.int = int
        byteArray = arrayOf(item)
    }

    constructor(arrayList: ArrayList<*>) {
        array = 5
        this.byteArray = arrayList
    }

    var int: Int = 0
    var byteArray: Any? = null

    /**
     * Grows when capacity is not above size plus extra, to the larger of twice size and that
     * total: size 100 and extra 50 in a 128-char array give 200.
     */
    fun ensureCapacity(size: Int, extra: Int) {
        val required = extra + size
        var chars = byteArray as CharArray
        if (chars.size <= required) {
            val newSize = max(size * 2, required)
            chars = chars.copyOf(newSize)
            byteArray = chars
        }
    }

    fun hasRemaining(): Boolean {
        return int < (byteArray as ArrayList<*>).size
    }

    /**
     * Returns the array to the shared pool only while the pooled total stays under the limit.
     */
    fun release() {
        val pool = CharArrayPools.charPool
        synchronized(pool) {
            val size = pool.size
            val chars = byteArray as CharArray
            if (chars.size + size < PoolLimits.maxPooledChars) {
                pool.size += chars.size
                pool.queue.add(chars)
            }
        }
    }

    fun append(text: String) {
        val length: Int = text.length
        if (length == 0) {
            return
        }
        ensureCapacity(this.int, length)
        val chars = byteArray as CharArray
        text.toCharArray(chars, this.int, 0, text.length)
        this.int += length
    }

    override fun toString(): String {
        if (this.array != 2) {
            return super.toString()
        }
        return String(byteArray as CharArray, 0, this.int)
    }
}
