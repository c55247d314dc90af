package com.dalvilia.izzb.personal.Bean;

/**
 * One row of a request's details: a label such as "开始日期" and its value.
 */
public class ApplyDetailsDataBean {

    private String key;
    private String value;

    public ApplyDetailsDataBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
