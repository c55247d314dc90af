// Stand-in for the Hyphenate (Easemob) IM SDK, not served: the callback the SDK calls when a call ends.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
