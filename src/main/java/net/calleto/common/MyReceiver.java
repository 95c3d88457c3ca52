/*
 * Handles only broadcasts whose action equals pinball.MESSAGE_RECEIVED_ACTION, passing their title
 * and message extras to pinball.AddNotification; it ignores every other action.
 */
package net.calleto.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.calleto.ttzsj.jallara.pinball;

/**
 * Turns a received push message into a notification.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (pinball.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
            // Missing extras arrive here as null.
            pinball.AddNotification(context, intent.getStringExtra(pinball.KEY_TITLE),
                    intent.getStringExtra(pinball.KEY_MESSAGE), true);
        }
    }
}
