/*
 * Holds base data for project screens: an OK flag plus a message with lists of stores, house style
 * entries, stages, roles, contract modes and holiday date strings. Two derived views are built
 * lazily from those lists and cached in fields: holiday dates converted to sorted timestamps, and
 * the house style entries split by Type into a style list and a house type list. The caches are
 * filled on first read and refreshed only under the conditions described at each getter, so
 * replacing a source list through its setter may leave a cached view stale. Nested bean toString
 * methods return just the display name, or "" when it is null.
 */
package com.dalvilia.izzb.beans;

import com.dalvilia.izzb.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProjectBaseData {


    /**
     * Null until set; getMessage applies no default.
     */
    private MessageBean Message;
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
         * Plain count field; nothing here ties it to the length of any list.
         */
        private int CommunityReCordCount;
        private List<StoreDataBean> StoreData;
        private List<HouseStyleDataBean> HouseStyleData;
        private List<StageDataBean> StageData;
        private List<RoleDataBean> RoleData;
        private List<String> ContractModeData;
        /**
         * Raw holiday dates as strings; getHolidayTimeStamp is the only place in this class that
         * converts them.
         */
        private List<String> HolidayTime;
        /**
         * Cache of HolidayTime converted to timestamps; initialised empty so getHolidayTimeStamp
         * can return it even when HolidayTime is null.
         */
        private List<Long> HolidayTimeStamp = new ArrayList<>();

        /**
         * Converts each HolidayTime string with TimeUtils.DateToSysCShort and sorts the results
         * ascending. The cache is rebuilt only when its size differs from HolidayTime's size: with
         * 3 strings and an empty cache, 0 != 3 triggers a full rebuild, and a later call with the
         * same 3 strings returns the cached list untouched. A replacement list of the same length
         * therefore keeps the old timestamps, and an empty HolidayTime after a filled one clears
         * the cache. The internal list itself is returned, so a caller that edits it changes the
         * cache.
         */
        public List<Long> getHolidayTimeStamp() {
            // With no source list the cache is returned as it stands, which is empty unless an
            // earlier call filled it.
            if (HolidayTime == null) {
                return HolidayTimeStamp;
            }

            if (HolidayTimeStamp.size() != HolidayTime.size()) {
                // Cleared first so a rebuild never appends to old entries.
                HolidayTimeStamp.clear();
                for (int i = 0; i < HolidayTime.size(); i++) {
                    HolidayTimeStamp.add(TimeUtils.DateToSysCShort(HolidayTime.get(i)));
                }
                // Natural ascending order of Long, the same result as sorting with no comparator;
                // after sorting, index i here need not match index i in HolidayTime.
                Collections.sort(HolidayTimeStamp, new Comparator<Long>() {
                    @Override
                    public int compare(Long o1, Long o2) {
                        return o1.compareTo(o2);
                    }
                });

            }
            return HolidayTimeStamp;
        }

        /**
         * Caches for the two Type-based views of HouseStyleData; kept as fields so each getter can
         * rebuild the other's list in the same pass.
         */
        private List<HouseStyleDataBean> onlyStyleList = new ArrayList<>();
        private List<HouseStyleDataBean> onlyHouseType = new ArrayList<>();

        // Type 1 is a decoration style, type 0 a house type; both lists are filled in one pass
        public List<HouseStyleDataBean> getOnlyStyleList() {
            if (HouseStyleData == null) {
                return onlyStyleList;
            }
            // The pass runs whenever this list is empty and rebuilds the other list from scratch.
            // Once this list has entries, later changes to HouseStyleData are not
            // picked up.
            if (onlyStyleList.isEmpty()) {
                // Cleared because this pass refills the house type list too; without the clear,
                // entries from a previous pass would be added a second time.
                onlyHouseType.clear();
                for (int i = 0; i < HouseStyleData.size(); i++) {
                    // Entries whose Type is neither 1 nor 0 land in neither list: types [1, 0, 2,
                    // 1] give a style list of entries 0 and 3 and a house type list of entry 1,
                    // and entry 2 is dropped.
                    if (HouseStyleData.get(i).getType() == 1) {
                        onlyStyleList.add(HouseStyleData.get(i));
                    } else if (HouseStyleData.get(i).getType() == 0) {
                        onlyHouseType.add(HouseStyleData.get(i));
                    }
                }
            }
            return onlyStyleList;
        }

        /**
         * Mirror of getOnlyStyleList: the pass runs whenever the house type list is empty, clears
         * the style list and refills both. If HouseStyleData has no Type 0 entries, the house type
         * list stays empty, so every call repeats the pass; the clear keeps the style list from
         * growing each time.
         */
        public List<HouseStyleDataBean> getOnlyHouseType() {
            if (HouseStyleData == null) {
                return onlyHouseType;
            }
            if (onlyHouseType.isEmpty()) {
                // As in the other getter, cleared so the refill does not duplicate style entries
                // already collected.
                onlyStyleList.clear();
                for (int i = 0; i < HouseStyleData.size(); i++) {
                    if (HouseStyleData.get(i).getType() == 0) {
                        onlyHouseType.add(HouseStyleData.get(i));
                    } else if (HouseStyleData.get(i).getType() == 1) {
                        onlyStyleList.add(HouseStyleData.get(i));
                    }
                }
            }
            return onlyHouseType;
        }

        public int getCommunityReCordCount() {
            return CommunityReCordCount;
        }

        public void setCommunityReCordCount(int CommunityReCordCount) {
            this.CommunityReCordCount = CommunityReCordCount;
        }

        public List<StoreDataBean> getStoreData() {
            return StoreData;
        }

        public void setStoreData(List<StoreDataBean> StoreData) {
            this.StoreData = StoreData;
        }

        public List<HouseStyleDataBean> getHouseStyleData() {
            return HouseStyleData;
        }

        public void setHouseStyleData(List<HouseStyleDataBean> HouseStyleData) {
            this.HouseStyleData = HouseStyleData;
        }

        public List<StageDataBean> getStageData() {
            return StageData;
        }

        public void setStageData(List<StageDataBean> StageData) {
            this.StageData = StageData;
        }

        public List<RoleDataBean> getRoleData() {
            return RoleData;
        }

        public void setRoleData(List<RoleDataBean> RoleData) {
            this.RoleData = RoleData;
        }

        public List<String> getContractModeData() {
            return ContractModeData;
        }

        public void setContractModeData(List<String> ContractModeData) {
            this.ContractModeData = ContractModeData;
        }

        public List<String> getHolidayTime() {
            return HolidayTime;
        }

        public void setHolidayTime(List<String> HolidayTime) {
            this.HolidayTime = HolidayTime;
        }

        /**
         * Store record; toString yields only StoreName, so anything that renders it as text shows
         * the name, or a blank for null.
         */
        public static class StoreDataBean {

            private int StoreID;
            private int MerchantID;
            private String StoreName;
            private String AddTime;
            private String Address;
            private String PhoneMan;
            private String Phone;
            /**
             * Its getter and setter are named isIsStore and setIsStore, keeping the field's Is
             * prefix.
             */
            private boolean IsStore;
            private String GotoWorkTime;
            private String GoOffWorkTime;
            private int WorkHours;
            private int DistancePosition;
            private String CompanyAddressX;
            private String CompanyAddressY;
            @Override
            public String toString(){
                return StoreName==null?"":StoreName;
            }

            public int getStoreID() {
                return StoreID;
            }

            public void setStoreID(int StoreID) {
                this.StoreID = StoreID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getStoreName() {
                return StoreName;
            }

            public void setStoreName(String StoreName) {
                this.StoreName = StoreName;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getPhoneMan() {
                return PhoneMan;
            }

            public void setPhoneMan(String PhoneMan) {
                this.PhoneMan = PhoneMan;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public boolean isIsStore() {
                return IsStore;
            }

            public void setIsStore(boolean IsStore) {
                this.IsStore = IsStore;
            }

            public String getGotoWorkTime() {
                return GotoWorkTime;
            }

            public void setGotoWorkTime(String GotoWorkTime) {
                this.GotoWorkTime = GotoWorkTime;
            }

            public String getGoOffWorkTime() {
                return GoOffWorkTime;
            }

            public void setGoOffWorkTime(String GoOffWorkTime) {
                this.GoOffWorkTime = GoOffWorkTime;
            }

            public int getWorkHours() {
                return WorkHours;
            }

            public void setWorkHours(int WorkHours) {
                this.WorkHours = WorkHours;
            }

            public int getDistancePosition() {
                return DistancePosition;
            }

            public void setDistancePosition(int DistancePosition) {
                this.DistancePosition = DistancePosition;
            }

            public String getCompanyAddressX() {
                return CompanyAddressX;
            }

            public void setCompanyAddressX(String CompanyAddressX) {
                this.CompanyAddressX = CompanyAddressX;
            }

            public String getCompanyAddressY() {
                return CompanyAddressY;
            }

            public void setCompanyAddressY(String CompanyAddressY) {
                this.CompanyAddressY = CompanyAddressY;
            }
        }

        public static class HouseStyleDataBean {

            private int ID;
            /**
             * Typed as Object, so whatever value form is set is kept without conversion; callers
             * must check the runtime type before using it.
             */
            private Object MerchantID;
            /**
             * Read by getOnlyStyleList and getOnlyHouseType to split entries; values other than 0
             * and 1 put an entry in neither list.
             */
            private int Type;
            private String HouseStyleName;


            @Override
            public String toString(){
                return HouseStyleName==null?"":HouseStyleName;
            }


            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public Object getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(Object MerchantID) {
                this.MerchantID = MerchantID;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getHouseStyleName() {
                return HouseStyleName;
            }

            public void setHouseStyleName(String HouseStyleName) {
                this.HouseStyleName = HouseStyleName;
            }
        }

        public static class StageDataBean {

            private int StageID;
            private int MerchantID;
            private String StageName;
            private int StageCycle;
            private int OrderIndex;
            private boolean IsAccepted;
            private boolean IsDelete;
            private boolean IsEnable;

            /**
             * Client-side selection state outside the getter/setter pairs: check marks the stage
             * as chosen and the two times hold what the user entered, starting empty.
             */
            public boolean check=false;
            public String startTime="";
            public String endTime="";

            @Override
            public String toString(){
                return StageName==null?"":StageName;
            }

            /**
             * True only when both times are non-null and non-empty: startTime "x" with endTime ""
             * gives false. It checks presence only, not the format or order of the two times.
             */
            public boolean checkInput(){
                boolean b=startTime!=null&&endTime!=null;
                if (b){
                    b=startTime.length()>0&&endTime.length()>0;
                }
                return b;
            }
            /**
             * Restores the three client-side fields to their initial values; the server fields are
             * left unchanged.
             */
            public void resetCustomValue(){
                check=false;
                startTime="";
                endTime="";
            }

            public int getStageID() {
                return StageID;
            }

            public void setStageID(int StageID) {
                this.StageID = StageID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getStageName() {
                return StageName;
            }

            public void setStageName(String StageName) {
                this.StageName = StageName;
            }

            public int getStageCycle() {
                return StageCycle;
            }

            public void setStageCycle(int StageCycle) {
                this.StageCycle = StageCycle;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            public boolean isIsAccepted() {
                return IsAccepted;
            }

            public void setIsAccepted(boolean IsAccepted) {
                this.IsAccepted = IsAccepted;
            }

            public boolean isIsEnable() {
                return IsEnable;
            }

            public void setIsEnable(boolean IsEnable) {
                this.IsEnable = IsEnable;
            }

            public boolean isIsDelete() {
                return IsDelete;
            }

            /**
             * The parameter name differs from the field's, so the assignment needs no this prefix.
             */
            public void setIsDelete(boolean isDelete) {
                IsDelete = isDelete;
            }
        }

        /**
         * Role record; toString yields only RoleName, or "" when it is null.
         */
        public static class RoleDataBean {

            private int RoleID;
            private int MerchantID;
            private String RoleName;
            private String Remark;
            private int OrderIndex;
            private int Type;
            private boolean AllowDelete;
            private String TypeName;
            @Override
            public String toString(){
                return RoleName==null?"":RoleName;
            }

            public int getRoleID() {
                return RoleID;
            }

            public void setRoleID(int RoleID) {
                this.RoleID = RoleID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getRoleName() {
                return RoleName;
            }

            public void setRoleName(String RoleName) {
                this.RoleName = RoleName;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public boolean isAllowDelete() {
                return AllowDelete;
            }

            public void setAllowDelete(boolean AllowDelete) {
                this.AllowDelete = AllowDelete;
            }

            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String TypeName) {
                this.TypeName = TypeName;
            }
        }
    }
}
