// Stand-in for the Hyphenate (Easemob) IM SDK, not served: an image, voice, video or file body (paths only).
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * One class serves image, voice, video and file bodies here, told apart by kind; the SDK has a
 * separate subclass for each.
 */
public class EMFileMessageBody extends EMMessageBody {
    private final String kind;
    private final String localUrl;
    private String remoteUrl = "";
    private String fileName = "";
    private String thumbnailLocalPath = "";
    private int length;

    EMFileMessageBody(String kind, String localUrl) {
        this.kind = kind;
        this.localUrl = localUrl == null ? "" : localUrl;
        this.fileName = new File(this.localUrl).getName();
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl == null ? "" : remoteUrl;
    }

    public void setFileName(String fileName) {
        if (fileName != null && !fileName.isEmpty()) this.fileName = fileName;
    }

    public void setThumbnailLocalPath(String path) {
        thumbnailLocalPath = path == null ? "" : path;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", kind).put("url", remoteUrl).put("localPath", localUrl)
                .put("filename", fileName).put("thumbLocalPath", thumbnailLocalPath).put("length", length);
    }
}
