/*
 * Holds an OK flag and a list of customer stages, each with an ID, cover path, name, customer
 * count kept as text, and an add-customer flag. Only the stage bean implements Parcelable, so
 * single stages or lists of them can travel in Android Intents or Bundles. The wrapper itself
 * cannot.
 */
package com.dalvilia.izzb.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CustomerStage {

    private boolean OK;
    private ArrayList<MessageBean> Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    /**
     * Returns the field as stored, which is null until setMessage is called; no empty list is
     * created here.
     */
    public ArrayList<MessageBean> getMessage() {
        return Message;
    }

    public void setMessage(ArrayList<MessageBean> Message) {
        this.Message = Message;
    }

    public static class MessageBean implements Parcelable {

        private int IntentionStageID;
        private String CoverPath;
        private String IntentionStageName;
        private String CustomerCount;

        /**
         * Used when a stage is built field by field through the setters; all fields start at 0,
         * null or false.
         */
        public MessageBean( ) {
        }
        private boolean AddCustomerInfoRight;

        public boolean isAddCustomerInfoRight() {
            return AddCustomerInfoRight;
        }

        public void setAddCustomerInfoRight(boolean addCustomerInfoRight) {
            AddCustomerInfoRight = addCustomerInfoRight;
        }

        public int getIntentionStageID() {
            return IntentionStageID;
        }

        public void setIntentionStageID(int IntentionStageID) {
            this.IntentionStageID = IntentionStageID;
        }

        public String getCoverPath() {
            return CoverPath;
        }

        public void setCoverPath(String CoverPath) {
            this.CoverPath = CoverPath;
        }

        public String getIntentionStageName() {
            return IntentionStageName;
        }

        public void setIntentionStageName(String IntentionStageName) {
            this.IntentionStageName = IntentionStageName;
        }

        public String getCustomerCount() {
            return CustomerCount;
        }

        public void setCustomerCount(String CustomerCount) {
            this.CustomerCount = CustomerCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes an int, three strings, then one byte for the boolean. The Parcel constructor
            // must read in exactly this order, or every later field gets the wrong value.
            dest.writeInt(this.IntentionStageID);
            dest.writeString(this.CoverPath);
            dest.writeString(this.IntentionStageName);
            dest.writeString(this.CustomerCount);
            // The boolean becomes byte 1 or 0, and the reading constructor's != 0 test turns it
            // back.
            dest.writeByte(this.AddCustomerInfoRight ? (byte) 1 : (byte) 0);
        }

        /**
         * Rebuilds a stage from a parcel written by writeToParcel, reading fields in the same
         * order. Outside code gets instances through CREATOR.
         */
        protected MessageBean(Parcel in) {
            this.IntentionStageID = in.readInt();
            this.CoverPath = in.readString();
            this.IntentionStageName = in.readString();
            this.CustomerCount = in.readString();
            this.AddCustomerInfoRight = in.readByte() != 0;
        }

        /**
         * Android looks up this static CREATOR field to unparcel single MessageBean objects and
         * arrays of them. Removing or renaming it breaks reading stages from a Parcel.
         */
        public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
            @Override
            public MessageBean createFromParcel(Parcel source) {
                return new MessageBean(source);
            }

            @Override
            public MessageBean[] newArray(int size) {
                return new MessageBean[size];
            }
        };
    }
}
