package com.dalvilia.izzb.projectVideo.Bean;

/**
 * Answer of getControlRight (the Message object): whether this user now controls the camera, and who
 * holds control for how many more seconds.
 */
public class ControlInfo {

    private boolean IsControlRight;
    private ControlUserBean ControlUser;

    public boolean isIsControlRight() {
        return IsControlRight;
    }

    public void setIsControlRight(boolean IsControlRight) {
        this.IsControlRight = IsControlRight;
    }

    public ControlUserBean getControlUser() {
        return ControlUser;
    }

    public void setControlUser(ControlUserBean ControlUser) {
        this.ControlUser = ControlUser;
    }

    public static class ControlUserBean {

        private String UserName;
        private int SurplusTimeSeconds;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getSurplusTimeSeconds() {
            return SurplusTimeSeconds;
        }

        public void setSurplusTimeSeconds(int SurplusTimeSeconds) {
            this.SurplusTimeSeconds = SurplusTimeSeconds;
        }
    }
}
