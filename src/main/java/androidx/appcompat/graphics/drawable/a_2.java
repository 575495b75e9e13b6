package androidx.appcompat.graphics.drawable;

/**
 * String concatenation helper: appends both parts to the builder and returns its text.
 */
public class a_2 {

    public static String e(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
