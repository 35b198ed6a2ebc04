/*
 * Keeps a stack of nested GL scissor rectangles. push rounds the rectangle, clips it to the
 * current top, and on success stores the caller's own rectangle object and applies it. The scissor
 * test is enabled on the first push and disabled when the last entry is popped; pop reapplies the
 * new top. A push that returns false adds nothing, so only a push that returned true may be
 * followed by a pop.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class ScissorStack {
    /**
     * Holds the rectangles passed to push, already rounded and clipped in place, rather than
     * copies.
     */
    private static com.badlogic.gdx.utils.Array<com.badlogic.gdx.math.Rectangle> stack = new com.badlogic.gdx.utils.Array<>();
    static com.badlogic.gdx.math.Vector3 tmpBounds = new com.badlogic.gdx.math.Vector3();
    static final com.badlogic.gdx.math.Rectangle tmpRect = new com.badlogic.gdx.math.Rectangle();

    public static boolean push(com.badlogic.gdx.math.Rectangle scissor) {
        roundRect(scissor);
        com.badlogic.gdx.math.Rectangle parent;
        if (stack.size == 0) {
            // On the first push, a rectangle under 1 unit in either dimension is rejected before
            // the scissor test is enabled.
            if (scissor.width < 1.0F || scissor.height < 1.0F) {
                return false;
            }

            Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        } else {
            parent = stack.get(stack.size - 1);
            // Intersects with the parent: a parent at x 0, width 100 and a scissor at x 80, width
            // 50 give x1 80 and x2 100, so the stored width is 20.
            float x1 = Math.max(parent.x, scissor.x);
            float x2 = Math.min(parent.x + parent.width, scissor.x + scissor.width);
            if (x2 - x1 < 1.0F) {
                return false;
            }

            float y1 = Math.max(parent.y, scissor.y);
            float y2 = Math.min(parent.y + parent.height, scissor.y + scissor.height);
            if (y2 - y1 < 1.0F) {
                return false;
            }

            scissor.x = x1;
            scissor.y = y1;
            scissor.width = x2 - x1;
            scissor.height = Math.max(1.0F, y2 - y1);
        }

        stack.add(scissor);
        // HdpiUtils converts the logical coordinates to backbuffer pixels before calling
        // glScissor.
        com.badlogic.gdx.graphics.glutils.HdpiUtils.glScissor((int)scissor.x, (int)scissor.y, (int)scissor.width, (int)scissor.height);
        return true;
    }

    public static com.badlogic.gdx.math.Rectangle pop() {
        // The entry below becomes current again, or scissoring is switched off when none is left.
        com.badlogic.gdx.math.Rectangle old = stack.pop();
        if (stack.size == 0) {
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        } else {
            com.badlogic.gdx.math.Rectangle scissor = stack.peek();
            com.badlogic.gdx.graphics.glutils.HdpiUtils.glScissor((int)scissor.x, (int)scissor.y, (int)scissor.width, (int)scissor.height);
        }

        return old;
    }

    private static void roundRect(com.badlogic.gdx.math.Rectangle rect) {
        // Rounds to whole units, then turns a negative size positive by moving the origin: x 10
        // with width -4 becomes x 6 with width 4.
        rect.x = Math.round(rect.x);
        rect.y = Math.round(rect.y);
        rect.width = Math.round(rect.width);
        rect.height = Math.round(rect.height);
        if (rect.width < 0.0F) {
            rect.width = -rect.width;
            rect.x -= rect.width;
        }

        if (rect.height < 0.0F) {
            rect.height = -rect.height;
            rect.y -= rect.height;
        }

    }
}
