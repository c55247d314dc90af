/*
 * Describes a monthly report of missed punches, late arrivals and early leaves: an OK flag and a
 * Message with a year, a month and a list of days. Each DayListBean holds four flags. getAm, getPm
 * and need pick which pair to read from a type code, so one list can serve both a late/early view
 * and a missed-punch view. Two setter pairs write each missed-punch flag, so the value can be
 * filled under either property name.
 */
package com.dalvilia.izzb.checkIn.Bean;

import java.util.List;

public class MonthLeakCardLateLeaveEarly {

    /**
     * Message : {"Year":0,"Month":0,"DayList":[{"Number":3,"Week":"周日","GotoWorkLeakCard":true,"GoOffWorkLeakCard":false,"IsLate":false,"IsLeaveEarly":true}]}
     * OK : true
     */

    private MessageBean Message;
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
        /**
         * Year : 0
         * Month : 0
         * DayList : [{"Number":3,"Week":"周日","GotoWorkLeakCard":true,"GoOffWorkLeakCard":false,"IsLate":false,"IsLeaveEarly":true}]
         */

        private int Year;
        private int Month;
        /**
         * Returned as stored, null when the response has no DayList.
         */
        private List<DayListBean> DayList;

        public int getYear() {
            return Year;
        }

        public void setYear(int Year) {
            this.Year = Year;
        }

        public int getMonth() {
            return Month;
        }

        public void setMonth(int Month) {
            this.Month = Month;
        }

        public List<DayListBean> getDayList() {
            return DayList;
        }

        public void setDayList(List<DayListBean> DayList) {
            this.DayList = DayList;
        }

        public static class DayListBean {
            /**
             * Number : 3
             * Week : 周日
             * GotoWorkLeakCard : true
             * GoOffWorkLeakCard : false
             * IsLate : false
             * IsLeaveEarly : true
             */

            private int Number;
            private String Week;
            /**
             * The sample key is GotoWorkLeakCard while the field is IsGotoWorkLeakCard;
             * setGotoWorkLeakCard and setIsGotoWorkLeakCard both write it, and the same holds for
             * the go-off flag below.
             */
            private boolean IsGotoWorkLeakCard;
            private boolean IsGoOffWorkLeakCard;
            private boolean IsLate;
            private boolean IsLeaveEarly;
            private String LateTime;
            private String LeaveEarlyTime;
            private String DateStr;
            private String GoToWorkSignTime;
            private String GoOffWorkSignTime;
            // type 6 checks late / leave early, any other type checks missed punches
            public boolean getAm(int typeIx){
                // Only an exact 6 selects the late flag. Every other value, including 0 or a
                // negative number, reads the morning missed-punch flag.
                if(typeIx==6){
                    return IsLate;
                }else {
                    return IsGotoWorkLeakCard;
                }
            }
            /**
             * Afternoon counterpart of getAm, with the same split on the type code.
             */
            public boolean getPm(int typeIx){
                if(typeIx==6){
                    return IsLeaveEarly;
                }else {
                    return IsGoOffWorkLeakCard;
                }
            }
            public boolean need(int typeIx){
                // True when either half needs attention. With the sample day (go-to missed true,
                // go-off missed false, late false, leave early true), need(6) sees getAm false and
                // getPm true and returns true. need(1) returns true from getAm alone, so getPm is
                // not called.
                return getAm(typeIx)||getPm(typeIx);
            }
            public int getNumber() {
                return Number;
            }

            public void setNumber(int Number) {
                this.Number = Number;
            }

            public String getWeek() {
                return Week;
            }

            public void setWeek(String Week) {
                this.Week = Week;
            }

            public String getGoToWorkSignTime() {
                return GoToWorkSignTime;
            }

            public void setGoToWorkSignTime(String goToWorkSignTime) {
                GoToWorkSignTime = goToWorkSignTime;
            }

            public String getGoOffWorkSignTime() {
                return GoOffWorkSignTime;
            }

            public void setGoOffWorkSignTime(String goOffWorkSignTime) {
                GoOffWorkSignTime = goOffWorkSignTime;
            }

            public boolean isIsGotoWorkLeakCard() {
                return IsGotoWorkLeakCard;
            }

            public void setIsGotoWorkLeakCard(boolean IsGotoWorkLeakCard) {
                this.IsGotoWorkLeakCard = IsGotoWorkLeakCard;
            }

            public boolean isIsGoOffWorkLeakCard() {
                return IsGoOffWorkLeakCard;
            }

            public void setIsGoOffWorkLeakCard(boolean IsGoOffWorkLeakCard) {
                this.IsGoOffWorkLeakCard = IsGoOffWorkLeakCard;
            }

            public String getDateStr() {
                return DateStr;
            }

            public void setDateStr(String dateStr) {
                DateStr = dateStr;
            }

            /**
             * Reads the same field as isIsGotoWorkLeakCard, so both accessors always agree.
             */
            public boolean isGotoWorkLeakCard() {
                return IsGotoWorkLeakCard;
            }

            public void setGotoWorkLeakCard(boolean gotoWorkLeakCard) {
                IsGotoWorkLeakCard = gotoWorkLeakCard;
            }

            public boolean isGoOffWorkLeakCard() {
                return IsGoOffWorkLeakCard;
            }

            public void setGoOffWorkLeakCard(boolean goOffWorkLeakCard) {
                IsGoOffWorkLeakCard = goOffWorkLeakCard;
            }

            /**
             * Reads the IsLate field that setLate writes; getAm(6) returns the same value.
             */
            public boolean isLate() {
                return IsLate;
            }

            public void setLate(boolean late) {
                IsLate = late;
            }

            public boolean isLeaveEarly() {
                return IsLeaveEarly;
            }

            public void setLeaveEarly(boolean leaveEarly) {
                IsLeaveEarly = leaveEarly;
            }

            public String getLateTime() {
                return LateTime;
            }

            public void setLateTime(String lateTime) {
                LateTime = lateTime;
            }

            public String getLeaveEarlyTime() {
                return LeaveEarlyTime;
            }

            public void setLeaveEarlyTime(String leaveEarlyTime) {
                LeaveEarlyTime = leaveEarlyTime;
            }


        }
    }
}
