package net.lorralin

/**
 * A potentially-partial view of settings for a peer or self.
 * A value only counts where its bit in [setBits] is set.
 */
internal class Http2Settings {
  /** Bit mask of the slots in [values] that are set. */
  var setBits = 0

  /** Setting values, indexed by setting id. */
  val values = IntArray(COUNT)

  /** Returns the initial peer or self flow control window size in bytes. */
  fun getInitialWindowSize(): Int {
    // An unset slot holds zero, so its bit decides between the stored value and 65535.
    return if ((setBits and (1 shl INITIAL_WINDOW_SIZE)) != 0) values[INITIAL_WINDOW_SIZE] else DEFAULT_INITIAL_WINDOW_SIZE
  }

  /**
   * Updates this with the set values of [other]. Values in [other] take
   * precedence.
   */
  fun merge(other: Http2Settings) {
    for (i in 0 until COUNT) {
      // Only slots set in other are copied; its unset slots never overwrite values here.
      if (((1 shl i) and other.setBits) != 0) {
        set(i, other.values[i])
      }
    }
  }

  /** Stores [value] for setting [id]; ids outside [values] are ignored. */
  fun set(id: Int, value: Int) {
    // Ids 0 to 9 are stored; a negative id or 10 and above is dropped without error.
    if (id >= 0 && id < values.size) {
      setBits = (1 shl id) or setBits
      values[id] = value
    }
  }

  companion object {
    /** Number of setting slots. */
    const val COUNT = 10

    /** Slot of the initial window size setting. */
    const val INITIAL_WINDOW_SIZE = 7

    /** Initial window size used while that setting is unset. */
    const val DEFAULT_INITIAL_WINDOW_SIZE = 65535
  }
}
