package unnamed;

public class Slot {
    final SlotData data;
    final Bone bone;
    final Color color = new Color();
    final Color darkColor;
    Attachment attachment;
    private float attachmentTime;
    private com.badlogic.gdx.utils.SWNMB attachmentVertices = new com.badlogic.gdx.utils.SWNMB();



    public Slot (SlotData data,Bone bone) {
        if (data == null) throw new IllegalArgumentException("data cannot be null.");
        if (bone == null) throw new IllegalArgumentException("bone cannot be null.");
        this.data = data;
        this.bone = bone;
        // darkColor exists only when the data defines one, so every use checks it for null.
        darkColor = data.darkColor == null ? null : new Color();
        setToSetupPose();
    }

    public SlotData getData () {
        return data;
    }


    public Bone getBone () {
        return bone;
    }

    public Skeleton getSkeleton (){
        return bone.skeleton;
    }

    public Color getColor () {
        return color;
    }

    /** May be null. */
    public void setAttachment (Attachment attachment) {
        // Setting the same attachment again keeps its time and vertices.
        if (this.attachment == attachment) return;
        this.attachment = attachment;
        // Records the skeleton time at which the attachment changed.
        attachmentTime = bone.skeleton.time;
        attachmentVertices.EVXOz();
    }

    public com.badlogic.gdx.utils.SWNMB getAttachmentVertices(){
        return attachmentVertices;
    }

    public void setToSetupPose () {
        color.set(data.color);
        if (darkColor != null) darkColor.set(data.darkColor);
        if (data.attachmentName == null)
            setAttachment(null);
        else {
            // Clearing first keeps setAttachment's same-instance early return from skipping the
            // reset of time and vertices.
            attachment = null;
            setAttachment(bone.skeleton.getAttachment(data.index, data.attachmentName));
        }
    }

    @Override
    public String toString () {
        return data.name;
    }
}
