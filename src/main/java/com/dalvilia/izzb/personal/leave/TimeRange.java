package com.dalvilia.izzb.personal.leave;

/**
 * Response wrapper for getAttendanceTime: an OK flag and the working day's start and end times,
 * e.g. "08:30" and "17:30", which preset the leave time pickers.
 */
public class TimeRange {

    private boolean OK;
    private MessageBean Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public static class MessageBean {

        private String StartTime;
        private String EndTime;

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }
    }
}
