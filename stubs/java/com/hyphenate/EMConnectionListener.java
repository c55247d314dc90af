// Stand-in for the Hyphenate (Easemob) IM SDK, not served: told when the client's link to the chat service
// comes or goes, with the reason as error code (EMClient.ERROR_USER_LOGIN_ANOTHER_DEVICE: signed out by a
// sign-in of the same account on another client).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
