/*
 * Builds outgoing ChatMessageBean objects for the signed-in user, one static factory per message
 * kind. Every factory sets the sender from ChatBaseUser.createNowUser() and AppDataConfig.ACCOUNT,
 * a chat type string, the content and an hour-and-minute timestamp, so the account must be
 * available before any call. Overloads that take a group ID also set the group and a content type.
 * For media, location and card messages they serialize a JSON payload whose numeric Type tells the
 * kinds apart. Overloads without a group store plain text or tag markup instead, and card messages
 * get their source label from sourceTypeName.
 */
package com.dalvilia.izzb.communication.bean;

import com.dalvilia.izzb.config.AppDataConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageCreator {

    /**
     * Private so the class is reached only through its static factories.
     */
    private ChatMessageCreator() {

    }

    /**
     * Builds a group location message whose JSON payload carries Type 9, the address and both
     * coordinates. The coordinates are also copied into the bean as strings, so 31.23 becomes
     * "31.23".
     */
    public static ChatMessageBean createLocationMessage(int groupId, String address, double latItude, double longItude) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setGroupID(groupId);
        bean.setContentType(1);



        JSONObject object = new JSONObject();
        // org.json rejects NaN or infinite doubles with JSONException. The exception is caught and
        // printed, so the content keeps only the keys put before the failure, e.g. just Type and
        // Address when the latitude is NaN.
        try {
            object.put("Type", 9);
            object.put("Address", address);
            object.put("LatItude", latItude);
            object.put("LongItude", longItude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = object.toString();

        bean.setUser(ChatBaseUser.createNowUser());
        bean.setUserID(AppDataConfig.ACCOUNT.getUserID());

        bean.setChatType("4");
        bean.setContent(content);
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe. The
        // result holds only hour and minute, e.g. "14:05", with no date.
        bean.setAddTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        bean.setCoordinateX(latItude + "");
        bean.setCoordinateY(longItude + "");
        return bean;
    }


    /**
     * Builds a group video message: JSON Type 6 with Url and Duration, and chat type "3". The
     * duration is written to the JSON as a number and stored in the bean as a decimal string, so
     * 15 becomes "15".
     */
    public static ChatMessageBean createVideoMessage(int groupId, String url, int du) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setGroupID(groupId);
        bean.setContentType(1);

        JSONObject object = new JSONObject();
        try {
            object.put("Type", 6);
            // org.json drops a key whose value is null, so a null url leaves Url out of the
            // payload instead of writing a JSON null.
            object.put("Url", url);
            object.put("Duration", du);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = object.toString();

        bean.setUser(ChatBaseUser.createNowUser());
        bean.setUserID(AppDataConfig.ACCOUNT.getUserID());
        bean.setChatType("3");
        bean.setContent(content);
        bean.setAddTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));

        bean.setDuration(du + "");
        return bean;

    }

    /**
     * Builds a group voice message with the same shape as the video factory, but with JSON Type 7
     * and chat type "2".
     */
    public static ChatMessageBean createVoiceMessage(int groupId, String url, int du) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setGroupID(groupId);
        bean.setContentType(1);

        JSONObject object = new JSONObject();
        try {
            object.put("Type", 7);
            object.put("Url", url);
            object.put("Duration", du);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = object.toString();

        bean.setUser(ChatBaseUser.createNowUser());
        bean.setUserID(AppDataConfig.ACCOUNT.getUserID());
        bean.setChatType("2");
        bean.setContent(content);
        bean.setAddTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));

        bean.setDuration(du + "");
        return bean;

    }

    /**
     * Builds a group image message with JSON Type 8 and chat type "1". Width and height go both
     * into the JSON and into the bean as strings.
     */
    public static ChatMessageBean createImageMessage(int groupId, String url, int width, int height) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setGroupID(groupId);
        bean.setContentType(1);

        JSONObject object = new JSONObject();
        try {
            object.put("Type", 8);
            object.put("Url", url);
            object.put("Height", height);
            object.put("Width", width);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = object.toString();

        bean.setUser(ChatBaseUser.createNowUser());
        bean.setUserID(AppDataConfig.ACCOUNT.getUserID());
        bean.setChatType("1");
        bean.setContent(content);
        bean.setAddTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));

        bean.setImgWidth(width + "");
        bean.setImgHeight(height + "");


        return bean;
    }

    /**
     * Builds a group text message. Only this group factory uses content type 0 and stores the raw
     * text with no JSON wrapper.
     */
    public static ChatMessageBean createTextMessage(int groupId, String content) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setGroupID(groupId);
        bean.setContentType(0);
        bean.setUser(ChatBaseUser.createNowUser());
        bean.setUserID(AppDataConfig.ACCOUNT.getUserID());
        bean.setChatType("0");
        bean.setContent(content);
        bean.setAddTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        return bean;
    }

    /**
     * Builds a group card message. cardType becomes the JSON Type as given, content is written
     * under the Url key, and SubId under ShareID. The chat type is "0", as for text, but the
     * content type is 1 because the content is JSON.
     */
    public static ChatMessageBean createCardMessage(int groupId, int cardType, String content, int SubId, String title, String subTitle, String img) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setGroupID(groupId);
        bean.setContentType(1);

        JSONObject object = new JSONObject();
        try {
            object.put("Type", cardType);
            object.put("Url", content);
            object.put("ShareID", SubId);
            object.put("Title", title);
            object.put("SubTitle", subTitle);
            object.put("CoverPath", img);
            // groupId is passed as sourceTypeName's first argument, so the source label is filled
            // in only when groupId is positive.
            object.put("source", sourceTypeName(groupId, cardType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sContent = object.toString();


        bean.setUser(ChatBaseUser.createNowUser());
        bean.setUserID(AppDataConfig.ACCOUNT.getUserID());
        bean.setChatType("0");
        bean.setContent(sContent);

        bean.getExtras();


        bean.setAddTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        return bean;
    }


    /**
     * Builds a location message with no group ID or content type. A null address is replaced by
     * fixed fallback text, and the coordinates are stored as strings.
     */
    public static ChatMessageBean createLocationMessage(String address, double latItude, double longItude) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setUser(ChatBaseUser.createNowUser());
        bean.setUserID(AppDataConfig.ACCOUNT.getUserID());

        bean.setChatType("4");
        bean.setContent(address == null ? "位置信息" : address);
        bean.setAddTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        bean.setCoordinateX(latItude + "");
        bean.setCoordinateY(longItude + "");
        return bean;
    }

    /**
     * The content is tag markup around the url, e.g. "a.mp4" gives <video src="a.mp4"/>, and a
     * null url falls back to fixed text. The title is stored through setSrc.
     */
    public static ChatMessageBean createVideoMessage(String url, String title, int du) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setUser(ChatBaseUser.createNowUser());
        bean.setUserID(AppDataConfig.ACCOUNT.getUserID());
        bean.setChatType("3");
        bean.setContent(url == null ? "视频消息" : "<video src=\"" + url + "\"/>");
        bean.setAddTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        bean.setSrc(title);
        bean.setDuration(du + "");
        return bean;

    }

    /**
     * Builds a voice message in the same way as the video factory above, but with an audio tag and
     * chat type "2".
     */
    public static ChatMessageBean createVoiceMessage(String url, String title, int du) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setUser(ChatBaseUser.createNowUser());
        bean.setUserID(AppDataConfig.ACCOUNT.getUserID());
        bean.setChatType("2");
        bean.setContent(url == null ? "语音消息" : "<audio src=\"" + url + "\"/>");
        bean.setAddTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        bean.setSrc(title);
        bean.setDuration(du + "");
        return bean;

    }

    /**
     * Builds an image message with an img tag and chat type "1". Width and height are stored as
     * strings, e.g. 640 becomes "640".
     */
    public static ChatMessageBean createImageMessage(String url, String title, int width, int height) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setUser(ChatBaseUser.createNowUser());
        bean.setUserID(AppDataConfig.ACCOUNT.getUserID());
        bean.setChatType("1");
        bean.setContent(url == null ? "图片消息" : "<img src=\"" + url + "\"/>");
        bean.setAddTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        bean.setSrc(title);
        bean.setImgWidth(width + "");
        bean.setImgHeight(height + "");


        return bean;
    }

    /**
     * Builds a plain text message with no group and no content type.
     */
    public static ChatMessageBean createTextMessage(String content) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setUser(ChatBaseUser.createNowUser());
        bean.setUserID(AppDataConfig.ACCOUNT.getUserID());
        bean.setChatType("0");
        bean.setContent(content);
        bean.setAddTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        return bean;
    }

    /**
     * Builds a card message with no group. The content is stored as passed, and shareJson is kept
     * as a string without being parsed here.
     */
    public static ChatMessageBean createCardMessage(String content, String shareJson) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setUser(ChatBaseUser.createNowUser());
        bean.setUserID(AppDataConfig.ACCOUNT.getUserID());
        bean.setChatType("0");
        bean.setContent(content);

        bean.setShareJson(shareJson);
        bean.getExtras();


        bean.setAddTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        return bean;
    }

    /**
     * Returns a fixed label for card types 1 to 5 when the first argument is positive. Any other
     * card type, or a first argument of zero or less, yields "". For example, (3, 2) returns the
     * case-2 label and (0, 2) returns "".
     */
    private static String sourceTypeName(int chatType, int cardType) {
        if (chatType > 0) {
            switch (cardType) {

                case 1:
                    return "案例";
                case 2:
                    return "工地";
                case 3:
                    return "软文";
                case 4:
                    return "活动";
                case 5:
                    return "材料";
            }
        }
        return "";
    }
}
