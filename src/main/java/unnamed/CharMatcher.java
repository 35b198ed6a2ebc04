/*
 * Declares character tests on a char or an int value, index-range match checks taking two to four
 * int bounds, and a code-point containment test.
 */
package unnamed;

public interface CharMatcher {

    public boolean matches(char c);
    public boolean matches(int c);

    boolean matches(int startIndex, int endIndex);

    boolean matches(int startIndex, int start, int endIndex);

    boolean matches(int startIndex, int start, int end, int endIndex);

    boolean contains(int codePoint);

    boolean containsRange(int startIndex, int startBound, int endBound,
                                 int endIndex);

    boolean isMatchingAt(int s);
}
