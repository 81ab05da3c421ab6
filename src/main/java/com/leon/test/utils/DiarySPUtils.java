/*
 * Persists a push-notification on/off flag in the private SharedPreferences file "diary_sp"
 * through a lazily created singleton. Every getInstance call also ensures the shared preferences
 * and a single shared editor exist, so the setter and getter rely on being reached through
 * getInstance.
 */
package com.leon.test.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorleno.jnjktkdq.AppApplication;

public class DiarySPUtils {

    private static DiarySPUtils utils;
    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;

    public static DiarySPUtils getInstance(){
        if (utils == null){
            synchronized (DiarySPUtils.class){
                utils = new DiarySPUtils();
            }
        }

        init();

        return utils;
    }

    private static void init(){
        if (sp == null)
            sp = AppApplication.getInstance().getSharedPreferences("diary_sp", Context.MODE_PRIVATE);

        if (editor == null)
            editor = sp.edit();
    }

    /**
     * 推送开关
     */
    public void setTuiSongSwitch(boolean b){
        editor.putBoolean("tui_song_switch", b);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * 获取推送开关状态
     */
    public boolean getTuiSongSwitch(){
        // Returns false until the flag has been set at least once.
        return sp.getBoolean("tui_song_switch", false);
    }
}
