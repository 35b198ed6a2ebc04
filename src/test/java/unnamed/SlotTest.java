/*
 * Checks that a Slot built from SlotData starts in its setup pose, with the data's color and the
 * default skin's attachment named by the data, and that setAttachment keeps the vertex list only
 * when the attachment stays the same.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.SlotData;
import com.esotericsoftware.spine.attachments.PointAttachment;

import org.junit.Test;

public class SlotTest {
    @Test
    public void setupPoseTakesDataAndSameAttachmentKeepsVertices() {
        SkeletonData skeletonData = new SkeletonData();
        BoneData boneData = new BoneData(0, "root", null);
        skeletonData.getBones().add(boneData);
        SlotData data = new SlotData(0, "slot", boneData);
        data.getColor().set(Color.RED);
        data.setAttachmentName("wing");
        skeletonData.getSlots().add(data);
        Skin skin = new Skin("default");
        PointAttachment wing = new PointAttachment("wing");
        // Index 0 is the slot's index, so looking up "wing" for that slot finds this attachment.
        skin.addAttachment(0, "wing", wing);
        skeletonData.setDefaultSkin(skin);
        Skeleton skeleton = new Skeleton(skeletonData);

        Slot slot = new Slot(data, skeleton.getBones().first());
        assertEquals(Color.RED, slot.getColor());
        assertSame(wing, slot.attachment);
        assertNull(slot.darkColor);

        slot.getAttachmentVertices().add(1);
        // Same attachment as before, so the one added value stays; setting null is a change and
        // empties the list.
        slot.setAttachment(wing);
        assertEquals(1, slot.getAttachmentVertices().size);
        slot.setAttachment(null);
        assertEquals(0, slot.getAttachmentVertices().size);
    }
}
