// Stand-in for the Hyphenate (Easemob) IM SDK, not served: the SDK's checked error.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(int errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
