package app.util.core;

public class NullValueError extends NullPointerException {


}
