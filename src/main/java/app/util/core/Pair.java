package app.util.core;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a generic pair of two values.
 *
 */
public final class Pair<A, B> implements Serializable {
  /**
   * The first value.
   */
  public final A first;

  /**
   * The second value.
   */
  public final B second;

  /**
   * Creates a new instance of Pair.
   */
  public Pair(A first, B second) {
    this.first = first;
    this.second = second;
  }

  /**
   * Returns the string form "(first, second)".
   */
  @Override
  public String toString() {
    return "(" + this.first + ", " + this.second + ")";
  }

  public final A component1() {
    return this.first;
  }

  public final B component2() {
    return this.second;
  }

  @Override
  public boolean equals(Object o) {
    return this == o || o instanceof Pair && Intrinsics.areEqual(this.first, ((Pair) o).first) && Intrinsics.areEqual(this.second, ((Pair) o).second);
  }

  @Override
  public int hashCode() {
    int result = 31 * (this.first != null ? this.first.hashCode() : 0);
    result += this.second != null ? this.second.hashCode() : 0;
    return result;
  }

  public final A getFirst() {
    return this.first;
  }

  public final B getSecond() {
    return this.second;
  }
}
