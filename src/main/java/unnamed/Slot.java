/*
 * Per-slot state of a Spine skeleton tied to one bone: a tint color, an optional dark color, the
 * current attachment and its deform vertices. The constructor rejects null data or bone and
 * applies the setup pose from SlotData. Changing the attachment records the skeleton's time and
 * clears the vertex buffer.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SlotData;
import com.esotericsoftware.spine.attachments.Attachment;

public class Slot {
    final SlotData data;
    final Bone bone;
    final Color color = new Color();
    final Color darkColor;
    Attachment attachment;
    private float attachmentTime;
    private com.badlogic.gdx.utils.FloatArray attachmentVertices = new com.badlogic.gdx.utils.FloatArray();



    public Slot (SlotData data,Bone bone) {
        if (data == null) throw new IllegalArgumentException("data cannot be null.");
        if (bone == null) throw new IllegalArgumentException("bone cannot be null.");
        this.data = data;
        this.bone = bone;
        // The dark color is allocated only when the setup data defines one; otherwise it stays
        // null and setup-pose resets skip it.
        darkColor = data.getDarkColor() == null ? null : new Color();
        setToSetupPose();
    }

    public SlotData getData () {
        return data;
    }


    public Bone getBone () {
        return bone;
    }

    public Skeleton getSkeleton (){
        return bone.getSkeleton();
    }

    public Color getColor () {
        return color;
    }

    /** May be null. */
    public void setAttachment (Attachment attachment) {
        // Setting the same instance again is a no-op, so its time and vertices are kept.
        if (this.attachment == attachment) return;
        this.attachment = attachment;
        // Records the skeleton time of the change and drops deform vertices that belonged to the
        // previous attachment.
        attachmentTime = bone.getSkeleton().getTime();
        attachmentVertices.clear();
    }

    public com.badlogic.gdx.utils.FloatArray getAttachmentVertices(){
        return attachmentVertices;
    }

    public void setToSetupPose () {
        color.set(data.getColor());
        if (darkColor != null) darkColor.set(data.getDarkColor());
        if (data.getAttachmentName() == null)
            setAttachment(null);
        else {
            // Clearing first gets past the equality check, so time and vertices reset even when
            // the setup attachment is already set.
            attachment = null;
            setAttachment(bone.getSkeleton().getAttachment(data.getIndex(), data.getAttachmentName()));
        }
    }

    @Override
    public String toString () {
        return data.getName();
    }
}
