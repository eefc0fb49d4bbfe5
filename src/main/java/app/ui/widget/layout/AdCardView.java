package app.ui.widget.layout;

public class AdCardView {
}
