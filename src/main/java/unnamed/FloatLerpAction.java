/*
 * Moves its group's value from value toward targetValue, keeping the remaining gap in change;
 * setSpeed retargets and recomputes that gap from the current value.
 */
package unnamed;

public class FloatLerpAction extends ValueAction{
    public FloatLerpAction() {
    }

    public FloatLerpAction(float newStartValue, float newTargetValue) {
        this.startValue = newStartValue;
        targetValue = newTargetValue;
    }

    @Override
    public void begin(){
        group.setValue(value);
        change = targetValue - value;
    }

    @Override
    public Actor setSpeed(float newTargetValue){
        this.targetValue = newTargetValue;
        change = targetValue - value;
        return this;
    }
}
