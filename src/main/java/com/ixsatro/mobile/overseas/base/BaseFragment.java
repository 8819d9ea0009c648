package com.ixsatro.mobile.overseas.base;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.ixsatro.mobile.overseas.listener.CommonScroolListener;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.widget.Toast;

public class BaseFragment extends Fragment {
    private Dialog dialog;
    /**
     * Empty hooks that subclasses override to load their first page or search results.
     */
    public void uploadFirstData(){

    }

    public void uploadSearchData(CommonScroolListener scroolListener){

    }

    /**
     * Each call dismisses any dialog still showing, then creates a new one and replaces the field,
     * so dismissDialog reaches the most recently created one.
     */
    public void showDialog(String str) {

        dismissDialog();
        dialog = DialogUtil.createLoadingPage(getContext(), str);
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismissDialog() {

        if (dialog != null) {
            // dismissDialog is a no-op before the first showDialog or when the dialog is already
            // hidden.
            if (dialog.isShowing()){
                dialog.dismiss();
                dialog.cancel();
            }
        }

    }

    public void showToast(String str) {

        Toast.makeText(getContext(), str, 1500).show();
    }

}
