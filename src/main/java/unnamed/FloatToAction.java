/*
 * Tweens a group's float value to end: begin resets the group to start and caches change = end -
 * start, which setEnd recomputes.
 */
package unnamed;

public class FloatToAction extends FloatTween {
  public FloatToAction() {}

  public FloatToAction(float duration, float end) {
    this.duration = duration;
    this.end = end;
  }

  @Override
  public void begin() {
    group.setValue(start);
    change = end - start;
  }

  @Override
  public Actor setEnd(float end) {
    this.end = end;
    change = end - start;
    return this;
  }
}
