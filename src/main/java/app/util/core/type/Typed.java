package app.util.core.type;

/**
 * Marker interface parameterised by a value type; it declares no members.
 */
public interface Typed<T> {
}
