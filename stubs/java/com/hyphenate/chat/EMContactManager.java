// Stand-in for the Hyphenate (Easemob) IM SDK, not served: keeps the contact listener (the app has no contact list).
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

public class EMContactManager {
    private EMContactListener contactListener;

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }
}
