package unnamed;

import com.badlogic.gdx.math.Vector2;

public class Actions {

    /**
     * Each factory builds a new action instance. Overloads without an Easing never call setEasing.
     */
    public static Actor sequence(Actor... args) {
        return new SequenceAction(args);
    }

    public static Actor parallel(Actor... args) {
        return new ParallelAction(args);
    }
    
    public static Actor scaleTo(float duration,float a, float b) {
        ScaleToAction action = new ScaleToAction(duration, a, b);
        return action;
    }
    
    public static Actor scaleTo(float duration,float a, float b, Easing interpolation) {
        Actor action = new ScaleToAction(duration, a, b).setEasing(interpolation);
        return action;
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
    
    public static Actor scaleTo(float duration,float degree){
    	// The same value is passed for both axes, giving a uniform scale.
    	ScaleXYAction action = new ScaleXYAction(duration, degree, degree);
		return action;
    }
    
    public static Actor scaleTo(float duration,float degree,Easing interpolation){
    	Actor action = new ScaleXYAction(duration, degree, degree).setEasing(interpolation);
    	return action;
    }
    
    // 自定义
    public static Actor scaleXYTo(float duration,float degrel,float degreeL,Easing interpolation){
    	ScaleXYAction action = new ScaleXYAction(duration, degrel, degreeL);
		return action.setEasing(interpolation);
    }
    
    public static Actor colorTo(float duration, float color) {
        // The single color value is passed as both constructor values.
        ColorToAction action = new ColorToAction(duration, color, color);
        return action;
    }
    
    public static Actor scaleBy(float duration,float amount) {
    	// The same amount is applied to both axes.
    	ScaleByAction action = new ScaleByAction(duration, amount, amount);
        return action;
    }

    public static Actor timedTo(float duration,float startTime,float endTime,Easing interpolation){
    	Actor action = new TimedAction(duration, startTime, endTime).setEasing(interpolation);
    	return action;
    }
    
    
    public static Actor floatTo(float duration,float toValue){
    	FloatLerpAction action = new FloatLerpAction(duration, toValue);
    	return action;
    }
    
    public static Actor floatTo(float duration,float toValue,Easing interpolation) {
		 Actor action = new FloatLerpAction(duration, toValue).setEasing(interpolation);
		 return action;
	}
    
    public static Actor sizeTo(float duration,float toValue){
    	SizeToAction action = new SizeToAction(duration, toValue);
    	return action;
    }
   
    public static Actor sizeTo(float duration,float toValue,Easing interpolation){
    	Actor action = new SizeToAction(duration, toValue).setEasing(interpolation);
    	return action;
    }
   
    /**
     * The first argument is a speed, not a duration like the other factories take.
     */
    public static Actor moveToPoint(float vel,float toPointX){
    	MoveToPointAction action = new MoveToPointAction(vel, toPointX);
    	return action;
    }
    
    public static Actor sequenceTimed(float duration,float start,float end){
    	TimedSequenceAction action = new TimedSequenceAction(duration, start, end);
    	return action;
    }
    
    /**
     * This builds the same action type as delay(), with a delay of zero.
     */
    public static Actor hide(){
    	HideAction action = new HideAction(0);
    	return action;
    }
   
    public static Actor delay(float delay){
    	HideAction action = new HideAction(delay);
    	return action;
    }
    
    public static Actor run(ActionJob job){
    	// Overloads without a delay argument pass 0.
    	RunAction action = new RunAction(0, job);
    	return action;
    }
    
    public static Actor run(ActionCallback runnable){
    	RunAction action = new RunAction(0, runnable);
    	return action;
    }
    
    public static Actor run(float delay,ActionJob job){
    	RunAction action = new RunAction(delay, job);
    	return action;
    }
    
    public static Actor run(float delay,ActionCallback job){
    	RunAction action = new RunAction(delay, job);
    	return action;
    }
    
    public static Actor removeAfter(float delay){
    	RemoveAction action = new RemoveAction(delay);
    	return action;
    }
    
    public static Actor fadeTo(float duration, float width){
    	FloatToAction action = new FloatToAction(duration, width);
    	return action;
    }
    
    public static Actor fadeTo(float duration, float width,Easing interpolation){
    	Actor action = new FloatToAction(duration, width).setEasing(interpolation);
    	return action;
    }
    
    public static Actor positionTo(float duration, float height,float offX,float offY,int alignment) {
    	PositionToAction action = new PositionToAction(duration, height, offX, offY, alignment);
    	return action;
    }
    
    public static Actor positionTo(float duration, float height,float offX,float offY,int alignment,Easing interpolation) {
        Actor action = new PositionToAction(duration, height, offX, offY,alignment).setEasing(interpolation);
        return action;
    }
    
    public static Actor bezierTo(float duration,Vector2 controlA,Vector2 controlB,Vector2 endPoint){
    	BezierAction action = new BezierAction(duration, controlA, controlB, endPoint);
    	return action;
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
    	CurveAction action = new CurveAction(duration, x1, y1, x2, y2,x3,y3,x4,y4,iterations);
    	return action;
    }
    
    
}
