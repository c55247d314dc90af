/*
 * Holds an OK flag and a list of MessageBean entries, each pairing two time strings with a
 * WorkHours figure and an IsDefault flag. Nothing here fills or checks the values; callers set
 * them through the setters and read them back unchanged.
 */
package com.dalvilia.izzb.personal.Bean;

import java.util.List;

public class MySignSetting {

    private boolean OK;
    /**
     * Null until setMessage is called; the setter keeps the caller's list reference, so later
     * changes to that list show through getMessage.
     */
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

        private String GoOffWorkTime;
        private double WorkHours;
        private String GotoWorkTime;
        private boolean IsDefault;

        public String getGotoWorkTime() {
            return GotoWorkTime;
        }

        public void setGotoWorkTime(String gotoWorkTime) {
            GotoWorkTime = gotoWorkTime;
        }

        public String getGoOffWorkTime() {
            return GoOffWorkTime;
        }

        public void setGoOffWorkTime(String goOffWorkTime) {
            GoOffWorkTime = goOffWorkTime;
        }


        public double getWorkHours() {
            return WorkHours;
        }

        public void setWorkHours(double WorkHours) {
            this.WorkHours = WorkHours;
        }



        public boolean isIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(boolean IsDefault) {
            this.IsDefault = IsDefault;
        }
    }


}
