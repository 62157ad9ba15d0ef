/*
 * Decides whether a fake-door prompt shows for a given name, and records that the user answered it
 * by storing the answer time in Settings under the name plus "_voted".
 */
package com.soldetix.android.modules.fakedoor;

import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.Settings;

public class FakedoorHelper {

    public static String GROUP_CALL = "groupcall";

    public static boolean isVisibleForUser(String fakedoorName){
        // A recorded vote hides the prompt even in developer mode, because this check runs first.
        if(Settings.getInstance().getLong(fakedoorName + "_voted", 0) > 0)
            return false;
        if(Settings.getInstance().isDeveloperMode())
            return true;
        return Config.getInstance().getBoolean("bool_fakedoor_" + fakedoorName + "_enabled");
    }

    public static void onVote(String fakedoorName, boolean vote){
        Settings.getInstance().putLong(fakedoorName + "_voted", System.currentTimeMillis());
    }
}
