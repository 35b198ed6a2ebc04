/*
 * Keeps every added actor in one intrusive list and also in its group's actions map under a fresh
 * uid, with uid 0 marking an actor that is not registered. Every removal path, including
 * completion during update, goes through unlink. unlink zeroes the uid and repairs the current and
 * nextNode cursors, so actors can be removed from inside their own update.
 */
package unnamed;

import com.badlogic.gdx.utils.LongMap;
import com.fui.DisplayObject;

/**
 * 管理动作：按添加顺序串成双向链表逐帧更新，并在所属分组中按 uid 建立索引。
 */
public class ActorManager {

    private Actor head = null, tail = null;
    private int count = 0;
    /**
     * Starts at 1 because uid 0 means unregistered; each add consumes one id.
     */
    private long nextId = 1;
    private Actor current = null;
    /**
     * The node update will visit next; unlink moves it forward when that node is removed.
     */
    private Actor nextNode = null;
    com.badlogic.gdx.utils.Array<Actor>pool = new com.badlogic.gdx.utils.Array(Actor.class);

    public Actor add(Actor actor, DisplayObject inGroup){
        // An actor that is already registered is removed first, so re-adding moves it to the tail
        // rather than linking it twice.
        if(actor.uid != 0 && actor.group != null)
            removeIfInGroup(actor);

        if (head == null) head = tail = actor;
        else{
            actor.prev = tail;
            tail.next = actor;
            tail = actor;
        }

        actor.setGroup(inGroup);
        actor.uid=nextId;

        LongMap<Actor>actors= inGroup.actions;
        // The group's map is created lazily on its first add.
        if(actors==null)
            inGroup.actions=actors=new LongMap();

        actors.put(actor.uid,actor);
        nextId++;
        count++;

        actor.onAdded();
        return actor;
    }

    public void removeActor(DisplayObject inGroup, Actor actor) {
        if(actor.group == inGroup)//只删除属于该分组的动作
            removeIfInGroup(actor);
    }

    public void clearGroup(DisplayObject inGroup){
        LongMap<Actor>actors=inGroup.actions;
        if(actors!=null){
            if(actors.size>0){
                for(LongMap.Entry<Actor>entry:actors.entries()){
                    unlink(entry.value);
                    entry.value.next = null;
                    entry.value.prev = null;
                }
            }
            // Entries were unlinked but not removed from the map one by one; dropping the whole
            // map discards them.
            inGroup.actions=null;
        }
    }
    public void removeByType(DisplayObject inGroup, int type) {
        LongMap<Actor>actors = inGroup.actions;
        if(actors!=null){
            if(actors.size>0){
                for(LongMap.Entry<Actor>entry:actors.entries()){
                    // A type of -1 matches every actor.
                    if (type == -1 || type == entry.value.getType())
                        unlink(entry.value);
                }
                actors.clear();
            }
        }
    }

    private void removeIfInGroup(Actor actor){
        // Returns early for an unregistered or ungrouped actor, so a second removal does nothing.
        if(actor.uid==0||actor.group==null||actor.group.actions==null)
            return ;
        actor.group.actions.remove(actor.uid);
        unlink(actor);
    }

    private void unlink(Actor actor) {
        Actor prev = actor.prev;
        Actor next = actor.next;
        actor.uid=0;
        if(prev != null) prev.next = next;
        if(next != null) next.prev = prev;
        if(head == actor) head = next;
        if(tail == actor) tail = prev;
        // Trace with list A,B,C: if A removes itself during its update, the loop continues from B.
        if (current == actor){
            current = actor.next;
            nextNode = actor.next;
        }
        // If A removes B while A is updating, nextNode moves from B to C, so the walk goes A then
        // C.
        if (nextNode == actor) nextNode = actor.next;
        actor.next = null;
        actor.prev = null;

        actor.onRemoved();
        count--;
    }

    public void update(float dt) {
        for(Actor actor = head; actor != null; actor = nextNode){
            current = actor;
            nextNode = actor.next;
            if(actor.uid == 0)
                continue;

            actor.update(dt);
            if(actor.isDone()){
                // finish runs before removal, while group and uid are still set.
                actor.finish();
                removeIfInGroup(actor);
            }
        }
        // Cleared so that a later unlink outside update does not match stale cursors.
        nextNode = null;
        current = null;
    }
}
