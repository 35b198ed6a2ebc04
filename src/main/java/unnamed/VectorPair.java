package unnamed;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * Two opposite corners of what a camera sees, in world coordinates.
 */
public class VectorPair {
    public final Vector3 first, second;

    public VectorPair(Vector3 first, Vector3 second) {
        this.first = first;
        this.second = second;
    }

    /** Sets the corners from the camera's inverse projection-view matrix. */
    public void update(Matrix4 invProjectionView) {
        first.set(-1, -1, -1).prj(invProjectionView);
        second.set(1, 1, 1).prj(invProjectionView);
    }
}
