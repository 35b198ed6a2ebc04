/*
 * Contract for reading a screen's width and height and getting or replacing its ViewCamera, with
 * an orientation enum.
 */
package unnamed;

/**
 * 屏幕接口. 用于描述屏幕的必要操作
 */
public interface ScreenDelegate {
    ViewCamera getViewport();

    void setViewport(ViewCamera viewport);

    int getWidth();

    int getHeight();

    enum Orientation {
        Landscape, Portrait
    }

    public interface ScreenListener {}
}
