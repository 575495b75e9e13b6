package androidx.concurrent.futures;

/**
 * String concatenation helper.
 */
public class a_2 {

    public static String d(String first, String second) {
        return first + second;
    }
}
