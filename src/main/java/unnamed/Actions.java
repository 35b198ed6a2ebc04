/*
 * Static factories that build each action type and return it as an Actor, so callers can nest
 * results inside sequence or parallel. The Easing overloads build the action, apply setEasing, and
 * return what setEasing returns, so that return value must itself be an Actor. Several factories
 * feed one argument into two constructor slots, and the run overloads without a delay pass 0.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public class Actions {

    /**
     * Varargs means sequence() with no arguments hands SequenceAction an empty array, not null;
     * parallel behaves the same way.
     */
    public static Actor sequence(Actor... args) {
        return new SequenceAction(args);
    }

    public static Actor parallel(Actor... args) {
        return new ParallelAction(args);
    }
    
    /**
     * This overload builds a ScaleToAction, while the scaleTo overloads that take a single scale
     * build a ScaleXYAction, so the two overload families produce different classes.
     */
    public static Actor scaleTo(float duration,float x, float y) {
        return new ScaleToAction(duration, x, y);
    }
    
    public static Actor scaleTo(float duration,float x, float y, Easing interpolation) {
        return new ScaleToAction(duration, x, y).setEasing(interpolation);
    }
    
    public static Actor pointTween(float duration,float startX,float startY,float endX,float endY){
    	return new PointTween(duration,startX,startY,endX,endY);
    }
    
    // 通过点移动到
    public static Actor moveTo(float duration,float x,float y){
    	 return new MoveToAction(duration, x, y);
    }
    
    // 通过点移动到,带有插值曲线
    public static Actor moveTo(float duration,float x,float y, Easing interpolation){
    	return new MoveToAction(duration, x, y).setEasing(interpolation);
    }
    
        
    // 相对当前位置移动
    public static Actor moveBy(float duration,float x,float y){
    	return new MoveByAction(duration,x,y);
    }
    
	/*
	 * 缩放每个单位
	 */
    
    public static Actor scaleTo(float duration,float scale){
    	// The single scale fills both the x and y slots of ScaleXYAction, so scaleTo(0.5f, 2f)
    	// targets 2 on each axis; scaleXYTo is the overload for separate factors.
    	return new ScaleXYAction(duration, scale, scale);
    }
    
    public static Actor scaleTo(float duration,float scale,Easing interpolation){
    	return new ScaleXYAction(duration, scale, scale).setEasing(interpolation);
    }
    
    // 自定义
    public static Actor scaleXYTo(float duration,float scaleX,float scaleY,Easing interpolation){
    	return new ScaleXYAction(duration, scaleX, scaleY).setEasing(interpolation);
    }
    
    public static Actor colorTo(float duration, float color) {
        // The one color value is passed twice, as both constructor color arguments.
        return new ColorToAction(duration, color, color);
    }
    
    public static Actor scaleBy(float duration,float amount) {
    	// The amount fills both axis slots, as in the single-value scaleTo.
    	return new ScaleByAction(duration, amount, amount);
    }

    public static Actor timedTo(float duration,float startTime,float endTime,Easing interpolation){
    	return new TimedAction(duration, startTime, endTime).setEasing(interpolation);
    }
    
    
    public static Actor floatTo(float duration,float toValue){
    	return new FloatLerpAction(duration, toValue);
    }
    
    public static Actor floatTo(float duration,float toValue,Easing interpolation) {
		 return new FloatLerpAction(duration, toValue).setEasing(interpolation);
	}
    
    public static Actor sizeTo(float duration,float toValue){
    	return new SizeToAction(duration, toValue);
    }
   
    public static Actor sizeTo(float duration,float toValue,Easing interpolation){
    	return new SizeToAction(duration, toValue).setEasing(interpolation);
    }
   
    /**
     * The first argument is a velocity rather than a duration, and only a target x is given.
     */
    public static Actor moveToPoint(float vel,float toPointX){
    	return new MoveToPointAction(vel, toPointX);
    }
    
    public static Actor sequenceTimed(float duration,float start,float end){
    	return new TimedSequenceAction(duration, start, end);
    }
    
    public static Actor hide(){
    	return new DelayAction(0);
    }
   
    public static Actor delay(float delay){
    	return new DelayAction(delay);
    }
    
    public static Actor run(ActionJob job){
    	// The overloads without a delay pass 0 to RunAction; both ActionJob and ActionCallback go
    	// to the same constructor position.
    	return new RunAction(0, job);
    }
    
    public static Actor run(ActionCallback runnable){
    	return new RunAction(0, runnable);
    }
    
    public static Actor run(float delay,ActionJob job){
    	return new RunAction(delay, job);
    }
    
    public static Actor run(float delay,ActionCallback job){
    	return new RunAction(delay, job);
    }
    
    public static Actor removeAfter(float delay){
    	return new RemoveAction(delay);
    }
    
    public static Actor fadeTo(float duration, float value){
    	return new FloatToAction(duration, value);
    }
    
    public static Actor fadeTo(float duration, float value,Easing interpolation){
    	return new FloatToAction(duration, value).setEasing(interpolation);
    }
    
    /**
     * The delay and alignment are passed through unchanged, ahead of any easing applied by the
     * overload below.
     */
    public static Actor positionTo(float duration, float x,float y,float delay,int alignment) {
    	return new PositionToAction(duration, x, y, delay, alignment);
    }
    
    public static Actor positionTo(float duration, float x,float y,float delay,int alignment,Easing interpolation) {
        return new PositionToAction(duration, x, y, delay,alignment).setEasing(interpolation);
    }
    
    public static Actor bezierTo(float duration,Vector2 controlA,Vector2 controlB,Vector2 endPoint){
    	return new BezierAction(duration, controlA, controlB, endPoint);
    }
    
    
    /**
     *  曲线插值
     * @param duration
     * @param x1    // 起点
     * @param y1
     * @param x2    // 控制点1
     * @param y2
     * @param x3    // 控制点2
     * @param y3
     * @param x4    // 终点
     * @param y4
     * @param iterations // 迭代 
     */
    public static Actor curveTo(float duration,float x1,float y1,float x2,
			 					float y2,float x3,float y3, float x4,float y4,int iterations ) {
    	// The coordinates reach CurveAction in the documented order (start, first control, second
    	// control, end), followed by the iteration count.
    	return new CurveAction(duration, x1, y1, x2, y2,x3,y3,x4,y4,iterations);
    }
    
    
}
