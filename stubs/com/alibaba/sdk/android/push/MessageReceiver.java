// Stand-in for the vendor push SDK's message receiver: a registered receiver gets the in-process cloud's pushes for the logged-in account.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.Map;

import standin.cloud.Cloud;

public abstract class MessageReceiver {
    public static void register(Context context, MessageReceiver receiver) {
        Cloud.get().addReceiver(context.getApplicationContext(), receiver);
    }

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);
}
