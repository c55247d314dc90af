/*
 * Data holder for a list of visitor record groups, each with a type id and a count. The display
 * name and icon for each group are not stored but looked up from two fixed parallel tables by the
 * type id, so a valid TypeID ranges from 1 to 10.
 */
package com.dalvilia.izzb.behaviorAnalysis.Bean;

import com.dalvilia.izzb.R;

import java.util.List;

public class VisitorRecordTypeGroup {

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

    public static class MessageBean {

        /**
         * TypeID is the only key used by getTypeName and getIcon.
         */
        private int TypeID;
        private int Count;
        private int icon;
        private String typeName;
        // names and images are indexed by TypeID - 1
        private String[] names = {"查看工地", "查看案例", "查看软文", "查看优惠活动", "查看名片", "授权手机号", "咨询", "预约", "拨打电话", "保存名片"};

        /**
         * Drawable ids parallel to names; both tables must keep the same order and length (10) for
         * a TypeID to map to a matching name and icon.
         */
        private int[] images = {R.drawable.view_site_icon_72, R.drawable.view_case_icon_72, R.drawable.view_soft_text_icon_72, R.drawable.view_offers_icon_72
                , R.drawable.view_business_card_icon_72, R.drawable.authorize_icon_72, R.drawable.consult_icon_72, R.drawable.order_icon_72,
                R.drawable.call_the_phone_icon_72, R.drawable.save_business_card_icon_72};

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        /**
         * Looks the name up in the table; for TypeID 3 it returns names[2], and a TypeID of 0 or
         * above 10 throws ArrayIndexOutOfBoundsException.
         */
        public String getTypeName() {
            return names[getTypeID() - 1];
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * Same lookup as getTypeName: TypeID 1 gives images[0], and any value outside 1 to 10
         * throws.
         */
        public int getIcon() {
            return images[getTypeID() - 1];
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }
}
