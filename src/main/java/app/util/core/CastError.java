package app.util.core;

public class CastError extends ClassCastException {

    public CastError(String message) {
        super(message);
    }
}
