/*
 * Describes a monthly attendance response: an OK flag and a Message holding a year, a month and
 * one DayListBean per listed day. Each day carries its sign-in and sign-out times as text, late
 * and leave-early flags with their optional time texts, and a DateStr field that none of the
 * sample keys fill. Every member is a plain getter/setter pair with no conversion or defaults, so
 * absent values stay null, false or 0.
 */
package com.dalvilia.izzb.checkIn.Bean;

import java.util.List;

public class Early {

    /**
     * Message : {"Year":0,"Month":0,"DayList":[{"Number":31,"Week":"周五","GoToWorkSignTime":"2018-03-31 07:00:00","GoOffWorkSignTime":"2018-03-31 07:00:00","IsLate":false,"IsLeaveEarly":false,"LateTime":null,"LeaveEarlyTime":null}]}
     * OK : true
     */

    private MessageBean Message;
    /**
     * Primitive boolean, so a response without OK reads as false.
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
        /**
         * Year : 0
         * Month : 0
         * DayList : [{"Number":31,"Week":"周五","GoToWorkSignTime":"2018-03-31 07:00:00","GoOffWorkSignTime":"2018-03-31 07:00:00","IsLate":false,"IsLeaveEarly":false,"LateTime":null,"LeaveEarlyTime":null}]
         */

        private int Year;
        /**
         * Year and Month are primitive ints and read 0 when absent, as in the sample.
         */
        private int Month;
        /**
         * Returned as stored. It is null when the response has no DayList, so callers need a null
         * check before iterating.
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
             * Number : 31
             * Week : 周五
             * GoToWorkSignTime : 2018-03-31 07:00:00
             * GoOffWorkSignTime : 2018-03-31 07:00:00
             * IsLate : false
             * IsLeaveEarly : false
             * LateTime : null
             * LeaveEarlyTime : null
             */

            private String Number;
            private String Week;
            private String GoToWorkSignTime;
            private String GoOffWorkSignTime;
            private boolean IsLate;
            private boolean IsLeaveEarly;
            /**
             * LateTime and LeaveEarlyTime may be null, as the sample shows, even when the matching
             * flag is read.
             */
            private String LateTime;
            private String LeaveEarlyTime;
            /**
             * Not among the sample keys; only setDateStr below fills it.
             */
            private String DateStr;
            /**
             * The day number is held as text here, while MonthLeakCardLateLeaveEarly keeps the
             * same key as an int.
             */
            public String getNumber() {
                return Number;
            }

            public void setNumber(String Number) {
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

            public void setGoToWorkSignTime(String GoToWorkSignTime) {
                this.GoToWorkSignTime = GoToWorkSignTime;
            }

            public String getGoOffWorkSignTime() {
                return GoOffWorkSignTime;
            }

            public void setGoOffWorkSignTime(String GoOffWorkSignTime) {
                this.GoOffWorkSignTime = GoOffWorkSignTime;
            }

            /**
             * Pairs with setIsLate for the IsLate field. This class has no isLate alias, unlike
             * MonthLeakCardLateLeaveEarly.
             */
            public boolean isIsLate() {
                return IsLate;
            }

            public void setIsLate(boolean IsLate) {
                this.IsLate = IsLate;
            }

            public boolean isIsLeaveEarly() {
                return IsLeaveEarly;
            }

            public void setIsLeaveEarly(boolean IsLeaveEarly) {
                this.IsLeaveEarly = IsLeaveEarly;
            }

            public String getLateTime() {
                return LateTime;
            }

            public void setLateTime(String LateTime) {
                this.LateTime = LateTime;
            }

            public String getLeaveEarlyTime() {
                return LeaveEarlyTime;
            }

            public void setLeaveEarlyTime(String LeaveEarlyTime) {
                this.LeaveEarlyTime = LeaveEarlyTime;
            }

            public String getDateStr() {
                return DateStr;
            }

            public void setDateStr(String dateStr) {
                DateStr = dateStr;
            }
        }
    }
}
