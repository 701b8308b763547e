/*
 * Wraps a string in a new mutable StringBuilder.
 */
package strings;

public class StringBuilderFactory {

    public static StringBuilder create(String s) {
        return new StringBuilder(s);
    }
}
