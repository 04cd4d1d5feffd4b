/*
 * Callback type with a single handleMessage method that receives an android.os.Message.
 */
package app.game.ui;

import android.os.Message;

public interface MessageCallback {
    public void handleMessage(Message msg);
}
