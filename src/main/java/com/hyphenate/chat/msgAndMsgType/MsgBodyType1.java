/*
 * Gives the shape of the stored JSON body of an image message: MsgBody's from, to and ext, plus a
 * bodies list. Its entries name the remote file, its local copies, their download states and the
 * picture size.
 */
package com.hyphenate.chat.msgAndMsgType;

import java.util.List;

/**
 * The stored body (msgbody column of the chat store) of a image message: sender, receiver, bodies and
 * extension attributes.
 */
public class MsgBodyType1 extends MsgBody {
    /**
     * bodies is a list as the stored JSON has it; nothing here limits its length, and it is null
     * until set.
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
        /**
         * url, filename, localPath and thumbLocalPath are kept as the strings of the stored JSON;
         * nothing here checks that the paths exist.
         */
        private String url;
        private String filename;
        private String localPath;
        private String thumbLocalPath;
        /**
         * The two download states are plain ints copied from the stored JSON; no values are
         * defined or checked here.
         */
        private int attachmentDownloadStatus;
        private int thumbnailDownloadStatus;
        /**
         * size is a nested object, {"width":..,"height":..}, and is null when the body has none.
         */
        private SizeBean size;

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

        public String getThumbLocalPath() {
            return thumbLocalPath;
        }

        public void setThumbLocalPath(String thumbLocalPath) {
            this.thumbLocalPath = thumbLocalPath;
        }

        public int getAttachmentDownloadStatus() {
            return attachmentDownloadStatus;
        }

        public void setAttachmentDownloadStatus(int attachmentDownloadStatus) {
            this.attachmentDownloadStatus = attachmentDownloadStatus;
        }

        public int getThumbnailDownloadStatus() {
            return thumbnailDownloadStatus;
        }

        public void setThumbnailDownloadStatus(int thumbnailDownloadStatus) {
            this.thumbnailDownloadStatus = thumbnailDownloadStatus;
        }

        public SizeBean getSize() {
            return size;
        }

        public void setSize(SizeBean size) {
            this.size = size;
        }

        public BodiesBean() {
        }

        public static class SizeBean {
            private int width;
            private int height;

            public SizeBean() {
            }

            /**
             * Sets both sides in one call, for example new SizeBean(640, 480) for a 640 by 480
             * picture; no check keeps them positive.
             */
            public SizeBean(int width, int height) {
                this.width = width;
                this.height = height;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }
}
