package com.hyphenate.chat.msgAndMsgType;

import java.util.HashMap;
import java.util.List;

/**
 * The stored body (msgbody column of the chat store) of a voice message: sender, receiver, bodies and
 * extension attributes.
 */
public class MsgBodyType4 {
    private String from;
    private String to;
    private List<BodiesBean> bodies;
    private List<ExtBean> ext;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public List<BodiesBean> getBodies() {
        return bodies;
    }

    public void setBodies(List<BodiesBean> bodies) {
        this.bodies = bodies;
    }

    public List<ExtBean> getExt() {
        return ext;
    }

    public void setExt(List<ExtBean> ext) {
        this.ext = ext;
    }

    public static class BodiesBean {
        private String type;
        private String url;
        private String filename;
        private String localPath;
        private int length;
        private int attachmentDownloadStatus;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public int getAttachmentDownloadStatus() {
            return attachmentDownloadStatus;
        }

        public void setAttachmentDownloadStatus(int attachmentDownloadStatus) {
            this.attachmentDownloadStatus = attachmentDownloadStatus;
        }

        public BodiesBean() {
        }
    }

    /**
     * One extension attribute, stored as a one-key JSON object: {"proName": addTime}.
     */
    public static class ExtBean extends HashMap<String, Object> {
        public ExtBean() {
        }

        public ExtBean(String key, Object value) {
            put(key, value);
        }
    }
}
