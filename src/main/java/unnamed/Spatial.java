/*
 * Read-only accessors for size, position, depth and scale.
 */
package unnamed;

public interface Spatial {
    float getWidth();

    float getHeight();

    float getX();

    float getY();

    float getDepth();

    float getScale();
}
