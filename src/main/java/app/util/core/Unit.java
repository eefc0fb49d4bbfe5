package app.util.core;

/***
 * Represents the absence of a value.
 *
 * The shared instance of this class is [INSTANCE].
 */
public final class Unit {

    public static final Unit INSTANCE = new Unit();

    /**
     * Returns the string "kotlin.Unit".
     */
    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
