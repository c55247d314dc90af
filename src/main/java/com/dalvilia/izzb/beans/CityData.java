/*
 * Models a response carrying an OK flag and a three-level region tree. Message holds the top level
 * as MessageBean items, each of whose CityData lists CityDataBeanX items, each of which lists
 * CityDataBean items. The innermost CityData is typed Object, so the typed tree ends there. Every
 * level implements IPickerViewData and reports AAName as its label, with "" for null, so items of
 * any level can be shown directly in a picker. List getters return the stored reference as-is and
 * give null when nothing was set.
 */
package com.dalvilia.izzb.beans;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class CityData {

    /**
     * Defaults to false; nothing in this class ties it to whether Message is set.
     */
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

    public static class MessageBean implements IPickerViewData{

        private String AACode;
        private String AAName;
        private String AddressX;
        private String AddressY;
        /**
         * Defaults to 0 when not set; its values are not checked anywhere in this class.
         */
        private int Level;
        /**
         * Child level, null when the data had none, so iterate it only after a null check.
         */
        private List<CityDataBeanX> CityData;

        public int getLevel() {
            return Level;
        }

        public void setLevel(int level) {
            Level = level;
        }

        public String getAACode() {
            return AACode;
        }

        public void setAACode(String AACode) {
            this.AACode = AACode;
        }

        public String getAAName() {
            return AAName;
        }

        public void setAAName(String AAName) {
            this.AAName = AAName;
        }

        public String getAddressX() {
            return AddressX;
        }

        public void setAddressX(String AddressX) {
            this.AddressX = AddressX;
        }

        public String getAddressY() {
            return AddressY;
        }

        public void setAddressY(String AddressY) {
            this.AddressY = AddressY;
        }

        public List<CityDataBeanX> getCityData() {
            return CityData;
        }

        public void setCityData(List<CityDataBeanX> CityData) {
            this.CityData = CityData;
        }

        /**
         * Label the picker shows for this item; a null AAName yields "" so the picker never
         * receives null.
         */
        @Override
        public String getPickerViewText() {
            return AAName==null?"":AAName;
        }

        /**
         * Second level with the same fields as MessageBean, except that its CityData holds
         * CityDataBean items.
         */
        public static class CityDataBeanX implements IPickerViewData{

            private String AACode;
            private String AAName;
            private String AddressX;
            private String AddressY;
            private int Level;
            /**
             * Null when absent, like the parent level's list.
             */
            private List<CityDataBean> CityData;

            public int getLevel() {
                return Level;
            }

            public void setLevel(int level) {
                Level = level;
            }

            public String getAACode() {
                return AACode;
            }

            public void setAACode(String AACode) {
                this.AACode = AACode;
            }

            public String getAAName() {
                return AAName;
            }

            public void setAAName(String AAName) {
                this.AAName = AAName;
            }

            public String getAddressX() {
                return AddressX;
            }

            public void setAddressX(String AddressX) {
                this.AddressX = AddressX;
            }

            public String getAddressY() {
                return AddressY;
            }

            public void setAddressY(String AddressY) {
                this.AddressY = AddressY;
            }

            public List<CityDataBean> getCityData() {
                return CityData;
            }

            public void setCityData(List<CityDataBean> CityData) {
                this.CityData = CityData;
            }

            @Override
            public String getPickerViewText() {
                return AAName==null?"":AAName;
            }

            /**
             * Leaf level with the same fields and picker label rule as the two levels above it.
             */
            public static class CityDataBean implements IPickerViewData{

                private String AACode;
                private String AAName;
                private String AddressX;
                private String AddressY;
                private int Level;
                /**
                 * Typed Object, so any nested value must be cast by the caller before use.
                 */
                private Object CityData;

                public int getLevel() {
                    return Level;
                }

                public void setLevel(int level) {
                    Level = level;
                }

                public String getAACode() {
                    return AACode;
                }

                public void setAACode(String AACode) {
                    this.AACode = AACode;
                }

                public String getAAName() {
                    return AAName;
                }

                public void setAAName(String AAName) {
                    this.AAName = AAName;
                }

                public String getAddressX() {
                    return AddressX;
                }

                public void setAddressX(String AddressX) {
                    this.AddressX = AddressX;
                }

                public String getAddressY() {
                    return AddressY;
                }

                public void setAddressY(String AddressY) {
                    this.AddressY = AddressY;
                }

                public Object getCityData() {
                    return CityData;
                }

                public void setCityData(Object CityData) {
                    this.CityData = CityData;
                }

                @Override
                public String getPickerViewText() {
                    return AAName == null?"":AAName;
                }
            }
        }
    }
}
