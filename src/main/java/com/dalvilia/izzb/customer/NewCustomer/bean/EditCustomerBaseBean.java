package com.dalvilia.izzb.customer.NewCustomer.bean;

/**
 * One choice (source, type, level or stage) on the edit-customer screen: its id, its title and
 * whether it is the chosen one.
 */
public class EditCustomerBaseBean {

    private int id;
    private String title;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
