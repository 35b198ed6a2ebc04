/*
 * A bare mutable pair of float coordinates with no behaviour.
 */
package unnamed;

public class Point {
    public float x, y;
}
