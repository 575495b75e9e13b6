/*
 * Supplies four static endpoint getters, each returning a fixed empty string on every call; the
 * class holds no state and needs no call order.
 */
package photo.editor.scarycamera.FPEHomeProductsAsAds;

/**
 * Holder of the promo server's endpoints. They come hidden from a native library that is not part
 * of this code, so each one is empty here and ApiResponseParser's callers fall back.
 */
public class NativeLoader {

    public static String getAppData() {
        return "";
    }

    public static String getAdData() {
        return "";
    }

    public static String getMoreAppList() {
        return "";
    }

    public static String getMainApisFilesForServerParameters() {
        return "";
    }
}
