/*
 * Gives the shape of the stored JSON body of a video message: MsgBody's from and to, plus a bodies
 * list. Its entries hold the file's name, address and local path, two length values and a download
 * state. The ext list is inherited from MsgBody as well.
 */
package com.hyphenate.chat.msgAndMsgType;

import java.util.List;

/**
 * The stored body (msgbody column of the chat store) of a video message: sender, receiver, bodies.
 */
public class MsgBodyType2 extends MsgBody {
    /**
     * bodies is null until set, and nothing here limits how many entries it holds.
     */
    private List<BodiesBean> bodies;

    public List<BodiesBean> getBodies() {
        return bodies;
    }

    public void setBodies(List<BodiesBean> bodies) {
        this.bodies = bodies;
    }

    public static class BodiesBean {
        private String type;
        private String url;
        private String filename;
        private String localPath;
        /**
         * length and file_length are separate ints taken as stored; this class does not relate or
         * convert them.
         */
        private int length;
        private int file_length;
        /**
         * The download state is a plain int from the stored JSON, with no values defined here.
         */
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

        public int getFile_length() {
            return file_length;
        }

        public void setFile_length(int file_length) {
            this.file_length = file_length;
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
}
