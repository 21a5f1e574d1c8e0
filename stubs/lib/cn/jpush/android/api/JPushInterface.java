/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), a push service whose SDK is not served
 * by any registry this project reaches. Only setAlias, which the login screens call; there is no
 * push server here, so the alias is only remembered (tests may read it).
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The last alias set, or null before any setAlias call. */
    public static String alias;

    /** The sequence number passed with the last setAlias call. */
    public static int sequence;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.sequence = sequence;
        JPushInterface.alias = alias;
    }
}
