package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class ZoomCamera extends ViewCamera {

    public float zoom = 1;
    private final Vector3 viewTransform  = new Vector3();

    public ZoomCamera() {
        super();
        // 0 puts the near plane at the camera.
        near = 0;
    }

    @Override
    public void update () {
        updateCamera(true);
    }

    /** Recalculates the projection, view and combined matrices; optionally refreshes the frustum. **/
    public void updateCamera (boolean updateFrustum) {
        // E.g. viewport width 800 and zoom 2 give left -800, right 800.
        projection.setToOrtho(zoom * -viewportWidth / 2, zoom * (viewportWidth / 2), zoom * -(viewportHeight / 2), zoom * viewportHeight / 2, near,
                far);

        view.setToLookAt(position, viewTransform.set(position).add(direction), up);
        combined.set(projection);
        Matrix4.mul(combined.val, view.val);

        // update always passes true.
        if (updateFrustum){
            invProjectionView.set(combined);
            Matrix4.inv(invProjectionView.val);
            frustum.update(invProjectionView);
        }
    }

    public void updateFromViewport(boolean invY) {
        setViewport(invY, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public void setViewport(boolean invY, float width, float height) {
        // invY points up along -y and looks along +z, so screen y grows downward.
        if (invY){
            up.set(0, -1, 0);
            direction.set(0, 0, 1);
        } else {
            up.set(0, 1, 0);
            direction.set(0, 0, -1);
        }
        // Centres the camera on the viewport scaled by zoom.
        position.set(zoom * width / 2, zoom * height / 2, 0);
        viewportWidth = width;
        viewportHeight = height;
        update();
    }
}
