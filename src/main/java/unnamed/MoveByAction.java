package unnamed;

/** 相对当前位置按偏移移动
 */
public class MoveByAction extends MoveToAction {

	float lastX = 0.0f, lastY = 0.0f;
	
	public MoveByAction() {

	}
	
	public MoveByAction(float duration,float fx,float fy){
		this.duration = duration;
		deltaX = fx;
		deltaY = fy;
	}

	@Override
	public void sync() {
		// origin holds the end position, and lastX/lastY start at the current position.
		this.originX = currentX + deltaX;
		this.originY = currentY + deltaY;
		this.lastX = currentX;
		this.lastY = currentY;
	}

	@Override
	protected void interpolate(float percent) {
		float x = currentX + deltaX*percent;
		float y = currentY + deltaY*percent;
		// Only the change since the previous step is applied. With deltaX 100, steps at 0.3 then
		// 0.5 move by 30 then 20, so other moves stay intact.
		group.moveBy(x-lastX, y-lastY);
		lastX = x;
		lastY = y;
	}

}
