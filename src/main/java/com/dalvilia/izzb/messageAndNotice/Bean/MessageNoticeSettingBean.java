package com.dalvilia.izzb.messageAndNotice.Bean;

/**
 * One push-notice setting: key is the name shown, value the setting's code sent back as a raw JSON
 * number, and onOff whether that notice is pushed.
 */
public class MessageNoticeSettingBean {

    private String key;
    private int value;
    private boolean onOff;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }
}
