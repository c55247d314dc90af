// Stand-in for the Hyphenate (Easemob) IM SDK, not served: keeps the push nickname (no push service).
package com.hyphenate.chat;

public class EMPushManager {
    private String pushNickname;

    /**
     * Keeps the nickname; false when it is empty, as the SDK refuses one.
     */
    public boolean updatePushNickname(String nickname) {
        if (nickname == null || nickname.isEmpty()) return false;
        pushNickname = nickname;
        return true;
    }
}
