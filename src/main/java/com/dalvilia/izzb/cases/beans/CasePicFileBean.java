/*
 * Holds one response about a case and its pictures: an OK flag plus a Message that carries the
 * case record, its picture list, a list of colour types and two KeyValue lists. Each picture keeps
 * UI flags and its own UpCasePicInfo. CasePictureDataBean.checkEdit fills that UpCasePicInfo with
 * proposed values and compares them with the loaded ones. Some getters replace missing data:
 * several strings come back as "", the two KeyValue lists as new empty lists, and a colour as
 * "#FFFFFF". The picture and colour-type list getters do no replacement and can return null.
 */
package com.dalvilia.izzb.cases.beans;

import com.dalvilia.izzb.beans.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class CasePicFileBean {

    /**
     * Stays null until setMessage is called, and getMessage then returns null, so callers must
     * check it before reading the case or lists.
     */
    private MessageBean Message;
    /**
     * Defaults to false, so a response whose flag was never set reads as not OK.
     */
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public static class MessageBean {

        private CaseBean Case;
        private List<CasePictureDataBean> CasePictureData;
        private List<ColortypeDataBean> ColortypeData;

        /**
         * Both lists may stay null; their getters cover that case, but the fields themselves are
         * never filled in.
         */
        private List<KeyValue> ltData;
        private List<KeyValue> stData;


        public void setLtData(List<KeyValue> ltData) {
            this.ltData = ltData;
        }

        public void setStData(List<KeyValue> stData) {
            this.stData = stData;
        }


        /**
         * The empty list made for a null field is not stored. Elements added to it are lost unless
         * the list is passed back through setLtData, and each call on a null field returns a
         * different list.
         */
        public List<KeyValue> getLtData() {
            if (ltData == null)return new ArrayList<>();
            return ltData;
        }
        /**
         * Same rule as getLtData: a null field gives a fresh, unstored empty list on every call.
         */
        public  List<KeyValue> getStData(){
            if (stData == null)return new ArrayList<>();
            return stData;
        }

        public CaseBean getCase() {
            return Case;
        }

        public void setCase(CaseBean Case) {
            this.Case = Case;
        }

        /**
         * Unlike the KeyValue lists, this returns null when no pictures were set, so iterating
         * over it needs a null check.
         */
        public List<CasePictureDataBean> getCasePictureData() {
            return CasePictureData;
        }

        public void setCasePictureData(List<CasePictureDataBean> CasePictureData) {
            this.CasePictureData = CasePictureData;
        }

        public List<ColortypeDataBean> getColortypeData() {
            return ColortypeData;
        }

        public void setColortypeData(List<ColortypeDataBean> ColortypeData) {
            this.ColortypeData = ColortypeData;
        }



        /**
         * Case record with plain field access. Only Description, SanDHref and SanDCoverPath are
         * read back as "" when null; every other String getter can return null.
         */
        public static class CaseBean {

            private int CaseID;
            private int MerchantID;
            private String Title;
            private double Area;
            private String ContractMode;
            private double Budget;
            private int UserID;
            private String DesingerName;
            private String Style;
            private int CommunityID;
            private String CommunityName;
            private String HouseType;
            private String City;
            private int OrderIndex;
            private String Description;
            private String CoverPath;
            private String SanDHref;
            private String SanDCoverPath;
            private int PictureCount;
            private int PVCount;
            private int CollectionCount;
            private String AddTime;
            /**
             * These four show flags are stored as int values, while IsWxMinView is a boolean.
             */
            private int IsShowCase;
            private int IsShowIndex;
            private int IsShowOwnerApp;
            private int IsShowOwnerAppIndex;
            private String WxMinViewCoverPath;
            private boolean IsWxMinView;
            private int ProjectID;
            private int CaseType;

            public int getCaseID() {
                return CaseID;
            }

            public void setCaseID(int CaseID) {
                this.CaseID = CaseID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public double getArea() {
                return Area;
            }

            public void setArea(double Area) {
                this.Area = Area;
            }

            public String getContractMode() {
                return ContractMode;
            }

            public void setContractMode(String ContractMode) {
                this.ContractMode = ContractMode;
            }

            public double getBudget() {
                return Budget;
            }

            public void setBudget(double Budget) {
                this.Budget = Budget;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public String getDesingerName() {
                return DesingerName;
            }

            public void setDesingerName(String DesingerName) {
                this.DesingerName = DesingerName;
            }

            public String getStyle() {
                return Style;
            }

            public void setStyle(String Style) {
                this.Style = Style;
            }

            public int getCommunityID() {
                return CommunityID;
            }

            public void setCommunityID(int CommunityID) {
                this.CommunityID = CommunityID;
            }

            public String getCommunityName() {
                return CommunityName;
            }

            public void setCommunityName(String CommunityName) {
                this.CommunityName = CommunityName;
            }

            public String getHouseType() {
                return HouseType;
            }

            public void setHouseType(String HouseType) {
                this.HouseType = HouseType;
            }

            public String getCity() {
                return City;
            }

            public void setCity(String City) {
                this.City = City;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            /**
             * Returns "" for null so callers can call string methods directly; the setter still
             * stores null unchanged.
             */
            public String getDescription() {
                return Description == null ? "" : Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getCoverPath() {
                return CoverPath;
            }

            public void setCoverPath(String CoverPath) {
                this.CoverPath = CoverPath;
            }

            /**
             * Same null-to-"" rule as getDescription; the stored field keeps null.
             */
            public String getSanDHref() {
                return SanDHref == null ? "" : SanDHref;
            }

            public void setSanDHref(String SanDHref) {
                this.SanDHref = SanDHref;
            }

            public String getSanDCoverPath() {
                return SanDCoverPath == null ? "" : SanDCoverPath;
            }

            public void setSanDCoverPath(String SanDCoverPath) {
                this.SanDCoverPath = SanDCoverPath;
            }

            public int getPictureCount() {
                return PictureCount;
            }

            public void setPictureCount(int PictureCount) {
                this.PictureCount = PictureCount;
            }

            public int getPVCount() {
                return PVCount;
            }

            public void setPVCount(int PVCount) {
                this.PVCount = PVCount;
            }

            public int getCollectionCount() {
                return CollectionCount;
            }

            public void setCollectionCount(int CollectionCount) {
                this.CollectionCount = CollectionCount;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public int getIsShowCase() {
                return IsShowCase;
            }

            public void setIsShowCase(int IsShowCase) {
                this.IsShowCase = IsShowCase;
            }

            public int getIsShowIndex() {
                return IsShowIndex;
            }

            public void setIsShowIndex(int IsShowIndex) {
                this.IsShowIndex = IsShowIndex;
            }

            public int getIsShowOwnerApp() {
                return IsShowOwnerApp;
            }

            public void setIsShowOwnerApp(int IsShowOwnerApp) {
                this.IsShowOwnerApp = IsShowOwnerApp;
            }

            public int getIsShowOwnerAppIndex() {
                return IsShowOwnerAppIndex;
            }

            public void setIsShowOwnerAppIndex(int IsShowOwnerAppIndex) {
                this.IsShowOwnerAppIndex = IsShowOwnerAppIndex;
            }

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int projectID) {
                ProjectID = projectID;
            }

            public int getCaseType() {
                return CaseType;
            }

            public void setCaseType(int caseType) {
                CaseType = caseType;
            }

            public String getWxMinViewCoverPath() {
                return WxMinViewCoverPath;
            }

            public void setWxMinViewCoverPath(String WxMinViewCoverPath) {
                this.WxMinViewCoverPath = WxMinViewCoverPath;
            }

            /**
             * The boolean accessor pair goes by the names isIsWxMinView and setIsWxMinView, so
             * anything that finds properties by method name must use those exact names.
             */
            public boolean isIsWxMinView() {
                return IsWxMinView;
            }

            public void setIsWxMinView(boolean IsWxMinView) {
                this.IsWxMinView = IsWxMinView;
            }
        }

        /**
         * Serializable, and its upCasePicInfo field is of a Serializable type too, so a whole
         * picture with its pending update can be serialized.
         */
        public static class CasePictureDataBean implements java.io.Serializable {

            private int PictureID;
            private int MerchantID;
            private int CaseID;
            private String CoverPath;
            private int SpaceTypeID;
            private int LocalTypeID;
            private int ColorTypeID;
            private String Style;
            private String Description;
            private int OrderIndex;
            private double ImgWidth;
            private double ImgHeight;
            /**
             * Client-side state kept next to the loaded fields, all false on creation. isSet and
             * isCheck also have accessor methods; isEdited is set only by checkEdit.
             */
            public boolean isSet = false;
            public boolean isCheck = false;
            public boolean isEdited = false;
            /**
             * Each picture gets its own instance at construction, so pictures never share update
             * data; checkEdit overwrites its values on every call.
             */
            public UpCasePicInfo upCasePicInfo = new UpCasePicInfo();

            @Override
            public String toString() {
                return "CasePictureDataBean{" +
                        "PictureID=" + PictureID +
                        ", MerchantID=" + MerchantID +
                        ", CaseID=" + CaseID +
                        ", CoverPath='" + CoverPath + '\'' +
                        ", SpaceTypeID=" + SpaceTypeID +
                        ", LocalTypeID=" + LocalTypeID +
                        ", ColorTypeID=" + ColorTypeID +
                        ", Style='" + Style + '\'' +
                        ", Description='" + Description + '\'' +
                        ", OrderIndex=" + OrderIndex +
                        ", ImgWidth=" + ImgWidth +
                        ", ImgHeight=" + ImgHeight +
                        ", isCheck=" + isCheck +
                        ", isEdited=" + isEdited +
                        ", upCasePicInfo=" + upCasePicInfo +
                        '}';
            }

            // Fills upCasePicInfo with the given values; isEdited is true when they all match the current ones
            public boolean checkEdit(int spctid, int ltid, int ctid, String des) {
                // The picture's own ID is copied so the update record names its picture. The
                // record's OrderIndex is not touched here and keeps whatever value it already had
                // (0 for a new one).
                upCasePicInfo.setPictureID(PictureID);
                upCasePicInfo.setSpaceTypeID(spctid);
                upCasePicInfo.setLocalTypeID(ltid);
                upCasePicInfo.setColorTypeID(ctid);
                upCasePicInfo.setDescription(des);
                // Compares against the raw Description field, not getDescription(), so null and ""
                // differ. For example, des "" against a null Description gives isDe false, and des
                // null against a null Description gives true.
                boolean isDe = (des == null && Description == null) || (des != null && des.equals(Description));
                // Example: with SpaceTypeID 3, LocalTypeID 5, ColorTypeID 2 and Description "a",
                // checkEdit(3, 5, 2, "a") leaves isEdited true, and checkEdit(3, 5, 4, "a") sets
                // it false. Either way upCasePicInfo already holds the passed values.
                isEdited = spctid == SpaceTypeID && ltid == LocalTypeID && ctid == ColorTypeID && isDe;
                return isEdited;
            }

            /**
             * Accessor pair for the public isSet field; both routes read and write the same value.
             */
            public boolean isSet() {
                return isSet;
            }

            public void setSet(boolean set) {
                isSet = set;
            }

            /**
             * Accessor pair for the public isCheck field, which is also readable and writable
             * directly.
             */
            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public int getPictureID() {
                return PictureID;
            }

            public void setPictureID(int PictureID) {
                this.PictureID = PictureID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public int getCaseID() {
                return CaseID;
            }

            public void setCaseID(int CaseID) {
                this.CaseID = CaseID;
            }

            public String getCoverPath() {
                return CoverPath;
            }

            public void setCoverPath(String CoverPath) {
                this.CoverPath = CoverPath;
            }

            public int getSpaceTypeID() {
                return SpaceTypeID;
            }

            public void setSpaceTypeID(int SpaceTypeID) {
                this.SpaceTypeID = SpaceTypeID;
            }

            public int getLocalTypeID() {
                return LocalTypeID;
            }

            public void setLocalTypeID(int LocalTypeID) {
                this.LocalTypeID = LocalTypeID;
            }

            public int getColorTypeID() {
                return ColorTypeID;
            }

            public void setColorTypeID(int ColorTypeID) {
                this.ColorTypeID = ColorTypeID;
            }

            public String getStyle() {
                return Style;
            }

            public void setStyle(String Style) {
                this.Style = Style;
            }

            /**
             * Returns "" for null, but checkEdit compares the raw field, so a null description and
             * an empty one look the same here and differ there.
             */
            public String getDescription() {
                return Description == null ? "" : Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            public double getImgWidth() {
                return ImgWidth;
            }

            public void setImgWidth(double ImgWidth) {
                this.ImgWidth = ImgWidth;
            }

            public double getImgHeight() {
                return ImgHeight;
            }

            public void setImgHeight(double ImgHeight) {
                this.ImgHeight = ImgHeight;
            }
        }

        /**
         * One colour-type entry: an ID, a display name and a colour string checked in getColor.
         */
        public static class ColortypeDataBean {

            private int ColorID;
            private String ColorName;
            private String Color;

            public int getColorID() {
                return ColorID;
            }

            public void setColorID(int ColorID) {
                this.ColorID = ColorID;
            }

            public String getColorName() {
                return ColorName;
            }

            public void setColorName(String ColorName) {
                this.ColorName = ColorName;
            }

            // Falls back to white when the value is missing or not in #RRGGBB form
            public String getColor() {
                // A null or empty value becomes "#FFFFFF". The result is written back into the
                // field, so the replacement remains after this call.
                if (Color == null || Color.length() <= 0) {
                    Color = "#FFFFFF";
                }
                // Only the length is checked: "#FFF" (4 characters) becomes "#FFFFFF", while any
                // 7-character string, even one without '#', is returned unchanged.
                if (Color.length() != 7) {
                    Color = "#FFFFFF";
                }
                // Never returns null; a later setColor can still store null, and the next getColor
                // call replaces it again.
                return Color;
            }

            public void setColor(String Color) {
                this.Color = Color;
            }
        }

    }
}
