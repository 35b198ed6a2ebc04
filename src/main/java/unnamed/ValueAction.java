package unnamed;

/** Tweens the group's value from startValue to targetValue; value is the one last given. */
public abstract class ValueAction extends Tween {
    protected float startValue, targetValue, value, change;

    @Override
    public void prepare() {
        value = startValue;
    }

    @Override
    public void begin() {
        group.setValue(value);
        change = targetValue - value;
    }

    @Override
    protected void interpolate(float percent) {
        value = startValue + change * percent;
        group.setValue(value);
    }
}
