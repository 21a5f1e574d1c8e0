/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), a push service whose SDK is not served
 * by any registry this project reaches. setAlias, which the login screens call: there is no
 * push server here, so the alias is only remembered (tests may read it). sendMessage plays the push
 * service's side: it hands a custom message to the app's receiver as the SDK does.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {

    /** The broadcast action and extra under which the SDK hands the app a custom message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    /** The last alias set, or null before any setAlias call. */
    public static String alias;

    /** The sequence number passed with the last setAlias call. */
    public static int sequence;

    /**
     * The SDK later reports the outcome to a receiver; this stub never reports any.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.sequence = sequence;
        JPushInterface.alias = alias;
    }

    /** A custom message pushed to the app: broadcast to the app's own package, as the SDK delivers it. */
    public static void sendMessage(Context context, String message) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message));
    }
}
