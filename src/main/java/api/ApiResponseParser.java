/*
 * Both methods throw on every call without reading their argument. Callers therefore always end up
 * in their catch branch and use whatever fallback they have there.
 */
package api;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The endpoint strings that NativeLoader holds, and the cached content lists of the editors, are
 * hidden by an encoding that this code does not undo, so parse and decrypt always fail and the
 * callers' own fallbacks run.
 */
public class ApiResponseParser {

    public static String parse(String encoded) throws GeneralSecurityException {
        // Thrown unconditionally; encoded is never read.
        throw new GeneralSecurityException("hidden endpoint is not decoded");
    }

    public static String decrypt(String encrypted) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // NoSuchAlgorithmException is one of the declared types, so a caller catching that list
        // catches it; the argument is never read.
        throw new NoSuchAlgorithmException("hidden list is not decoded");
    }
}
