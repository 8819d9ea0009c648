/*
 * Shows the signed-in user's profile (avatar, nickname, signature, sex, birthday, region) from
 * SSPreference values and lets the user edit each field through HomePagerEditPresenter. Each edit
 * dialog is built on first use, and its callback calls updateInfo with a numeric flag: 1 nickname,
 * 2 signature, 3 sex, 4 birthday, 5 region. updateSuccess switches on the same flags to refresh
 * the label and write the preference. Region options come from province.json, which is parsed on a
 * worker thread started through mHandler; the parsed lists go back to the main thread and into the
 * area dialog. Avatar changes go through PhotoHelper, which needs onActivityResult and
 * onSaveInstanceState forwarded to it.
 */
package com.ixsatro.mobile.overseas.phmodule.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.phmodule.presenter.HomePagerEditPresenter;
import com.ixsatro.mobile.overseas.phmodule.view.module.GetJsonDataUtil;
import com.ixsatro.mobile.overseas.phmodule.view.module.bean.JsonBean;
import com.ixsatro.mobile.overseas.phmodule.view.overlay.UserEditAreaDialog;
import com.ixsatro.mobile.overseas.phmodule.view.overlay.UserEditBirthdayDialog;
import com.ixsatro.mobile.overseas.phmodule.view.overlay.UserEditNameDialog;
import com.ixsatro.mobile.overseas.phmodule.view.overlay.UserEditSexDialog;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.PermissionsChecker;
import com.ixsatro.mobile.overseas.utils.PhotoHelper;
import com.ixsatro.mobile.overseas.utils.SportNoLevelUtil;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePagerEditActivity extends BaseMvpActivity<HomePagerEditPresenter> implements View.OnClickListener, IHomePagerEditView {
    /**
     * Built from the presenter's class, so log lines from this activity carry
     * HomePagerEditPresenter's simple name.
     */
    private static final String TAG = HomePagerEditPresenter.class.getSimpleName();

    private SSTitleBar mLoginTitleBar;
    private TextView tv_user_username, tv_user_sign, tv_user_sex, tv_user_birthday, tv_user_area, tv_user_uid, tv_user_head_upload;
    private SimpleDraweeView iv_user_head;
    private ImageView tag_user_icon;

    private PhotoHelper photoHelper;
    private PermissionsChecker checker;  //权限检测器
    private UserEditNameDialog userEditNameDialog;
    private UserEditNameDialog userEditSignDialog;
    private UserEditSexDialog userEditSexDialog;
    private UserEditBirthdayDialog userEditBirthdayDialog;
    private UserEditAreaDialog userEditAreaDialog;

    /**
     * Province list, paired by index with the per-province city lists in options2Items; both start
     * empty and are swapped for parsed lists on the main thread.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    /**
     * Stored region value; it is the area dialog's initial selection and is shown as-is in
     * tv_user_area until loading can replace it.
     */
    private String areaIds = "";

    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * tv_user_area is replaced with "pName-cName" only when both are non-empty; cName is set by
     * convertCity.
     */
    private String pName, cName;
    private Thread thread;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, the
     * main thread, so handleMessage and posted runnables touch views and list fields there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Only one parse thread is ever created. A second run would only parse the
                    // same file again.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(() -> {
                            initJsonData();
                        });
                        thread.start();
                    }
                    Logcat.e(TAG, "加载地址数据");
                    break;

                case MSG_LOAD_SUCCESS:
                    if (userEditAreaDialog != null) {
                        // options1Items now holds a new list. A dialog created before
                        // loading finished still holds the old list, and this call hands it the
                        // parsed data.
                        userEditAreaDialog.setData(options1Items, options2Items);
                    }

                    // When either name is missing, the label keeps the text initData gave it.
                    if (!TextUtils.isEmpty(pName) && !TextUtils.isEmpty(cName)){
                        String info=pName+"-"+cName;
                        tv_user_area.setText(info);
                    }
                    Logcat.e(TAG, "加载地址数据成功");
                    break;

                case MSG_LOAD_FAILED:
                    Logcat.e(TAG, "加载地址数据失败");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pager_edit);

        initView(savedInstanceState);
        initData();

        checker = new PermissionsChecker(this);

        // Same page key that initView and the report calls use.
        page = "my.setting.profile";
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNetStatus();
    }

    @Override
    protected HomePagerEditPresenter createPresenter() {
        return new HomePagerEditPresenter(this);
    }

    private void initView(Bundle savedInstanceState) {

        UploadUtil.getInstance().enterOriPageUpLoad("my.setting.profile", "");

        mLoginTitleBar = findViewById(R.id.login_title_bar);
        mLoginTitleBar.setTitleText(getString(R.string.user_edit));

        iv_user_head = findViewById(R.id.iv_user_head);  //用户头像
        // This goes to the same onClick as the views registered with this, so the avatar image and
        // the upload label behave alike.
        iv_user_head.setOnClickListener(this::onClick);
        tag_user_icon = findViewById(R.id.tag_user_icon);   //运动健将标签
        tv_user_username = findViewById(R.id.tv_user_username);
        tv_user_sign = findViewById(R.id.tv_user_sign);
        tv_user_sex = findViewById(R.id.tv_user_sex);
        tv_user_birthday = findViewById(R.id.tv_user_birthday);
        tv_user_area = findViewById(R.id.tv_user_area);
        tv_user_uid = findViewById(R.id.tv_user_uid);
        tv_user_head_upload = findViewById(R.id.tv_user_head_upload);
        tv_user_head_upload.setOnClickListener(this);
        findViewById(R.id.ll_user_name).setOnClickListener(this);
        findViewById(R.id.ll_user_sign).setOnClickListener(this);
        findViewById(R.id.ll_user_sex).setOnClickListener(this);
        findViewById(R.id.ll_user_birthday).setOnClickListener(this);
        findViewById(R.id.ll_user_area).setOnClickListener(this);

        // The settings are auto-rotate, quality 80, a 100 KB size cap and cropping.
        // savedInstanceState is passed so the helper can restore what onSaveInstanceState stored.
        photoHelper = new PhotoHelper(this, savedInstanceState).autoRotate(true).quality(80)
                .maxFileSizeKB(100).cropping(true)
                .callback(new PhotoHelper.CallBack() {
                    @Override public void done(File file) {
                        // A null file produces neither an upload nor a report event.
                        if (file == null)
                            return;
                        Logcat.e(TAG, "图片选择完毕== " + file.getAbsolutePath());
                        mvpPresenter.uploadUserIcon(file);
                        IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting.profile","touxiang");
                    }

                    @Override public void error(Exception e) {}
                });
    }

    private void initData() {

        String headUrl = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL);
        // With a stored photo URL, the upload label switches to its change-avatar text.
        if (!TextUtils.isEmpty(headUrl))
            tv_user_head_upload.setText("更换头像");

        //设置运动健将标识
        String isSportNoLevel = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SPORTNOLEVEL);
        // Only tag_user_icon is passed; the other view slots are null.
        SportNoLevelUtil.isSportNoLevel(isSportNoLevel, tag_user_icon, null, null, null,null);

        //设置用户头像
        Utils.loadHeader(iv_user_head);

        //设置姓名
        String nickName = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
        tv_user_username.setText(Utils.parseNull(nickName));

        //设置生日
        String birthday = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_BIRTHDAY);
        // An empty birthday shows R.string.user_sex, the same placeholder used for the area and
        // for an unknown sex.
        tv_user_birthday.setText(TextUtils.isEmpty(birthday) ? getString(R.string.user_sex) : birthday);

        //设置个性签名
        String sign = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SIGN);
        tv_user_sign.setText(sign);

        //设置地区
        areaIds = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_AREA);
        tv_user_area.setText(TextUtils.isEmpty(areaIds) ? getString(R.string.user_sex) : areaIds);
        // Starts the region parse; see MSG_LOAD_DATA.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        //设置用户ID
        tv_user_uid.setText(getString(R.string.user_edit_id, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)));

        //设置用户性别
        String sex = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SEX);
        // "1" maps to the male label and "2" to the female label; null or any other value shows
        // the placeholder. These are the codes editSex sends.
        if ("1".equals(sex))
            tv_user_sex.setText(getString(R.string.user_sex_m));
        else if ("2".equals(sex))
            tv_user_sex.setText(getString(R.string.user_sex_w));
        else
            tv_user_sex.setText(getString(R.string.user_sex));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_head:
            case R.id.tv_user_head_upload:
                // A false result returns without opening the picker; onRequestPermissionsResult
                // replays the tap after request code 0 comes back fully granted.
                if (!PermissionsChecker.checkPermissions(checker))
                    return;
                showModifyUserIcon();
                break;

            case R.id.ll_user_name:
                editName();
                break;

            case R.id.ll_user_sign:
                editSign();
                break;

            case R.id.ll_user_sex:
                editSex();
                break;

            case R.id.ll_user_birthday:
                editBirthday();
                break;

            case R.id.ll_user_area:
                editArea();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 with every permission granted counts. performClick re-enters
        // onClick, so permissions are checked again before the picker opens.
        if (requestCode == 0 && checker.hasAllPermissionsGranted(grantResults)) {
            checker.allPermissionsGranted();

            if (tv_user_head_upload != null) {
                tv_user_head_upload.performClick();
            }
        }
    }

    /**
     * 编辑昵称
     */
    private void editName() {
        // The dialog is built once. Its constructor value matters only for that first instance,
        // because setParams below refreshes the text on every open.
        if (userEditNameDialog == null) {
            userEditNameDialog = new UserEditNameDialog(this, (text) -> {
                // Flag 1; the typed text is both the value sent and the display text.
                mvpPresenter.updateInfo(1, "nickName", text, text);
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting.profile","nicheng");
            }, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME), 15);
        }

        String nickName = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
        // Re-reads the preference on each open, so after a successful update the dialog shows the
        // newly saved nickname instead of the one from construction.
        userEditNameDialog.setParams(0, null, getString(R.string.user_edit_hint7), nickName);
        userEditNameDialog.show();
    }

    /**
     * 编辑个性签名
     */
    private void editSign() {
        if (userEditSignDialog == null) {
            // The signature reuses the name dialog class with flag 2 and 30 instead of 15 as its
            // last argument.
            userEditSignDialog = new UserEditNameDialog(this, (text) -> {
                mvpPresenter.updateInfo(2, "signature", text, text);
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting.profile","qianming");
            }, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SIGN), 30);
        }

        String sign = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SIGN);
        userEditSignDialog.setParams(1, getString(R.string.user_edit_hint9), getString(R.string.user_edit_hint8), sign);
        userEditSignDialog.show();
    }

    /**
     * 编辑性别
     */
    private void editSex() {
        if (userEditSexDialog == null) {
            userEditSexDialog = new UserEditSexDialog(this, (text) -> {
                // Maps the chosen label back to a code. For example, the female label gives "2"
                // and the male label gives "1"; any other text gives "0". The label text is sent
                // alongside for display.
                String sexCode = "0";
                if (getString(R.string.user_sex_w).equals(text))
                    sexCode = "2";
                else if (getString(R.string.user_sex_m).equals(text))
                    sexCode = "1";
                mvpPresenter.updateInfo(3, "sex", sexCode, text);
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting.profile","xingbie");
            }, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SEX));
        }
        // There is no setParams here, so this dialog only holds the stored sex it had when first
        // built.
        userEditSexDialog.show();
    }

    /**
     * 编辑生日
     */
    private void editBirthday() {
        if (userEditBirthdayDialog == null) {
            userEditBirthdayDialog = new UserEditBirthdayDialog(this, (date, v) -> {
                // A null date sends nothing. Otherwise the label changes right away, before the
                // server replies, and updateSuccess sets it again with the same string.
                if (date != null) {
                    String birthday = TimeUtils.convertLongDate(date.getTime());
                    tv_user_birthday.setText(birthday);
                    mvpPresenter.updateInfo(4, "birthday", birthday, birthday);
                    IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting.profile","shengri");
                }
            }, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_BIRTHDAY));
        }
        userEditBirthdayDialog.show();
    }

    /**
     * 编辑地区
     */
    private void editArea() {
        if (userEditAreaDialog == null) {
            userEditAreaDialog = new UserEditAreaDialog(this, (id,text) -> {
                // The region id is both the value and the display text, so on success tv_user_area
                // shows the id.
                mvpPresenter.updateInfo(5, "region", id, id);
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting.profile","diqu");
            }, areaIds);
            // If parsing has not finished, these are still the initial empty lists, and
            // MSG_LOAD_SUCCESS later pushes the parsed ones into this dialog.
            Logcat.e(TAG,"是否有地址数据"+options1Items);
            userEditAreaDialog.setData(options1Items, options2Items);

        }
        userEditAreaDialog.show();
    }

    /**
     * 更换或上传头像
     */
    private void showModifyUserIcon() {
        if (photoHelper != null)
            photoHelper.choosePhoto();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages and runnables so load results are not handled after destroy.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The helper writes its state before super saves the rest.
        if (photoHelper != null)
            photoHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoHelper needs the result to finish picking or cropping and to call done.
        if (photoHelper != null)
            photoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void closeLoadingDialog() {
        dismissDialog();
    }

    @Override
    public void updateSuccess(int flag, String result, String text) {
        ToastUtil.showCommonToast(0, getString(R.string.user_edit_s));
        if (flag == 1) {
            tv_user_username.setText(result);
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_NICKNAME, result);
        }
        if (flag == 2) {
            tv_user_sign.setText(result);
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_SIGN, result);
        }
        if (flag == 3) {
            tv_user_sex.setText(text);
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_SEX, result);
        }
        if (flag == 4) {
            tv_user_birthday.setText(text);
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_BIRTHDAY, result);
        }
        if (flag == 5) {
            tv_user_area.setText(text);
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_AREA, result);
        }
    }

    @Override
    public void updateError() {
        ToastUtil.showCommonErrorToast(getString(R.string.user_edit_e));
    }

    /**
     * Only the image view changes; PREF_USER_PHOTOURL and the upload label are left as they are.
     */
    @Override public void uploadSuccess(String url) {
        ToastUtil.showCommonToast(0, getString(R.string.user_edit_s));
        iv_user_head.setImageURI(url);
    }
    @Override
    public void refreshData() {
    }

    /**
     * Runs on the worker thread started by MSG_LOAD_DATA, so it must not touch views directly.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        final ArrayList<ArrayList<JsonBean.CityBean>> cityItems = new ArrayList<>();
        // Each province adds exactly one entry to cityItems, which keeps cityItems index-aligned
        // with jsonBean.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<JsonBean.CityBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            // A province with a null city list gets an empty entry in the city lists.
            if (jsonBean.get(i).getCityList() == null) {
                cityItems.add(CityList);
                continue;
            }
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                JsonBean.CityBean CityName = jsonBean.get(i).getCityList().get(c);
                String city = CityName.getName();
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                if (CityName.getArea() != null) {
                    for (JsonBean.AreaBean areaBean : CityName.getArea()) {
                        City_AreaList.add(areaBean.areaName);
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                CityList.add(CityName);//添加城市
            }
            cityItems.add(CityList);
        }
        // The fields are swapped on the main thread. This runnable is queued before
        // MSG_LOAD_SUCCESS on the same handler, so the success case already sees the new lists.
        mHandler.post(() -> {
            options1Items = jsonBean;
            options2Items = cityItems;
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Turns area beans into city beans with the same id and name. It records cName when an id
     * equals areaId; for example, an entry with id equal to areaId sets cName to that entry's
     * areaName.
     */
    private List<JsonBean.CityBean> convertCity(ArrayList<JsonBean.AreaBean> cityList, String areaId) {

        List<JsonBean.CityBean> list=new ArrayList<>();
        if (null != cityList && !cityList.isEmpty()) {
            for (JsonBean.AreaBean areaBean : cityList) {
                JsonBean.CityBean cityBean = new JsonBean.CityBean();
                cityBean.id = areaBean.id;
                cityBean.setName(areaBean.areaName);
                list.add(cityBean);
                if (null != areaId && areaId.equals(cityBean.id)) {
                    cName = cityBean.getName();
                }
            }
        }
        return list;
    }


    /**
     * Re-serializes each array element and decodes it with Gson. On any exception, MSG_LOAD_FAILED
     * is sent and the entries parsed so far are returned; initJsonData still goes on and sends
     * MSG_LOAD_SUCCESS.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.optJSONObject(i);
                JsonBean entity = new Gson().fromJson(jsonObject.toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
}
