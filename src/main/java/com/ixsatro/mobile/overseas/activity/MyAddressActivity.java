/*
 * Edits the signed-in user's single delivery address. On creation it fetches the stored addresses,
 * and if the first one has an id it fills the form and switches saving from create to update.
 * Province, city and district are picked on a separate screen started with request codes 1001 to
 * 1003. onActivityResult keeps the returned Region objects, and their ids, not the shown names,
 * are what both save requests send. The flag isNeedCreateAddress and the field addressId are set
 * by the fetch and decide which request the title bar's save button posts.
 */
package com.ixsatro.mobile.overseas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.AddressEntity;
import com.ixsatro.mobile.common.entity.RegionEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.NumberUtil;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyAddressActivity extends BaseActivity {

    private static final String TAG = "MyAddressActivity";
    private SSTitleBar ssTitleBar;
    private InputMethodManager imm;
    private EditText userNameEt;
    private EditText userPhoneEt;
    private EditText userDetailAddressEt;
    private EditText userZipcodeEt;
    private EditText userEmailEt;
    private TextView userProvinceTv;
    private TextView userCityTv;
    private TextView userDistrictTv;
    private RelativeLayout provinceRl;
    private RelativeLayout cityRl;
    private RelativeLayout districtRl;
    /**
     * The three region holders start as the region of a fresh RegionEntity. updateUI writes ids
     * into these same objects, so they must exist before a stored address loads. onActivityResult
     * replaces them with the objects the picker returns.
     */
    private RegionEntity.Region provinceRegion = new RegionEntity().region;
    private RegionEntity.Region cityRegion = new RegionEntity().region;
    private RegionEntity.Region districtRegion = new RegionEntity().region;
    /**
     * Starts true, so a save made before the fetch answers, or when no address is stored, creates
     * a new address.
     */
    private boolean isNeedCreateAddress = true;
    /**
     * Id of the stored address; only updateUI sets it, and only the update request sends it.
     */
    private String addressId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_address_layout);

        ssTitleBar = (SSTitleBar) findViewById(R.id.address_title_bar);
        ssTitleBar.setTitleText(getString(R.string.mine_item_address));
        ssTitleBar.setRightText(getString(R.string.address_save));
        // The save button hides the keyboard, then posts either a create or an update, depending
        // on what the fetch found.
        ssTitleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imm != null) {
                    // The name field's window token serves for any focused field, because all the
                    // fields share one window.
                    imm.hideSoftInputFromWindow(userNameEt.getWindowToken(), 0); //强制隐藏键盘
                }
                if (isNeedCreateAddress) {
                    doCreateAdress();
                } else {
                    doUpdateAdress();
                }
            }
        });
        // imm is read only inside the click listener, which cannot run before onCreate returns, so
        // assigning it after the listener is in time.
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        userNameEt = (EditText) findViewById(R.id.address_user_name_et);
        userPhoneEt = (EditText) findViewById(R.id.address_user_phone_et);
        userDetailAddressEt = (EditText) findViewById(R.id.address_user_detail_et);
        userZipcodeEt = (EditText) findViewById(R.id.address_user_zipcode_et);
        userEmailEt = (EditText) findViewById(R.id.address_user_email_et);
        userProvinceTv = (TextView) findViewById(R.id.address_user_provice_tv);
        userCityTv = (TextView) findViewById(R.id.address_user_city_tv);
        userDistrictTv = (TextView) findViewById(R.id.address_user_district_tv);

        provinceRl = (RelativeLayout) findViewById(R.id.address_provice_rl);
        provinceRl.setOnClickListener(onClickListener);
        cityRl = (RelativeLayout) findViewById(R.id.address_city_rl);
        cityRl.setOnClickListener(onClickListener);
        districtRl = (RelativeLayout) findViewById(R.id.address_district_rl);
        districtRl.setOnClickListener(onClickListener);

        // The fetch is asynchronous. When it returns with an address, updateUI overwrites anything
        // typed in the meantime.
        getAdress();
    }

    /**
     * Each region row opens the picker with a level name, a parent id and a request code. The
     * province row always uses the fixed parent "1", and the city and district rows use the id of
     * the level above.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.address_provice_rl:
                    IntentUtils.startMyAddressRegionActivity(MyAddressActivity.this, "province", "1", 1001);
                    break;
                case R.id.address_city_rl:
                    if (provinceRegion != null && !TextUtils.isEmpty(provinceRegion.getRegionId() + "")) {
                        // Requires only that a province holder exists. Unlike the district row, it
                        // does not check the id's value before opening the city list.
                        IntentUtils.startMyAddressRegionActivity(MyAddressActivity.this, "city", provinceRegion.getRegionId() + "", 1002);
                    }
                    break;
                case R.id.address_district_rl:
                    // A city id of 0 or less blocks the district picker. onActivityResult sets the
                    // id to -1 when a newly chosen province is not the city's parent, so the user
                    // must pick a city again first.
                    if (cityRegion == null || cityRegion.getRegionId() <= 0) {
                        Toast.makeText(MyAddressActivity.this, "请选择城市", 1500).show();
                    } else {
                        IntentUtils.startMyAddressRegionActivity(MyAddressActivity.this, "district", cityRegion.getRegionId() + "", 1003);
                    }
                    break;
            }
        }
    };

    /**
     * Reads every field, then checks them in order: name, phone presence, phone format, detail,
     * province, city, district. It stops at the first failure with a toast. Zipcode and email are
     * sent without any check.
     */
    private void doCreateAdress(){
        String name = userNameEt.getText().toString();
        String phone = userPhoneEt.getText().toString();
        String detailAddress = userDetailAddressEt.getText().toString();
        String provice = userProvinceTv.getText().toString();
        String city = userCityTv.getText().toString();
        String district = userDistrictTv.getText().toString();
        String email = userEmailEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(MyAddressActivity.this, "请输入收货人", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(MyAddressActivity.this, "请输入手机号码", 1500).show();
            return;
        }
        if (!NumberUtil.patternPhoneNumber(phone)) {
            Toast.makeText(MyAddressActivity.this, "请检查手机号码", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(detailAddress)) {
            Toast.makeText(MyAddressActivity.this, "请输入详细地址", 1500).show();
            return;
        }
        // The region checks test the displayed text, not the holders. onActivityResult blanks the
        // lower levels' text on a new pick, so picking only a province stops the save here at the
        // city check.
        if (TextUtils.isEmpty(provice)) {
            Toast.makeText(MyAddressActivity.this, "请选择省份", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(city)) {
            Toast.makeText(MyAddressActivity.this, "请选择城市", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(district)) {
            Toast.makeText(MyAddressActivity.this, "请选择区域", 1500).show();
            return;
        }



        // Region ids are sent as decimal strings built with "" + id. userId comes from the stored
        // preferences.
        final HttpParams reqParam = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("consignee", name)
                .put("tel", phone)
                .put("province", "" + provinceRegion.getRegionId())
                .put("city", "" + cityRegion.getRegionId())
                .put("district", "" + districtRegion.getRegionId())
                .put("address", detailAddress)
                .put("zipcode", userZipcodeEt.getText().toString())
                .put("email", email)
                ;
        try {
            // Only a result code of "200" leaves create mode and closes the screen. Any other
            // code, a failure callback or an exception keeps the flag true, so the next save tries
            // to create again.
            SSDas.getInstance().post(SSDasReq.USER_ADDR_CREATE, reqParam, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    SSBaseEntity baseEntity = (SSBaseEntity) sresp.getEntity();
                    Toast makeText = Toast.makeText(MyAddressActivity.this, baseEntity.getResMessage(), 3000);
                    makeText.show();
                    if (baseEntity != null && baseEntity.getResCode().equals("200")) {
                        isNeedCreateAddress = false;
                        finish();
                    } else {
                        isNeedCreateAddress = true;
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    isNeedCreateAddress = true;
                }
            }, true);
        } catch (Exception e) {
            isNeedCreateAddress = true;
        }
    }

    /**
     * Runs the same checks in the same order as doCreateAdress, then posts the same fields plus
     * addressId to the update request.
     */
    private void doUpdateAdress(){
        String name = userNameEt.getText().toString();
        String phone = userPhoneEt.getText().toString();
        String detailAddress = userDetailAddressEt.getText().toString();
        String provice = userProvinceTv.getText().toString();
        String city = userCityTv.getText().toString();
        String district = userDistrictTv.getText().toString();
        String email = userEmailEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(MyAddressActivity.this, "请输入收货人", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(MyAddressActivity.this, "请输入手机号码", 1500).show();
            return;
        }
        if (!NumberUtil.patternPhoneNumber(phone)) {
            Toast.makeText(MyAddressActivity.this, "请检查手机号码", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(detailAddress)) {
            Toast.makeText(MyAddressActivity.this, "请输入详细地址", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(provice)) {
            Toast.makeText(MyAddressActivity.this, "请选择省份", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(city)) {
            Toast.makeText(MyAddressActivity.this, "请选择城市", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(district)) {
            Toast.makeText(MyAddressActivity.this, "请选择区域", 1500).show();
            return;
        }


        final HttpParams reqParam = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("addressId", addressId)
                .put("consignee", name)
                .put("tel", phone)
                .put("province", "" + provinceRegion.getRegionId())
                .put("city", "" + cityRegion.getRegionId())
                .put("district", "" + districtRegion.getRegionId())
                .put("address", detailAddress)
                .put("zipcode", userZipcodeEt.getText().toString())
                .put("email", email)
                ;
        try {
            // Whatever the result code, the server's message is shown and the screen stays open.
            // Failures and exceptions are silently dropped.
            SSDas.getInstance().post(SSDasReq.USER_ADDR_UPDATE, reqParam, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    SSBaseEntity baseEntity = (SSBaseEntity) sresp.getEntity();
                    baseEntity.getResCode().equals("200");
                    Toast makeText = Toast.makeText(MyAddressActivity.this, baseEntity.getResMessage(), 3000);
                    makeText.show();
                }

                @Override
                public void onFailed(EResp eresp) {

                }
            }, true);
        } catch (Exception e) {

        }
    }

    /**
     * Posts only the userId. When the code is "200", the first entry of a non-empty list decides
     * the mode: with an id, the form is filled for updating; otherwise the flag stays true.
     */
    private void getAdress() {
        final HttpParams reqParam = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                ;

        try {
            SSDas.getInstance().post(SSDasReq.USER_ADDR_GET, reqParam, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    AddressEntity resp = (AddressEntity) sresp.getEntity();
                    if (resp.getResCode().equals("200")) {
                        List<AddressEntity.Address> retData = resp.getRetData();
                        if (retData != null && retData.size() > 0) {
                            AddressEntity.Address address = retData.get(0);
                            // Only an entry with a non-empty address id counts as a stored
                            // address.
                            if (address != null && !address.getAddressId().isEmpty()) {
                                isNeedCreateAddress = false;
                                updateUI(address);
                            } else {
                                //没有地址就创建一个
                                isNeedCreateAddress = true;
                            }
                        } else {
                            //没有地址就创建一个
                            isNeedCreateAddress = true;
                        }
                    }
                }

                @Override
                public void onFailed(EResp eresp) {

                }
            }, true);
        } catch (Exception e) {

        }
    }

    /**
     * Copies the stored address into the form, remembers its id, and loads the region holders.
     * This way a save without re-picking still sends the stored region ids.
     */
    private void updateUI(AddressEntity.Address address) {
        addressId = address.getAddressId();
        userNameEt.setText(address.getConsignee());
        userPhoneEt.setText(address.getTel());
        userProvinceTv.setText(address.getProvinceName());
        userCityTv.setText(address.getCityName());
        userDistrictTv.setText(address.getDistrictName());
        userDetailAddressEt.setText(address.getAddress());
        userZipcodeEt.setText(address.getZipcode());
        userEmailEt.setText(address.getEmail());

        // Integer.decode reads plain decimal ids, such as "110000" becoming 110000. It also
        // accepts 0x, # and leading-zero prefixes, so "010" becomes 8. Empty or non-numeric text
        // throws NumberFormatException.
        provinceRegion.setRegionId(Integer.decode(address.getProvince()));
        provinceRegion.setRegionName(address.getProvinceName());
        cityRegion.setRegionId(Integer.decode(address.getCity()));
        cityRegion.setRegionName(address.getCityName());
        districtRegion.setRegionId(Integer.decode(address.getDistrict()));
        districtRegion.setRegionName(address.getDistrictName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker that closes without a result intent, for example by back press, leaves every
        // field unchanged. resultCode is not checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1001: //省
                // A new province blanks the city and district text, so the save checks force both
                // to be picked again. The city holder's id is reset to -1 only when its parentId
                // differs from the new province id. For example, re-picking province 11 while the
                // city's parentId is 11 keeps the city id.
                provinceRegion = (RegionEntity.Region) data.getSerializableExtra("region_info");
                userProvinceTv.setText(provinceRegion.getRegionName());
                userCityTv.setText("");
                userDistrictTv.setText("");

                //如果省份重新选择，市区需要重新选
                if (cityRegion != null && provinceRegion.getRegionId() != cityRegion.getParentId()){
                    cityRegion.setRegionId(-1);
                }
                break;
            case 1002://市区
                // A new city blanks the district text. The old district holder stays until the
                // next district pick, but the save checks block saving while the text is empty.
                cityRegion = (RegionEntity.Region) data.getSerializableExtra("region_info");
                userCityTv.setText(cityRegion.getRegionName());
                userDistrictTv.setText("");
                break;
            case 1003:
                districtRegion = (RegionEntity.Region) data.getSerializableExtra("region_info");
                userDistrictTv.setText(districtRegion.getRegionName());
                break;
        }
    }


    /**
     * 判断邮箱是否合法
     */
    private static boolean checkEmaile(String email) {

        String RULE_EMAIL = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";

        //正则表达式的模式 编译正则表达式
        Pattern p = Pattern.compile(RULE_EMAIL);
        //正则表达式的匹配器
        Matcher m = p.matcher(email);
        //进行正则匹配
        return m.matches();
    }


}
