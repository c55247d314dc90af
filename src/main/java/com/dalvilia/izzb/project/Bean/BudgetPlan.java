/*
 * Holds a list of budget plans behind an OK flag. Each MessageBean row carries plan IDs, style and
 * house type text, and price and area figures as doubles. Unlike the other response wrappers,
 * Message here is a List, and it is null until set. The only behaviour beyond getters and setters
 * is toString, which gives the plan name as the row's text form.
 */
package com.dalvilia.izzb.project.Bean;

import java.util.List;

public class BudgetPlan {

    private boolean OK;
    /**
     * A list rather than a single object; getMessage returns the stored list itself, so edits made
     * through it change this bean.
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

        private int BudgetPlanID;
        private int MerchantID;
        private String BudgetPlanName;
        private int CustomerID;
        private int ProjectID;
        private String Style;
        private String HouseType;
        /**
         * Prices and area are doubles stored as given, and no total is computed here, so
         * TotleCostPrice and TotleUnitPrice do not change when the component prices or Area
         * change.
         */
        private double MainMaterialPrice;
        private double AuxiliaryPrice;
        private double ProcessPrice;
        private double RatePrice;
        private double Area;
        private double TotleCostPrice;
        private double TotleUnitPrice;

        @Override
        public String toString() {
            // Returns BudgetPlanName unchanged, so an unnamed plan converts to null rather than to
            // AddProjectCustomer's prompt text; a plan named "Standard" prints as Standard.
            return BudgetPlanName;
        }

        public int getBudgetPlanID() {
            return BudgetPlanID;
        }

        public void setBudgetPlanID(int BudgetPlanID) {
            this.BudgetPlanID = BudgetPlanID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getBudgetPlanName() {
            return BudgetPlanName;
        }

        public void setBudgetPlanName(String BudgetPlanName) {
            this.BudgetPlanName = BudgetPlanName;
        }

        public int getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(int CustomerID) {
            this.CustomerID = CustomerID;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public String getStyle() {
            return Style;
        }

        public void setStyle(String Style) {
            this.Style = Style;
        }

        public String getHouseType() {
            return HouseType;
        }

        public void setHouseType(String HouseType) {
            this.HouseType = HouseType;
        }

        public double getMainMaterialPrice() {
            return MainMaterialPrice;
        }

        public void setMainMaterialPrice(double MainMaterialPrice) {
            this.MainMaterialPrice = MainMaterialPrice;
        }

        public double getAuxiliaryPrice() {
            return AuxiliaryPrice;
        }

        public void setAuxiliaryPrice(double AuxiliaryPrice) {
            this.AuxiliaryPrice = AuxiliaryPrice;
        }

        public double getProcessPrice() {
            return ProcessPrice;
        }

        public void setProcessPrice(double ProcessPrice) {
            this.ProcessPrice = ProcessPrice;
        }

        public double getRatePrice() {
            return RatePrice;
        }

        public void setRatePrice(double RatePrice) {
            this.RatePrice = RatePrice;
        }

        public double getArea() {
            return Area;
        }

        public void setArea(double Area) {
            this.Area = Area;
        }

        public double getTotleCostPrice() {
            return TotleCostPrice;
        }

        public void setTotleCostPrice(double TotleCostPrice) {
            this.TotleCostPrice = TotleCostPrice;
        }

        public double getTotleUnitPrice() {
            return TotleUnitPrice;
        }

        public void setTotleUnitPrice(double TotleUnitPrice) {
            this.TotleUnitPrice = TotleUnitPrice;
        }
    }
}
