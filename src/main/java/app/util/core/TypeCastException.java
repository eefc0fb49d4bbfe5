package app.util.core;

public class TypeCastException extends ClassCastException {

    public TypeCastException(String message) {
        super(message);
    }
}
