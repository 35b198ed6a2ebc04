/*
 * Abstract camera holding orientation vectors and projection, view, combined and inverse matrices,
 * which subclasses fill in update. toNdc turns screen coordinates into world space through
 * invProjectionView, so update must run before picking.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;

abstract public class ViewCamera {
    public final com.badlogic.gdx.math.Vector3 position = new com.badlogic.gdx.math.Vector3();
    public final com.badlogic.gdx.math.Vector3 direction = new com.badlogic.gdx.math.Vector3(0, 0, -1);
    public final com.badlogic.gdx.math.Vector3 up = new com.badlogic.gdx.math.Vector3(0, 1, 0);

    public final Matrix4 projection = new Matrix4();
    public final Matrix4 view = new Matrix4();
    public final Matrix4 combined = new Matrix4();
    public final Matrix4 invProjectionView = new Matrix4();


    public float near = 1, far = 100, viewportWidth = 0;
    public float viewportHeight = .0f;

    abstract public void update();

    public final com.badlogic.gdx.math.collision.Ray pickRay = new com.badlogic.gdx.math.collision.Ray();
    private final com.badlogic.gdx.math.Vector3 tmpVector = new com.badlogic.gdx.math.Vector3();

    // 屏幕坐标（y 轴翻转）换算到 [-1, 1] 后再乘以逆投影矩阵
    public com.badlogic.gdx.math.Vector3 toNdc(com.badlogic.gdx.math.Vector3 vec, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
        float x = vec.x, y = vec.y;
        // The y axis is flipped from the top edge; with a window height of 600, screen y 0 becomes
        // 599.
        y = Gdx.graphics.getHeight() - y - 1;
        // With viewportX 0 and width 800, x 400 gives 400*2/800-1 = 0, the center.
        x = (x - viewportX) * 2 / viewportWidth - 1;
        y = (y - viewportY) * 2 / viewportHeight - 1;
        vec.x = x;
        vec.y = y;
        // Depth 0 maps to -1 (near plane) and depth 1 maps to 1 (far plane).
        vec.z = 2 * vec.z - 1;
        // prj divides by w, and vec is overwritten in place and returned.
        vec.prj(invProjectionView);
        return vec;
    }


    protected final VectorPair frustum = new VectorPair(new com.badlogic.gdx.math.Vector3(), new com.badlogic.gdx.math.Vector3());
}
