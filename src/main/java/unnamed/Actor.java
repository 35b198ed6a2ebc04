/*
 * Base for per-frame actions run by ActorManager, which assigns uid and group and links actors
 * through next and prev; most setters just return this, leaving behaviour to subclasses.
 */
package unnamed;

import com.fui.DisplayObject;

public abstract class Actor {
    protected float elapsed=0;
    public DisplayObject group=null;
    protected Actor next=null,prev=null;
    public int type=1;
    public long uid=0;
    public String name=null;

    public Actor onAdded(){return this;}
    /**
     * ActorManager calls this after unlinking, so a removed actor no longer refers to its group.
     */
    public void onRemoved(){group=null;}

    public Actor setType(int type){
        return this;
    }
    public Actor setOrigin(Point origin){return this;}
    public Actor setDuration(float duration){return this;}
    public Actor setPosition(float x,float y){return this;}
    public Actor setGroup(DisplayObject group){this.group = group;return this;}
    public Actor setSpeed(float speed){return this;}

    public void update(float dt){

    }

    public void finish(){}

    public int getType(){return 0;}

    public boolean isDone(){return false;}
    public boolean isAlive(){return true;}
}
