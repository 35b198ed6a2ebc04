package unnamed;

/** A named short array */
public class NamedShorts {
    /** value name */
    public String name;

    /** values */
    public short[] values;

    /** value count */
    public int count;
}
