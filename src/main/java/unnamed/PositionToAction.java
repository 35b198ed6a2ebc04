package unnamed;

/** Moves a widget from its current position to a specific position. */
public class PositionToAction extends PositionTween {

  public PositionToAction() {}

  public PositionToAction(float duration, float x, float y, float delay, int alignment) {
    this.duration = duration;
    endX = x;
    endY = y;
    this.alignment = alignment;
    this.delay = delay;
  }

  @Override
  public void prepare() {
    // Start is taken from wherever the widget is when prepared, not when constructed.
    startX = group.position.x;
    startY = group.position.y;
  }

  /** Sets the end position (x,y) of this action */
  @Override
  public Actor setPosition(float x, float y) {
    endX = x;
    endY = y;
    deltaX = endX - startX;
    deltaY = endY - startY;
    return this;
  }

  @Override
  public void begin() {
    group.setPosition(startX, startY);
    // Per-axis distance: start x 100 and end x 40 give -60.
    deltaX = endX - startX;
    deltaY = endY - startY;
  }

}
