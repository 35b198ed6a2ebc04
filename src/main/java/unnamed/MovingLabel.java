package unnamed;

import com.fui.Label;

/**
 * A text that floats up, fades and goes, drawn in the app's font.
 */
public class MovingLabel extends Label {
    public void play(String text, String font, float size) {
        setFontSize((int) size);
        setText(text);
        addAction(Actions.sequence(Actions.parallel(Actions.moveTo(1, getX(), getY() - 60), Actions.fadeTo(1, 0)),
                Actions.removeAfter(0)));
    }
}
