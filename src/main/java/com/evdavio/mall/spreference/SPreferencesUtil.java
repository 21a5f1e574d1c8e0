/*
 * Stores the signed-in user's session values (uid, token, agent, avatar, telephone, paypass,
 * nickname and a sequence number) in the app's default SharedPreferences through a single shared
 * instance. Each getter and setter re-fetches the preferences from the application instance before
 * use, so no method depends on another having run first. Setters write with commit, which is
 * synchronous, so the value is saved when they return; logout removes all eight keys and log
 * prints them with token and paypass masked.
 */
package com.evdavio.mall.spreference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evdavio.mall.MallApplication;

/**
 * SP工具
 */
public class SPreferencesUtil {

    private static final String UID = "uid";
    private static final String TOKEN = "token";
    private static final String AGENT = "agent";
    private static final String AVATAR = "avatar";
    private static final String TELEPHONE = "telephone";
    private static final String PAYPASS = "paypass";
    private static final String NICKNAME = "nickname";
    private static final String J_SEQUENCE = "sequence";

    /**
     * Reassigned at the start of every method, so it caches nothing between calls; it is shared by
     * every caller of the singleton.
     */
    private SharedPreferences sp;

    private SPreferencesUtil() {
    }

    public static class SingletonHolder {
        /**
         * The JVM initializes this holder, and so creates the one instance, on first access, which
         * makes creation lazy and thread-safe without locking.
         */
        private static final SPreferencesUtil mSingletons = new SPreferencesUtil();
    }

    public static SPreferencesUtil getInstance() {
        return SingletonHolder.mSingletons;
    }

    public void setUid(String uid) {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        // commit blocks until the write finishes and returns whether it succeeded; that result is
        // discarded here and in every other setter.
        sp.edit().putString(UID, uid).commit();
    }

    public String getUid() {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        // Null when nothing is stored, for example after logout; the other String getters behave
        // the same way.
        return sp.getString(UID, null);
    }

    public void setToken(String token) {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        sp.edit().putString(TOKEN, token).commit();
    }

    public String getToken() {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        return sp.getString(TOKEN, null);
    }

    public void setAgent(int agent) {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        sp.edit().putInt(AGENT, agent).commit();
    }

    public int getAgent() {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        // Falls back to 0 when no agent is stored.
        return sp.getInt(AGENT, 0);
    }

    public String getAvatar() {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        return sp.getString(AVATAR, null);
    }

    public void setAvatar(String avatar) {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        sp.edit().putString(AVATAR, avatar).commit();
    }

    public String getTelephone() {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        return sp.getString(TELEPHONE, null);
    }

    public void setTelephone(String telephone) {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        sp.edit().putString(TELEPHONE, telephone).commit();
    }

    public String getName() {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        return sp.getString(NICKNAME, null);
    }

    public void setName(String name) {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        sp.edit().putString(NICKNAME, name).commit();
    }

    public String getPaypass() {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        return sp.getString(PAYPASS, null);
    }

    public void setPaypass(String paypass) {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        sp.edit().putString(PAYPASS, paypass).commit();
    }

    public int getJSequence() {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        // Unlike the others this default is 1, so right after logout the sequence reads as 1, not
        // 0.
        return sp.getInt(J_SEQUENCE, 1);
    }

    public void setJSequence(int sequence) {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        sp.edit().putInt(J_SEQUENCE, sequence).commit();
    }

    public void logout() {
        sp = PreferenceManager.getDefaultSharedPreferences(MallApplication.getInstance());
        // Each key is removed in its own edit and commit, so eight separate synchronous writes run
        // and one failing does not stop the rest.
        sp.edit().remove(UID).commit();
        sp.edit().remove(TOKEN).commit();
        sp.edit().remove(AGENT).commit();
        sp.edit().remove(AVATAR).commit();
        sp.edit().remove(TELEPHONE).commit();
        sp.edit().remove(PAYPASS).commit();
        sp.edit().remove(NICKNAME).commit();
        sp.edit().remove(J_SEQUENCE).commit();
    }

    public void log(String logStr) {
        // All values go out at error level with the key appended to logStr as the tag; the "" +
        // turns a null value into the text null.
        Log.e(logStr + UID, "" + getUid());
        // 敏感信息只输出是否存在
        Log.e(logStr + TOKEN, "" + (getToken() == null ? null : "******"));
        Log.e(logStr + AGENT, "" + getAgent());
        Log.e(logStr + AVATAR, "" + getAvatar());
        Log.e(logStr + TELEPHONE, "" + getTelephone());
        Log.e(logStr + PAYPASS, "" + (getPaypass() == null ? null : "******"));
        Log.e(logStr + NICKNAME, "" + getName());
        Log.e(logStr + J_SEQUENCE, "" + getJSequence());
    }
}
