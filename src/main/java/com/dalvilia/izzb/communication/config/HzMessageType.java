/*
 * Groups message type codes as constants in a class that cannot be instantiated. The int N_TYPE
 * values 6 to 9 equal the JSON Type numbers ChatMessageCreator writes for video, voice, image and
 * location, and 1 to 5 are the card types that sourceTypeName labels. TYPE_0 to TYPE_4 equal its
 * chat type strings "0" to "4".
 */
package com.dalvilia.izzb.communication.config;

public class HzMessageType {
    private HzMessageType() {

    }

    public final static String EXT_TYPE_0_ = "0";
    public final static String EXT_TYPE_1_CASE = "1";
    public final static String EXT_TYPE_2_PROJECT = "2";
    public final static String EXT_TYPE_3_CONTENT = "3";
    public final static String EXT_TYPE_4_ACTIVE = "4";
    public final static String EXT_TYPE_5_MATERIAL = "5";

    public final static int N_TYPE_0_TXT = 0;
    public final static int N_TYPE_1_CARD_CASE = 1;
    public final static int N_TYPE_2_CARD_PROJECT = 2;
    public final static int N_TYPE_3_CARD_CONTENT = 3;
    public final static int N_TYPE_4_CARD_ACTIVITY = 4;
    public final static int N_TYPE_5_CARD_MATERIAL = 5;
    public final static int N_TYPE_6_VIDEO = 6;
    public final static int N_TYPE_7_VOICE = 7;
    public final static int N_TYPE_8_PIC = 8;
    public final static int N_TYPE_9_LOCATION = 9;


    public final static int TYPE_0_TEXT = 0;
    public final static int TYPE_1_PIC = 1;
    public final static int TYPE_2_VOICE = 2;
    public final static int TYPE_3_VIDEO = 3;
    public final static int TYPE_4_LOCATION = 4;

    /**
     * These two codes stand apart from the 0-to-9 ranges above.
     */
    public final static int IM_SEND_TYPE_16_CARD = 16;
    public final static int IM_RECEIVE_TYPE_17_CARD = 17;
}
