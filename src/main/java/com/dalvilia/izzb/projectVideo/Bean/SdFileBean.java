/*
 * Describes SD-card recordings. ArrayBean holds one file's path, size and time and turns the size
 * into a short label. It moves between screens through a Parcel, its constructor reading the
 * fields in the order writeToParcel writes them.
 */
package com.dalvilia.izzb.projectVideo.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * Recordings on a camera's SD card. ArrayBean is one file; it is passed to the playback screen as a
 * Parcelable.
 */
public class SdFileBean {

    public static class ArrayBean implements Parcelable {

        private String PATH;
        private int SIZE;
        private String TIME;

        public ArrayBean() {
        }

        public String getPATH() {
            return PATH;
        }

        public void setPATH(String PATH) {
            this.PATH = PATH;
        }

        public int getSIZE() {
            return SIZE;
        }

        public void setSIZE(int SIZE) {
            this.SIZE = SIZE;
        }

        /** SIZE in bytes as B, KB or MB, e.g. 1536 gives "1.5KB". */
        public String getSIZEString() {
            // Thresholds are powers of 1024. 1023 gives "1023B". 1048575 gives "1024.0KB", because
            // the one-decimal rounding happens after the KB branch is chosen. 3145728 gives
            // "3.0MB". The default locale may print a comma as the decimal separator.
            if (SIZE < 1024) return SIZE + "B";
            if (SIZE < 1024 * 1024) return String.format(Locale.getDefault(), "%.1fKB", SIZE / 1024f);
            return String.format(Locale.getDefault(), "%.1fMB", SIZE / 1024f / 1024f);
        }

        public String getTIME() {
            return TIME;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
        }

        @Override
        public String toString() {
            return "ArrayBean{PATH='" + PATH + "', SIZE=" + SIZE + ", TIME='" + TIME + "'}";
        }

        /**
         * The order must stay string, int, string as in writeToParcel, or PATH, SIZE and TIME are
         * read from the wrong slots.
         */
        protected ArrayBean(Parcel in) {
            PATH = in.readString();
            SIZE = in.readInt();
            TIME = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(PATH);
            dest.writeInt(SIZE);
            dest.writeString(TIME);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The required public static field by which Android rebuilds the object from a Parcel.
         */
        public static final Creator<ArrayBean> CREATOR = new Creator<ArrayBean>() {
            @Override
            public ArrayBean createFromParcel(Parcel in) {
                return new ArrayBean(in);
            }

            @Override
            public ArrayBean[] newArray(int size) {
                return new ArrayBean[size];
            }
        };
    }
}
