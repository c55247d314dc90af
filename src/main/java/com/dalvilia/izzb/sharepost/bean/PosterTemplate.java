/*
 * Has the same shape as Poster, with an OK flag and a list of entries holding ids, a title and a
 * cover path. Each entry also carries three integers placing a QR code on the poster: a size and
 * top and left offsets. The public getters and setters follow bean naming, so a JSON mapper such
 * as fastjson can fill them.
 */
package com.dalvilia.izzb.sharepost.bean;

import java.util.List;

public class PosterTemplate {

    private boolean OK;
    private List<MessageBean> Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public List<MessageBean> getMessage() {
        return Message;
    }

    public void setMessage(List<MessageBean> Message) {
        this.Message = Message;
    }

    public static class MessageBean {

        private int PTID;
        private int MerchantID;
        private int TypeID;
        private String Title;
        private String CoverPath;
        /**
         * The getters keep the fields' mixed casing, so a caller writes getQRCodeSize but
         * getQrCodeTopPX and getQrCodeLeftPX. The PX suffix marks the two offsets as pixel values.
         */
        private int QRCodeSize;
        private int QrCodeTopPX;
        private int QrCodeLeftPX;

        public int getPTID() {
            return PTID;
        }

        public void setPTID(int PTID) {
            this.PTID = PTID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getCoverPath() {
            return CoverPath;
        }

        public void setCoverPath(String CoverPath) {
            this.CoverPath = CoverPath;
        }

        public int getQRCodeSize() {
            return QRCodeSize;
        }

        public void setQRCodeSize(int QRCodeSize) {
            this.QRCodeSize = QRCodeSize;
        }

        public int getQrCodeTopPX() {
            return QrCodeTopPX;
        }

        public void setQrCodeTopPX(int QrCodeTopPX) {
            this.QrCodeTopPX = QrCodeTopPX;
        }

        public int getQrCodeLeftPX() {
            return QrCodeLeftPX;
        }

        public void setQrCodeLeftPX(int QrCodeLeftPX) {
            this.QrCodeLeftPX = QrCodeLeftPX;
        }
    }
}
