package app.core;

/**
 * The type with only one value: the Unit object.
 */
public final class Unit {
  public static final Unit instance = new Unit();

  @Override
  public final String toString() {
    // Same text Kotlin prints for its Unit object.
    return "kotlin.Unit";
  }
}
