/*
 * Holds a text value and a timer value in public fields, and builds a readable string that joins
 * decoded labels with the timer and the quoted text.
 */
package app.core.feature.ui.model;

import app.decoder.decoder.strings.strings.AltStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;

public class TextEntry {
    public String text;
    public String timer;
    @Override
    public String toString() {
        // The text is wrapped in single quotes and the string closes with a brace.
        return StringDecoder.decode(new byte[]{}, 54) + timer + "'" + AltStringDecoder.decode(new byte[]{}, 49) + text + "'}";
    }

    public void setText(String text) {
        this.text = text;
    }
    public String getText() {
        return text;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }
}
