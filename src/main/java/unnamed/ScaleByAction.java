/*
 * Turns relative scale amounts into absolute end scales for the inherited scale tween.
 */
package unnamed;

/** Adds the amounts to the group's scale. */
public class ScaleByAction extends ScaleToAction {
    float amountX, amountY;

    public ScaleByAction(float duration, float amountX, float amountY) {
        super(duration, 0, 0);
        this.amountX = amountX;
        this.amountY = amountY;
    }

    @Override
    public void begin() {
        // begin runs after prepare has read the current scale, so a start of 1 with an amount of
        // 0.5 ends at 1.5; the zero ends given to super are replaced here.
        endX = startX + amountX;
        endY = startY + amountY;
    }
}
