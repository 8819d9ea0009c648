/*
 * Loads one live room's details and drives its screen. `start` requests a JSON file named from a
 * preference prefix plus the entry ID. `handleLiveData` checks the result and reads the screen
 * mode from the default camera. For landscape it hands the room to the view; otherwise it calls
 * `onDataPrepared`, which joins the chat group, records the visit, refreshes the user level and
 * sets the title. It then either plays the default camera or shows that the live has ended.
 * `liveRoomEntity` is the shared state that every camera, chat and share getter reads, and it
 * stays null until the request succeeds or `setEntity` is called.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.presenter;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.UploadUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomPresenter implements LiveRoomContract.Presenter {

    private final LiveRoomContract.View mLiveRoomView;

    /**
     * Supplies the ID appended to the room detail path.
     */
    private SSOpen.EntryEntity mEntity;

    private LiveRoomEntity liveRoomEntity;

    /**
     * Stays null when no default camera exists, which sends `handleLiveData` down the
     * non-landscape branch.
     */
    private LiveRoomEntity.SCREEN_MODE screenMode;

    /**
     * Starts true and is set to false only on the landscape path; the view reads it through
     * `isExitOnDestroy()`.
     */
    private boolean isExitOnDestroy = true;

    /**
     * When true, only `getValidCameras` returns null; `getValidCamera`, `getDefaultCamera` and
     * `linesChange` still see the cameras.
     */
    private boolean isCloseInLiving = false;

    public LiveRoomPresenter(LiveRoomContract.View mLiveRoomView, SSOpen.EntryEntity entryEntity) {
        this.mLiveRoomView = mLiveRoomView;
        this.mEntity = entryEntity;
    }

    @Override
    public void setEntity(LiveRoomEntity entity) {
        this.liveRoomEntity = entity;
    }

    @Override
    public LiveRoomEntity getLiveRoomEntity() {
        return this.liveRoomEntity;
    }

    @Override
    public void startLive(LiveRoomEntity.Camera camera) {
        // The camera must be non-null; its URL goes to the view unchanged as the stream address.
        String rtmpUrl = camera.getUrl();

        mLiveRoomView.startLive(rtmpUrl);

    }

    @Override
    public void onDataPrepared() {

        // `getChatId` returns null when the room data is incomplete, and that null is passed to
        // `joinGroup` as is.
        TencentLiveIMManager.getInstance().joinGroup(getChatId());

        if (liveRoomEntity != null && liveRoomEntity.getRetData() != null && liveRoomEntity.getRetData().getRoom() != null) {
            UploadUtil.getInstance().intoLivePage("" + liveRoomEntity.getRetData().getRoom().getRoomId());
        }

        if (LoginUtils.isLogin()) {
            getUserLevel();
        }

        LiveRoomEntity.Room room = liveRoomEntity.getRetData().getRoom();

        mLiveRoomView.setRoomTitle(room.getRoomName());

        // Any room whose display is not VALID shows the live-ended state and returns before a
        // camera is chosen, so no stream starts.
        if (room.getDisplay() == LiveRoomEntity.DISPLAY.VALID) {

        } else {
            mLiveRoomView.showLiveEnd();
            return;
        }

        // Picks the first VALID camera flagged "1"; if none is flagged, nothing plays.
        LiveRoomEntity.Camera defaultCamera = getDefaultCamera();

        if (defaultCamera != null) {
            startLive(defaultCamera);
        }

    }

    @Override
    public void start() {
        requestLiveRoomData();
    }

    private void requestLiveRoomData() {
        try {
            mLiveRoomView.setLoadingIndicator(true);

            SSDasReq ssDasReq = SSDasReq.ROOM_DETAIL_GET.createSSDasReq(String.format("%s/super_live/appArticleList", "https://json.example"), "_%s.json", 1, LiveRoomEntity.class);
            // The path is the stored prefix, then the entry ID, then ".json"; for example prefix
            // "rooms/" and ID 42 give "rooms/42.json".
            String path = SSPreference.getInstance().getString(SSPreference.PrefID.ROOM_DETAIL_URL) + mEntity.getId() + ".json";
            Logcat.d("LiveRoomPresenter", path);
            ssDasReq.setPath(path);

            SSDas.getInstance().get(ssDasReq, null, new SSHandler() {

                @Override
                public void onSuccess(SResp resp) {
                    mLiveRoomView.setLoadingIndicator(false);
                    // The field is set before handling so that `onDataPrepared` and the camera
                    // getters read the new data.
                    liveRoomEntity = (LiveRoomEntity) resp.getEntity();
                    handleLiveData(liveRoomEntity);
                }

                @Override
                public void onFailed(EResp resp) {
                    mLiveRoomView.setLoadingIndicator(false);
                    mLiveRoomView.setErrorIndicator();
                }

            }, true);
        } catch (Exception e) {
            // Exceptions while building or sending the request give the same UI result as a failed
            // response: loading off and error shown.
            mLiveRoomView.setLoadingIndicator(false);
            mLiveRoomView.setErrorIndicator();
        }
    }

    private void handleLiveData(LiveRoomEntity liveRoomEntity) {
        // Without `retData` or a room there is nothing to show, so the error indicator ends the
        // flow here.
        if (liveRoomEntity == null || liveRoomEntity.getRetData() == null || liveRoomEntity.getRetData().getRoom() == null) {
            mLiveRoomView.setErrorIndicator();
            return;
        }

        LiveRoomEntity.Room room = liveRoomEntity.getRetData().getRoom();
        LiveRoomEntity.DISPLAY roomDisplay = room.getDisplay();
        if (roomDisplay != LiveRoomEntity.DISPLAY.VALID) {
            LiveRoomEntity.DISPLAY.VALID.name();
        }

        // An empty or missing camera list shows a notice but does not stop the flow;
        // `getDefaultCamera` then returns null and `screenMode` keeps its previous value.
        if (liveRoomEntity.getRetData().getCamera_list() == null || liveRoomEntity.getRetData().getCamera_list().size() == 0) {
            mLiveRoomView.showNoValidCamera();
        }

        LiveRoomEntity.Camera defaultCamera = getDefaultCamera();
        if (defaultCamera != null) {
            screenMode = defaultCamera.getScreenMode();
        }

        Logcat.d("LiveRoomPresenter", "-----------" + screenMode);
        // The constant is on the left, so a null `screenMode` simply takes the else branch.
        if (LiveRoomEntity.SCREEN_MODE.LANDSCAPE == screenMode) {
            isExitOnDestroy = false;
            mLiveRoomView.onKownScreenMode(liveRoomEntity);
        } else {
            onDataPrepared();
        }

    }

    @Override
    public void getUserLevel() {
        // Fetches the profile for the stored user ID and saves it only when the response code is
        // "200"; failures and exceptions are ignored.
        HaHttpParams haHttpParams = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));

        try {
            SSDas.getInstance().get(SSDasReq.USER_GET, haHttpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    UserEntity userEntity = (UserEntity) resp.getEntity();
                    if (userEntity.getResCode().equals("200")) {
                        SSPreference.getInstance().saveUserInfo(userEntity, false);
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                }
            }, true);
        } catch (Exception e) {
        }
    }

    @Override
    public void liveShare() {
        // The view receives null when share data is missing; otherwise the room's own share entity
        // is changed in place before it is passed on.
        ShareEntity mShareEntity = null;
        if (liveRoomEntity != null
                && liveRoomEntity.getRetData() != null
                && liveRoomEntity.getRetData().getShare() != null) {
            mShareEntity = liveRoomEntity.getRetData().getShare();
            mShareEntity.setShare_stat_type(5);
            mShareEntity.setShare_type("share_type_video");
        }
        mLiveRoomView.shareLiveRoom(mShareEntity);
    }

    public void linesChange(int lineIndex) {
        // The index is into the VALID-only list, not the raw camera list; with [valid A, invalid
        // B, valid C], index 1 selects C. An index outside that list makes `List.get` throw.
        LiveRoomEntity.Camera currentCamera = getValidCamera().get(lineIndex);
        startLive(currentCamera);
    }

    @Override
    public boolean sendMessage(String message) {
        // Sends through the shared IM manager and returns false in every case.
        TencentLiveIMManager.getInstance().sendTextMessage(message, "1001");
        return false;
    }

    @Override
    public String getChatId() {
        if (liveRoomEntity == null || liveRoomEntity.getRetData() == null || liveRoomEntity.getRetData().getRoom() == null) {
            return null;
        }
        return liveRoomEntity.getRetData().getRoom().getChartId();
    }

    @Override
    public boolean isExitOnDestroy() {
        return isExitOnDestroy;
    }

    @Override
    public void setCloseInLiving(boolean isCloseInLiving) {
        this.isCloseInLiving = isCloseInLiving;
    }

    @Override
    public List<LiveRoomEntity.Camera> getValidCameras() {

        // Returns null, not an empty list, for missing data, a room that is not VALID, or a room
        // closed while live, so callers must check for null separately from empty.
        if (liveRoomEntity == null) {
            return null;
        }

        LiveRoomEntity.RetData retData = liveRoomEntity.getRetData();
        if (retData == null) {
            return null;
        }

        LiveRoomEntity.Room room = retData.getRoom();
        if (room == null) {
            return null;
        }
        LiveRoomEntity.DISPLAY roomDisplay = room.getDisplay();
        if (roomDisplay != LiveRoomEntity.DISPLAY.VALID) {
            return null;
        }

        if (isCloseInLiving) {
            return null;
        }

        return getValidCamera();
    }

    private List<LiveRoomEntity.Camera> getValidCamera() {
        // Never returns null: missing data gives an empty list, and VALID cameras keep their
        // original order.
        List<LiveRoomEntity.Camera> cameras = new ArrayList<>();

        if (liveRoomEntity == null) {
            return cameras;
        }

        if (liveRoomEntity.getRetData() == null) {
            return cameras;
        }

        List<LiveRoomEntity.Camera> camera_list = liveRoomEntity.getRetData().getCamera_list();

        if (camera_list == null) {
            return cameras;
        }

        for (LiveRoomEntity.Camera camera : camera_list) {
            if (camera.getDisplay() == LiveRoomEntity.DISPLAY.VALID) {
                cameras.add(camera);
            }
        }
        return cameras;
    }

    public LiveRoomEntity.Camera getDefaultCamera() {
        // If several VALID cameras are flagged "1", the first in list order wins.
        for (LiveRoomEntity.Camera camera : getValidCamera()) {
            if ("1".equals(camera.getDefault_camera())) {
                return camera;
            }
        }
        return null;
    }
}
