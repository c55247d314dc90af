// Stand-in for the Hyphenate (Easemob) IM SDK, not served: start options, kept by the client.
package com.hyphenate.chat;

public class EMOptions {
    private boolean acceptInvitationAlways = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
