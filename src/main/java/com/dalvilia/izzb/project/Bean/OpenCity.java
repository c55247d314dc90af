/*
 * Wraps an OK flag and a Message list of groups, each holding one Letter and the CityArr names
 * filed under it, as in the sample in the nested class comment.
 */
package com.dalvilia.izzb.project.Bean;

import java.util.List;

public class OpenCity {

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
        /**
         * Letter : A
         * CityArr : ["安顺市","安吉县","安阳市","鞍山市","安庆市","安东市","安康市"]
         */

        private String Letter;
        /**
         * Returned by reference and null until set, so callers need a null check before iterating.
         */
        private List<String> CityArr;

        public String getLetter() {
            return Letter;
        }

        public void setLetter(String Letter) {
            this.Letter = Letter;
        }

        public List<String> getCityArr() {
            return CityArr;
        }

        public void setCityArr(List<String> CityArr) {
            this.CityArr = CityArr;
        }
    }
}
