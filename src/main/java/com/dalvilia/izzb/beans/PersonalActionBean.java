/*
 * Groups ActionButton entries under an id and title; the list is stored by reference, and the
 * empty constructor leaves id 0 and the rest null.
 */
package com.dalvilia.izzb.beans;

import java.util.List;

public class PersonalActionBean {

    public int id;
    public String title;
    public List<ActionButton> actionButtonList;

    public PersonalActionBean() {
    }

    public PersonalActionBean(int id,String title, List<ActionButton> actionButtonList) {
        this.id = id;
        this.title = title;
        this.actionButtonList = actionButtonList;
    }
}
