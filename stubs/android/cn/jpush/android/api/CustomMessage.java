// Stand-in for the JPush Android client (cn.jpush.android, 4.x): only what this app calls.
package cn.jpush.android.api;

/**
 * A custom (non-notification) push message.
 */
public class CustomMessage {

    public String messageId;
    public String title;
    public String message;
    public String extra;
    public String contentType;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', extra='" + extra + "', contentType='" + contentType + "'}";
    }
}
