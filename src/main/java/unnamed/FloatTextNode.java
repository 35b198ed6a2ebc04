package unnamed;

/**
 * The text that floats up over a count that rose.
 */
public class FloatTextNode extends MovingLabel {
}
