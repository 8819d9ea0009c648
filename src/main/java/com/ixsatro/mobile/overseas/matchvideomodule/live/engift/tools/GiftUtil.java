/*
 * Returns true only when the activity found from the context is a `BaseLiveVideoActivity` with a
 * non-null `mSelectTeamEntity`; any other context gives false.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools;

import android.content.Context;

import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.utils.Utils;

public class GiftUtil {
    public static boolean isShowDot(Context context){
        if(Utils.scanForActivity(context) instanceof BaseLiveVideoActivity
                && ((BaseLiveVideoActivity) Utils.scanForActivity(context)).mSelectTeamEntity != null){
            return true;
        } else{
            return false;
        }
    }
}
