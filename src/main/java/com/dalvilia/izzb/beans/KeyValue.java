/*
 * Holds a String key and value, parses a flat JSON object into a list of them, and can pass
 * between Android components as a Parcelable. parse reads each top-level entry through getString,
 * optionally sorts the result with KeyValueComparator, and returns it. The Parcel constructor must
 * read the two strings in the same order writeToParcel writes them.
 */
package com.dalvilia.izzb.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * key value 键值对
 *
 */

public class KeyValue implements Parcelable{
    private String key;
    private String value;

    public KeyValue(String key, String value){
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Returns the value, not the key, with "" for null, so views that display by toString show
        // the value.
        return value==null?"":value;
    }

    public static List<KeyValue> parse(String json, boolean needSort){
        List<KeyValue> keyValues = new ArrayList<>();
        try {
            JSONObject jso = new JSONObject(json);

            Iterator<String> keys = jso.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();

                // Inserting at index 0 reverses the order in which the JSON keys were iterated.
                keyValues.add(0,new KeyValue(key, jso.getString(key)));
            }
        } catch (JSONException e) {
            // On a JSON error the pairs added so far are kept, so bad input yields a partial or
            // empty list instead of an exception.
            e.printStackTrace();
        }

        if(needSort) Collections.sort(keyValues, new KeyValueComparator());

        return keyValues;
    }

    public static List<KeyValue> parse(String json){
       return parse(json, false);
    }
    public static class KeyValueComparator implements Comparator<KeyValue>{
        @Override
        public int compare(KeyValue kv1, KeyValue kv2) {
            if (kv1 == kv2) return 0;
            // Null items or null keys sort before all others.
            if (kv1 == null || kv1.key == null)return -1;
            if (kv2 == null || kv2.key == null)return 1;
            try {
                // Numeric keys compare as numbers: "9" against "10" gives -1 and puts "9" first,
                // where string order would put "10" first.
                return Integer.parseInt(kv1.key) > Integer.parseInt(kv2.key) ? 1 : -1;
            } catch (Exception e) {
                // If either key is not an integer, parseInt throws and the pair falls back to
                // plain string order.
                return kv1.key.compareTo(kv2.key);
            }
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    protected KeyValue(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    public static final Creator<KeyValue> CREATOR = new Creator<KeyValue>() {
        @Override
        public KeyValue createFromParcel(Parcel source) {
            return new KeyValue(source);
        }

        @Override
        public KeyValue[] newArray(int size) {
            return new KeyValue[size];
        }
    };
}
