package com.hyphenate.easeui.utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EaseUserUtils {
    /**
     * Members of the open project chat, one JSON entry each with phxid (chat user name), pname (display
     * name) and pimg (avatar url). The chat screens fill it and clear it when they close.
     */
    private static final List<JSONObject> projectUsers = new ArrayList<>();

    public static List<JSONObject> getProjectUsers() {
        return projectUsers;
    }
}
