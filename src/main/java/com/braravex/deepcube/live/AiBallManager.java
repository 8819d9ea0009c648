package com.braravex.deepcube.live;

import android.content.Context;

import com.braravex.deepcube.greendao.DBManager;
import com.braravex.deepcube.http.RequestTask;
import com.braravex.deepcube.service.PlayService;
import com.braravex.deepcube.util.PersonSharePreference;

import okgo.DataTaskListener;
import okgo.TaskError;

/**
 * The assistant's process-wide state: the audio PlayService the live hall binds, the start-up
 * configuration and the feed cache.
 */
public class AiBallManager {
    /** start-up configuration of the assistant (help page and its update time) */
    public static final String INIT_URL = "http://api.sample-host.example/api/init";

    private static AiBallManager sInstance;

    private final Context mContext;
    private final RequestTask mInitTask;
    private PlayService mPlayService;

    public static synchronized AiBallManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AiBallManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private AiBallManager(Context context) {
        mContext = context;
        mInitTask = new RequestTask(context, INIT_URL);
    }

    public PlayService getPlayService() {
        return mPlayService;
    }

    public void setPlayService(PlayService playService) {
        mPlayService = playService;
    }

    /**
     * The assistant's screen is back: fetches the start-up configuration again and stores it
     * under CUBEE_SDK_PS_CREATE_INIT_BEAN, where the help badge reads it.
     */
    public void wakeUp() {
        mInitTask.cancelTask();
        mInitTask.initPOST(null, new DataTaskListener() {
            @Override
            public void success(String result) {
                if (result != null && result.trim().startsWith("{")) {
                    PersonSharePreference.setStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_CREATE_INIT_BEAN, result);
                }
            }

            @Override
            public void fail(TaskError error) {
            }
        });
    }

    /**
     * Deletes the cached feed of every match.
     */
    public void clearAllCache() {
        DBManager.getInstance(mContext).deleteAllData();
    }
}
