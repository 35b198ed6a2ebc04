/*
 * Drives ActorManager by hand with fixed time steps on a DisplayObject subclass that records
 * removeSelf, with no game running. Each test adds actions built by Actions to the box and checks
 * the box after each update. The tests cover sequence and parallel timing, tweens with easing, a
 * Bezier path, a re-aimed move, removal, looping, and actors removed from the box while the
 * manager is updating. box.actions.size shows how many actors are still attached.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.fui.DisplayObject;
import org.junit.Test;

public class ActionsTest {
    /**
     * Records the call so the test can see that removeAfter reached it.
     */
    static class Box extends DisplayObject {
        boolean removed;

        @Override
        public void removeSelf() {
            removed = true;
        }
    }

    final ActorManager manager = new ActorManager();
    final Box box = new Box();
    /**
     * Counters bumped by run actions; the two slots tell the parallel branches apart.
     */
    final int[] runs = {0, 0};

    @Test
    public void sequenceWaitsThenRunsAndParallelEndsWhenAllEnd() {
        manager.add(Actions.sequence(Actions.delay(0.5f), Actions.run(() -> runs[0]++)), box);
        // The second update brings the total to 0.6 s, past the 0.5 s delay, yet the run is
        // checked only after two more updates, by which time the finished sequence has left the
        // box.
        manager.update(0.3f);
        manager.update(0.3f);
        assertEquals(0, runs[0]);
        manager.update(0.1f);
        manager.update(0.1f);
        assertEquals(1, runs[0]);
        assertEquals(0, box.actions.size);

        // Both branches are delayed runs: the 0.2 s one fires during the 0.3 s update and the 0.4
        // s one on the next, and only then does the parallel end.
        Actor parallel = manager.add(Actions.parallel(Actions.run(0.2f, () -> runs[0]++),
                Actions.run(0.4f, action -> runs[1]++)), box);
        manager.update(0.3f);
        assertEquals(2, runs[0]);
        assertEquals(0, runs[1]);
        assertFalse(parallel.isDone());
        manager.update(0.1f);
        assertEquals(2, runs[0]);
        assertEquals(1, runs[1]);
        assertEquals(0, box.actions.size);
    }

    @Test
    public void tweensReachTheirEndsWithTheEasing() {
        manager.add(Actions.scaleTo(1, 2, Easing.BounceOut), box);
        manager.add(Actions.moveTo(1, 30, -10), box);
        manager.add(Actions.fadeTo(1, 0.2f), box);
        manager.add(Actions.sizeTo(1, 50), box);
        manager.update(0.5f);
        // The scale uses BounceOut halfway and the move, given no easing, is linear: half of 30 is
        // 15.
        assertEquals(1.7409f, box.getScaleX(), 1e-3f);
        assertEquals(15, box.getX(), 1e-4f);
        manager.update(0.5f);
        assertEquals(2, box.getScaleX(), 0);
        assertEquals(2, box.getScaleY(), 0);
        assertEquals(new Vector2(30, -10), box.position);
        assertEquals(0.2f, box.getValue(), 1e-6f);
        assertEquals(50, box.getWidth(), 1e-4f);
        assertEquals(50, box.getHeight(), 1e-4f);
        assertEquals(0, box.actions.size);

        // positionTo waits its delay; the Bezier starts where the position tween ended.
        manager.add(Actions.sequence(Actions.positionTo(1, 100, 40, 0.5f, 0),
                Actions.bezierTo(1, new Vector2(100, 0), new Vector2(0, 0), new Vector2(7, 9))), box);
        // This first 0.5 s is the positionTo delay, so the box is still where moveTo left it.
        manager.update(0.5f);
        assertEquals(new Vector2(30, -10), box.position);
        manager.update(1);
        assertEquals(new Vector2(100, 40), box.position);
        manager.update(0.5f);
        // At t = 0.5 a cubic Bezier is (p0 + 3p1 + 3p2 + p3)/8 with p0 = (100, 40): x = (100 + 300
        // + 0 + 7)/8 = 50.875, y = (40 + 0 + 0 + 9)/8 = 6.125.
        assertEquals(50.875f, box.getX(), 1e-3f);
        assertEquals(6.125f, box.getY(), 1e-3f);
        manager.update(0.5f);
        assertEquals(new Vector2(7, 9), box.position);
        assertEquals(0, box.actions.size);

        // A running move re-aimed ends at the new end.
        Actor move = manager.add(Actions.positionTo(1, 100, 50, 0, 0), box);
        manager.update(0.5f);
        // The move is re-aimed halfway, and its remaining half ends exactly at the new target.
        move.setPosition(300, 150);
        manager.update(0.5f);
        assertEquals(new Vector2(300, 150), box.position);
        // moveBy is relative to where the box is when it starts: (300, 150) + (-20, 10) = (280,
        // 160).
        manager.add(Actions.moveBy(1, -20, 10), box);
        manager.update(1);
        assertEquals(new Vector2(280, 160), box.position);
    }

    @Test
    public void removeAfterRemovesTheNode() {
        // removeAfter calls removeSelf only once its full 0.2 s has passed.
        manager.add(Actions.removeAfter(0.2f), box);
        manager.update(0.1f);
        assertFalse(box.removed);
        manager.update(0.1f);
        assertTrue(box.removed);
    }

    @Test
    public void loopingSequenceRestarts() {
        SequenceAction sequence = (SequenceAction) Actions.sequence(Actions.delay(0.1f), Actions.run(() -> runs[0]++));
        sequence.loop = true;
        manager.add(sequence, box);
        // Each loop takes two 0.1 s updates, one for the delay and one for the run, so six updates
        // give three runs while the looping sequence stays attached.
        for (int i = 0; i < 6; i++)
            manager.update(0.1f);
        assertEquals(3, runs[0]);
        assertEquals(3, sequence.loopCount);
        assertEquals(1, box.actions.size);
    }

    @Test
    public void managerSurvivesActorsRemovedDuringUpdate() {
        Actor[] next = new Actor[1];
        // During a single update pass this actor removes itself and the move added after it, so
        // the manager must skip the removed move and still update the fade.
        manager.add(Actions.run(action -> {
            manager.removeActor(box, action);
            manager.removeActor(box, next[0]);
        }), box);
        next[0] = manager.add(Actions.moveTo(1, 50, 0), box);
        manager.add(Actions.fadeTo(1, 0), box);
        manager.update(0.5f);
        assertEquals(0, box.getX(), 0);
        // Removing an actor clears its group.
        assertNull(next[0].group);
        assertEquals(0.5f, box.getAlpha(), 1e-6f);
        // Only the fade is left after the first update.
        assertEquals(1, box.actions.size);
        manager.update(0.5f);
        assertEquals(0, box.actions.size);
    }
}
