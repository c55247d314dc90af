/*
 * Mirrors the server's answer for delivery orders as nested mutable holders. OK sits on the
 * outside, and Message holds a record count and a list of orders. Each order holds its header, its
 * lines and a total. Every field is private with a plain getter and setter, and nothing is
 * computed or checked here.
 */
package com.dalvilia.izzb.invoice.Bean;

import java.util.List;

/**
 * Answer of getProjectMaterialOrderPageList (one page of delivery orders) and of
 * getProjectMaterialOrderInfo (one order in Message.Data).
 */
public class InvoiceListBean {
    /**
     * Null until set, so an answer without Message leaves getMessage() returning null.
     */
    private MessageBean Message;
    /**
     * False by default, so an answer that leaves OK out reads as a failure.
     */
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public static class MessageBean {
        /**
         * An int, so it reads 0 until set.
         */
        private int RecordCount;
        private List<DataBean> Data;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One delivery order with its lines and its total.
         */
        public static class DataBean {
            /**
             * The total comes ready from the answer; nothing here adds up the lines.
             */
            private double Total;
            /**
             * The order's header (ids, code, remark, add time), kept apart from its lines.
             */
            private ProjectMaterialOrderDataBean ProjectMaterialOrderData;
            /**
             * One entry per material line; null until set.
             */
            private List<ProjectMaterialOrderListDataBean> ProjectMaterialOrderListData;

            public double getTotal() {
                return Total;
            }

            public void setTotal(double Total) {
                this.Total = Total;
            }

            public ProjectMaterialOrderDataBean getProjectMaterialOrderData() {
                return ProjectMaterialOrderData;
            }

            public void setProjectMaterialOrderData(ProjectMaterialOrderDataBean ProjectMaterialOrderData) {
                this.ProjectMaterialOrderData = ProjectMaterialOrderData;
            }

            public List<ProjectMaterialOrderListDataBean> getProjectMaterialOrderListData() {
                return ProjectMaterialOrderListData;
            }

            public void setProjectMaterialOrderListData(List<ProjectMaterialOrderListDataBean> ProjectMaterialOrderListData) {
                this.ProjectMaterialOrderListData = ProjectMaterialOrderListData;
            }

            /**
             * The order itself.
             */
            public static class ProjectMaterialOrderDataBean {
                /**
                 * OrderID identifies the order, and ProjectID the project it belongs to.
                 */
                private int OrderID;
                private int ProjectID;
                private String OrderCode;
                private String Remark;
                /**
                 * Remark and AddTime are kept as the server's text, with no parsing.
                 */
                private String AddTime;

                public int getOrderID() {
                    return OrderID;
                }

                public void setOrderID(int OrderID) {
                    this.OrderID = OrderID;
                }

                public int getProjectID() {
                    return ProjectID;
                }

                public void setProjectID(int ProjectID) {
                    this.ProjectID = ProjectID;
                }

                public String getOrderCode() {
                    return OrderCode;
                }

                public void setOrderCode(String OrderCode) {
                    this.OrderCode = OrderCode;
                }

                public String getRemark() {
                    return Remark;
                }

                public void setRemark(String Remark) {
                    this.Remark = Remark;
                }

                public String getAddTime() {
                    return AddTime;
                }

                public void setAddTime(String AddTime) {
                    this.AddTime = AddTime;
                }
            }

            /**
             * One line of the order. OrderStatus 0 not ordered, 1 ordered, 2 sent, 3 arrived.
             */
            public static class ProjectMaterialOrderListDataBean {
                /**
                 * The line's own id, distinct from the order's OrderID.
                 */
                private int OrderListID;
                private String Material;
                private String BusinessName;
                /**
                 * A float, so a quantity such as 2.5 keeps its fraction.
                 */
                private float Num;
                /**
                 * A plain int with no check here: a value outside 0 to 3, such as 7, is stored as
                 * it is.
                 */
                private int OrderStatus;

                public int getOrderListID() {
                    return OrderListID;
                }

                public void setOrderListID(int OrderListID) {
                    this.OrderListID = OrderListID;
                }

                public String getMaterial() {
                    return Material;
                }

                public void setMaterial(String Material) {
                    this.Material = Material;
                }

                public String getBusinessName() {
                    return BusinessName;
                }

                public void setBusinessName(String BusinessName) {
                    this.BusinessName = BusinessName;
                }

                public float getNum() {
                    return Num;
                }

                public void setNum(float Num) {
                    this.Num = Num;
                }

                public int getOrderStatus() {
                    return OrderStatus;
                }

                public void setOrderStatus(int OrderStatus) {
                    this.OrderStatus = OrderStatus;
                }
            }
        }
    }
}
