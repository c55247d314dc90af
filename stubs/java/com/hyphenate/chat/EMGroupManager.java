// Stand-in for the Hyphenate (Easemob) IM SDK, not served: the groups of the in-process store. A group
// exists once someone joins it or sends to it; its members are those accounts.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final EMClient client;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /**
     * Groups are kept in memory for the whole process, so there is nothing to load.
     */
    public void loadAllGroups() {
    }

    /**
     * The signed-in account's groups.
     */
    public List<EMGroup> getAllGroups() {
        List<EMGroup> list = new ArrayList<>();
        String me = client.getCurrentUser();
        synchronized (groups) {
            for (EMGroup g : groups.values()) if (g.getMembers().contains(me)) list.add(g);
        }
        return list;
    }

    public EMGroup getGroup(String groupId) {
        synchronized (groups) {
            return groups.get(groupId);
        }
    }

    public void joinGroup(String groupId) throws HyphenateException {
        String me = client.getCurrentUser();
        if (me == null) throw new HyphenateException(EMClient.ERROR_USER_NOT_LOGIN, "user not login");
        if (groupId == null || groupId.isEmpty()) throw new HyphenateException(600, "invalid group id");
        groupOf(groupId, me);
    }

    /**
     * A new process starts with no groups.
     */
    void reset() {
        synchronized (groups) {
            groups.clear();
        }
    }

    /**
     * The group with this id, made when missing; the account becomes a member.
     */
    EMGroup groupOf(String groupId, String member) {
        synchronized (groups) {
            EMGroup g = groups.get(groupId);
            if (g == null) {
                g = new EMGroup();
                groups.put(groupId, g);
            }
            g.addMember(member);
            return g;
        }
    }
}
