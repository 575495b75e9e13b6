package androidx.browser.trusted;

/**
 * String concatenation helper.
 */
public class h_2 {

    public static String b(String first, String second) {
        return first + second;
    }
}
