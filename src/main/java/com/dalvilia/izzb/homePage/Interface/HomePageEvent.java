/*
 * Callbacks for home page taps; customer taps carry counts and a type, optionally a visit count.
 */
package com.dalvilia.izzb.homePage.Interface;

public interface HomePageEvent {
    void onMessageCenterClick();
    void onProjectClick();
    void onCustomerClick(int customerCount,int type,int visitCount);
    void onCustomerClick(int customerCount,int type);

}
