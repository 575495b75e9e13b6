package api;

import java.security.GeneralSecurityException;

/**
 * The endpoint strings that NativeLoader holds are hidden by an encoding that this code does not
 * undo, so parse always fails and the callers' own fallbacks run.
 */
public class ApiResponseParser {

    public static String parse(String encoded) throws GeneralSecurityException {
        throw new GeneralSecurityException("hidden endpoint is not decoded");
    }
}
