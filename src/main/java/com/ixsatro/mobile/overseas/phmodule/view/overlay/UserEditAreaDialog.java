/*
 * Wraps a two-wheel options picker, shown as a centered dialog, for choosing a province and then
 * one of its cities. The constructor builds the picker at once. setData then fills both wheels and
 * preselects the entry named by the areaIds string, and show displays it. On confirm, when the
 * network is available, the chosen province and city are joined with "-" into a display text and
 * into an id pair, and both go to the IUserInfoEditListener2.
 */
package com.ixsatro.mobile.overseas.phmodule.view.overlay;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.phmodule.view.module.bean.JsonBean;
import com.ixsatro.mobile.overseas.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UserEditAreaDialog  {

    private Context context;
    private IUserInfoEditListener2 iUserInfoEditListener;
    /**
     * Initial selection in the form "province-city"; when setData runs, its parts are matched
     * against names, not ids.
     */
    private String areaIds;
    //选项1
    private List<JsonBean> options1Items = new ArrayList<>();

    // 选项2
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private OptionsPickerView pvOptions;

    public UserEditAreaDialog(Context context, IUserInfoEditListener2 iUserInfoEditListener, String areaIds) {
        this.context = context;
        this.iUserInfoEditListener = iUserInfoEditListener;
        this.areaIds = areaIds;
        initView();

    }

    private void initView() {
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1Items == null || options1Items.isEmpty() || options2Items == null) {
                    return;
                }
                // option1 indexes options1Items and options2Items in parallel, so both lists must
                // hold one entry per province.
                JsonBean province = options1Items.get(option1);
                int optionsSize = options2Items.size();
                String pickerViewText2 = "";
                String cityId = "";
                // A province without cities yields an empty city text and id: for example,
                // province "P" with id "7" gives "P-" and "7-".
                if (optionsSize > 0) {
                    if(options2Items.get(option1) != null && options2Items.get(option1).size() > 0) {
                        JsonBean.CityBean city = options2Items.get(option1).get(options2);
                        pickerViewText2 = city.getName();
                        cityId = city.id;
                    }
                }
                String tx = province.getPickerViewText()
                        + "-"
                        + pickerViewText2;
                String areaId = province.id + "-" + cityId;
                if (iUserInfoEditListener != null) {
                    iUserInfoEditListener.setValue(tx, areaId);
                }

            }
        }).setDividerColor(context.getResources().getColor(R.color.color_CC))
                .setLineSpacingMultiplier(1.6f)
                .setContentTextSize(20)
                .isDialog(true)
                .setLayoutRes(R.layout.modify_user_area, v -> {
                    v.findViewById(R.id.dialog_cancel_but).setOnClickListener(view -> {
                        pvOptions.dismiss();
                    });
                    // Confirm is refused while offline, and the dialog stays open; otherwise
                    // returnData hands the current wheel positions to the select listener above
                    // before the dialog closes.
                    v.findViewById(R.id.dialog_sure_but).setOnClickListener(view -> {
                        if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
                            return;
                        }
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    });
                })
                .build();
        // The picker's dialog content is re-laid out as wrap-content and centered with no side
        // margins, so the custom layout sits in the middle of the window.
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(android.R.style.Animation_Dialog);//修改动画样式
                window.setGravity(Gravity.CENTER);//改成 居中显示
                window.setDimAmount(0.5f);//设置半透明
            }
        }
    }

    /**
     * Must run after construction and before show for the wheels to have data;
     * options2Items.get(i) has to be the city list of options1Items.get(i).
     */
    public void setData(List<JsonBean> options1Items, ArrayList<ArrayList<JsonBean.CityBean>> options2Items) {
        //防止重复调用
        if (this.options1Items != null && !this.options1Items.isEmpty()) {
            return;
        }
        // The guard above skips the call once a non-empty province list is held. Passing null
        // stores null, which lets a later call through again and makes the select listener return
        // early.
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        if(options1Items == null || options2Items == null) {
            return;
        }
        pvOptions.setPicker(options1Items, options2Items);
        // Preselection needs the picker to hold data, so it comes after setPicker.
        setSelectOptions(areaIds);
    }

    //设置选中项
    private String[] setSelectOptions(final String areaids) {

        if (TextUtils.isEmpty(areaids)) {
            return null;
        }
        // Splits "A-B" into province part "A" and city part "B"; without a "-" the city part stays
        // empty and the city wheel starts at 0.
        String[] areaid = areaids.split("-");
        String option1 = "";
        String option2 = "";
        if (areaid != null) {
            if (areaid.length >= 1) {
                option1 = areaid[0];
            }
            if (areaid.length >= 2) {
                option2 = areaid[1];
            }
        }
        // Any unmatched part falls back to index 0. An unknown province therefore selects the
        // first province, and the city is then searched in that province's list.
        int option1select = 0;
        try {
            int size = options1Items.size();
            for (int i = 0; i < size; i++) {
                JsonBean pojie = options1Items.get(i);
                if ((option1 != null && option1.equals(pojie.getName()))) {
                    option1select = i;
                    pojie.getName();
                    break;
                }
            }
            int option2select = 0;
            ArrayList<JsonBean.CityBean> jsonBeans = options2Items.get(option1select);
            if (jsonBeans == null) {
                return null;
            }
            int sizes = jsonBeans.size();
            for (int i = 0; i < sizes; i++) {
                if ((option2 != null && option2.equals(jsonBeans.get(i).getName()))) {
                    option2select = i;
                    jsonBeans.get(option2select).getName();
                    break;
                }
            }
            if (pvOptions != null) {
                pvOptions.setSelectOptions(option1select, option2select);
            }
        } catch (Exception e) {
            // An index or null failure here only prints the trace and leaves the wheels where
            // setPicker put them.
            e.printStackTrace();
        }
        // The result is always null and the caller ignores it.
        return null;
    }

    public void show() {
        if (pvOptions != null) {
            pvOptions.show();
        }
    }
}
