/*
 * Joins two strings; a null part becomes the text "null", as Java's concatenation and
 * StringBuilder.append do.
 */
package utils;

/**
 * String concatenation helper.
 */
public class Strings {

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends both parts to the builder and returns its text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
