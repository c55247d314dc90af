/*
 * Holds a pulled list of users, together with an OK flag and a list of letter strings. Every
 * member is a get/set pair except one ordering rule on the user entries. UserDataBean entries sort
 * by FirstLetter regardless of case, so a list of them can be passed straight to Collections.sort.
 * The chosed and checked flags start false on each new entry and change only through their
 * setters.
 */
package com.dalvilia.izzb.messageAndNotice.Bean;

import java.util.List;

public class ConsultationPullUser {

    private MessageBean Message;
    /**
     * A plain boolean, so it reads false until setOK is called.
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
        private List<UserDataBean> UserData;
        /**
         * Kept apart from UserData, and nothing in this class ties these letters to the entries'
         * FirstLetter values.
         */
        private List<String> LetterList;

        public List<UserDataBean> getUserData() {
            return UserData;
        }

        public void setUserData(List<UserDataBean> UserData) {
            this.UserData = UserData;
        }

        public List<String> getLetterList() {
            return LetterList;
        }

        public void setLetterList(List<String> LetterList) {
            this.LetterList = LetterList;
        }

        /**
         * The natural order comes from compareTo below, so sorting a list of these needs no
         * separate Comparator.
         */
        public static class UserDataBean implements Comparable<UserDataBean>{
            private String UserID;
            private String RemarkName;
            private String UserTypeName;
            private String RealLogo;
            private String FirstLetter;
            /**
             * Stored as given; compareTo ignores it and sorts on FirstLetter alone.
             */
            private String pinYin;
            private boolean chosed=false;
            private boolean checked=false;

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public boolean isChosed() {
                return chosed;
            }

            public void setChosed(boolean chosed) {
                this.chosed = chosed;
            }

            public String getPinYin() {
                return pinYin;
            }

            public void setPinYin(String pinYin) {
                this.pinYin = pinYin;
            }

            public String getUserID() {
                return UserID;
            }

            public void setUserID(String UserID) {
                this.UserID = UserID;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            public String getUserTypeName() {
                return UserTypeName;
            }

            public void setUserTypeName(String UserTypeName) {
                this.UserTypeName = UserTypeName;
            }

            public String getRealLogo() {
                return RealLogo;
            }

            public void setRealLogo(String RealLogo) {
                this.RealLogo = RealLogo;
            }

            public String getFirstLetter() {
                return FirstLetter;
            }

            public void setFirstLetter(String FirstLetter) {
                this.FirstLetter = FirstLetter;
            }

            @Override
            public int compareTo(UserDataBean o) {
                // Both sides are upper-cased first so that case does not split the order. For
                // example, "a" against "B" compares "A" with "B" and gives a negative result,
                // while a plain compare would put "B" (66) before "a" (97). FirstLetter must be
                // non-null on both entries, or toUpperCase throws NullPointerException. Entries
                // with the same letter compare as 0, so a stable sort keeps them in their input
                // order.
                return this.FirstLetter.toUpperCase().compareTo(o.FirstLetter.toUpperCase());
            }
        }
    }
}
