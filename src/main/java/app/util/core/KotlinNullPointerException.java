package app.util.core;

public class KotlinNullPointerException extends NullPointerException {


}
