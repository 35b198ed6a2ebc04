package unnamed;

/** Tweens the group's value from start to end. */
public class TimedAction extends ValueAction {
    public TimedAction(float duration, float start, float end) {
        this.duration = duration;
        startValue = start;
        targetValue = end;
    }
}
