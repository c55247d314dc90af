/*
 * Keeps one SQLiteOpenHelper for the signed-in chat account and rebuilds it when that account or
 * the application context changes, so each call reaches the current account's file.
 */
package com.hyphenate.chat.msgAndMsgType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chat.EMClient;

/**
 * Opens the signed-in chat account's message store, the database the chat SDK keeps its conversations
 * in ("<account>.db"), so the chat screens can add the server's history to it. One helper per account.
 */
public class MessageDb extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static MessageDb instance;
    private final Context appContext;
    private final String account;

    private MessageDb(Context appContext, String account) {
        // The file name is the account plus ".db": for account user1 the helper opens user1.db in
        // the app's database folder.
        super(appContext, account + ".db", null, VERSION);
        this.appContext = appContext;
        this.account = account;
    }

    public static synchronized MessageDb getInstance(Context context) {
        String account = EMClient.getInstance().getCurrentUser();
        Context appContext = context.getApplicationContext();
        // String.valueOf turns a null current user into "null", so the comparison never throws and
        // that case opens null.db.
        if (instance == null || instance.appContext != appContext || !instance.account.equals(String.valueOf(account))) {
            // The old helper is closed before it is dropped, so its database connection is not
            // left open.
            if (instance != null) instance.close();
            instance = new MessageDb(appContext, String.valueOf(account));
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS message(msgid varchar(3000) ,msgbody varchar(3000) ,servertime long," +
                "msgtime long,bodytype integer,msgtype integer,status integer,islistened integer,isdelivered integer,msgdirection integer," +
                "isacked integer,isread integer,conversation long)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void closeDB() {
        close();
    }
}
