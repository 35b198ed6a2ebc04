/*
 * Reuses the common notice layout and relabels OK as a switch; each press flips the global test
 * mode and rewrites the text to match.
 */
package unnamed;

import com.fui.Button;
import com.fui.GameLog;
import com.fui.Label;

/**
 * Switches the test mode, in which video buttons grant their reward at once.
 */
public class TestDialog extends NoticeDialog {
    public TestDialog() {
        fill("Test", "ui/orange", "", null);
        ((Button) getChild("m_okBtn")).setTitle("Switch");
        refresh();
    }

    private void refresh() {
        ((Label) getChild("m_text")).setText("Test mode " + (GameLog.testMode ? "on" : "off"));
    }

    @Override
    protected void initListeners() {
        // The base handlers are set first, including the close button's, before the OK button is
        // given the toggle.
        super.initListeners();
        ((Button) getChild("m_okBtn")).onClick(b -> {
            GameLog.testMode = !GameLog.testMode;
            refresh();
        });
    }
}
