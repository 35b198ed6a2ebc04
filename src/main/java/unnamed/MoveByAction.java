package unnamed;

/** 相对当前位置按偏移移动
 */
public class MoveByAction extends MoveToAction {

	float lastX = 0.0f, lastY = 0.0f;
	
	public MoveByAction() {

	}
	
	public MoveByAction(float duration,float x,float y){
		this.duration = duration;
		deltaX = x;
		deltaY = y;
	}

	@Override
	public void sync() {
		// The end is the start plus the offset, and lastX/lastY begin at the start.
		this.endX = startX + deltaX;
		this.endY = startY + deltaY;
		this.lastX = startX;
		this.lastY = startY;
	}

	@Override
	protected void interpolate(float percent) {
		float x = startX + deltaX*percent;
		float y = startY + deltaY*percent;
		// Only the change since the previous step is applied. With deltaX 100, steps at 0.3 then
		// 0.5 move by 30 then 20, so other moves stay intact.
		group.moveBy(x-lastX, y-lastY);
		lastX = x;
		lastY = y;
	}

}
