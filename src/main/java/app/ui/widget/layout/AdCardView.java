package app.ui.widget.layout;

/** Named by the ad listener base types (app.ui.widget.core) as a parameter type only. */
public class AdCardView {
}
