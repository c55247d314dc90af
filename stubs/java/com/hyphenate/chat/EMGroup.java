// Stand-in for the Hyphenate (Easemob) IM SDK, not served: a chat group of the in-process store.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
    private final Set<String> members = new LinkedHashSet<>();

    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    synchronized void addMember(String user) {
        members.add(user);
    }
}
