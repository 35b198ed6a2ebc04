package unnamed;

/** Tweens the group's value from start to end, linearly. */
public class TimedSequenceAction extends TimedAction {
    public TimedSequenceAction(float duration, float start, float end) {
        super(duration, start, end);
    }
}
