package app.ui.widget.layout;

public class AdConfig {
}
