/*
 * Content observer that, on each change notification, reads the newest message body from the SMS
 * inbox, picks out the first standalone run of 4 to 6 digits and sends it to the handler as
 * message MSG_RECEIVER_CODE with the digits as obj. Nothing is sent when the inbox is empty, the
 * body has no such run, or reading SMS is not permitted.
 */
package elvevel.ui.service;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信观察者：收件箱有新短信时取出最新一条里的验证码，以 what=1、obj=验证码 发给 handler
 */
public class SMSObserver extends ContentObserver {

    public static final int MSG_RECEIVER_CODE = 1;
    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /** 验证码：4到6位数字 */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private Context context;
    private Handler handler;

    public SMSObserver(Context context, Handler handler) {
        // The same handler is given to ContentObserver, so onChange runs on that handler's thread.
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            // Only the body column is read, sorted by date with the newest first, so moveToFirst
            // lands on the latest message.
            cursor = context.getContentResolver().query(SMS_INBOX, new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                if (body != null) {
                    Matcher matcher = CODE_PATTERN.matcher(body);
                    // The lookarounds stop a match inside a longer number: "code 482913 valid 5
                    // min" yields "482913", while "12345678" yields nothing because every 4 to 6
                    // digit slice touches another digit.
                    if (matcher.find()) {
                        Message msg = handler.obtainMessage(MSG_RECEIVER_CODE, matcher.group());
                        handler.sendMessage(msg);
                    }
                }
            }
        } catch (SecurityException e) {
            // 没有读短信权限时不自动填写
        } finally {
            // The cursor is closed in finally, so it is released on every path, including the
            // SecurityException one.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
