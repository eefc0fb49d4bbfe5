/*
 * Integer range that joins the progression base with the closed-range bound accessors; in the
 * shown code every accessor throws instead of returning a value.
 */
package app.util.core.range;

/**
 * A range of values of type `Int`.
 *
 */
public final class IntRange extends IntProgression implements ClosedRange<Integer> {


    public Integer getValue() {
        throw null;
    }

    @Override
    public Integer getStart() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer getEndInclusive() {
        throw new UnsupportedOperationException();
    }
}
