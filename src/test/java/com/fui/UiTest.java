/*
 * Robolectric tests of the UI layer. Each test builds its nodes on the game thread through the
 * RunningGame rule, then checks layout loading and controller pages, how touches pass through a
 * dialog, and how the camera and the scissor stack map and clip rectangles.
 */
package com.fui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.norrotix.ads.RunningGame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScissorStack;

@RunWith(RobolectricTestRunner.class)
public class UiTest {
    @Rule
    public final RunningGame app = new RunningGame();



    @Test
    public void layoutLoadsIntoTreeAndControllersSwitchPages() throws Exception {
        List<String> changes = new ArrayList<>();
        Node node = app.onGame(() -> {
            Node loaded = new Node();
            loaded.load("ui/test");
            // The listener is registered after loading, so it records only the explicit select
            // below.
            loaded.controllers.addListener((info, controller, index, page, pageIndex, first) ->
                    changes.add(controller + " " + page + " " + pageIndex + " " + first));
            return loaded;
        });
        // A child is found both by its bare name and by its path through panel, and both lookups
        // return the same node.
        assertSame(node.getChild("ok"), node.getChild("panel", "ok"));
        assertTrue(node.getChild("ok") instanceof Button);
        assertEquals("OK", ((Button) node.getChild("ok")).titleLabel.getText());
        // A path that names a missing child gives null instead of an error.
        assertNull(node.getChild("panel", "missing"));
        assertTrue(node.getChild("a").isVisible());
        assertFalse(node.getChild("b").isVisible());
        node.controllers.select("mode", "second");
        assertFalse(node.getChild("a").isVisible());
        assertTrue(node.getChild("b").isVisible());
        // The listener fired exactly once, for controller mode moving to page second at index 1,
        // with first true.
        assertEquals(List.of("mode second 1 true"), changes);
    }

    @Test
    public void buttonClicksThroughTouchUnlessHiddenAndDialogTakesTouches() throws Exception {
        int[] clicks = new int[2];
        Button ok = app.onGame(() -> {
            Button behind = new Button();
            behind.setSize(720, 1280);
            behind.onClick(b -> clicks[1]++);
            app.game.getScreen().addChild(behind);
            Dialog dialog = new Dialog();
            dialog.load("ui/test");
            app.game.getScreen().addChild(dialog);
            Button button = (Button) dialog.getChild("ok");
            button.onClick(b -> clicks[0]++);
            return button;
        });
        // tap returns true when it lands on a clickable node; here the dialog's OK button takes
        // the click.
        assertTrue(app.tap("panel", "ok"));
        assertEquals(1, clicks[0]);
        ok.setVisible(false);
        app.tap("panel", "ok");
        assertEquals(1, clicks[0]);
        // Even after OK is hidden, the tap does not fall through the dialog to the full-screen
        // button behind it.
        assertEquals(0, clicks[1]);
    }

    @Test
    public void cameraMapsScreenToStageAndScissorsClip() throws Exception {
        app.onGame(() -> {
            // Converts a screen point for a 720 by 1280 viewport at the origin.
            Vector3 point = app.game.camera.toNdc(new Vector3(100, 300, 0), 0, 0, 720, 1280);
            assertEquals(100, point.x, 0.01f);
            assertEquals(301, point.y, 0.01f);

            Rectangle inner = new Rectangle(50, 50, 100, 100);
            assertTrue(ScissorStack.push(new Rectangle(0, 0, 100, 100)));
            assertTrue(ScissorStack.push(inner));
            // push clips the rectangle in place to the top of the stack: 50..150 against 0..100
            // leaves 50 by 50 at (50, 50).
            assertEquals(new Rectangle(50, 50, 50, 50), inner);
            // A rectangle that does not overlap the current clip makes push return false.
            assertFalse(ScissorStack.push(new Rectangle(200, 0, 10, 10)));
            ScissorStack.pop();
            ScissorStack.pop();
            // With the stack empty again, a rectangle too narrow to cover a pixel is also refused.
            assertFalse(ScissorStack.push(new Rectangle(0, 0, 0.4f, 10)));
            return null;
        });
    }
}
