/*
 * Shows a single image, loaded by a Fresco SimpleDraweeView from the address passed in the
 * arguments under the key val. If that key is absent, the image is left as the layout defines it.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.overseas.R;

public class MemberPrivilegeInstructionSubFragment extends BaseFragment {

    private SimpleDraweeView img;
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_member_privilege_instruction_sub, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be set before the fragment is shown, since containsKey is called on them
        // directly; onActivityCreated runs after onCreateView, so img already exists.
        Bundle bundle=getArguments();
        if (bundle.containsKey("val")){
            img.setImageURI(bundle.getString("val"));
        }
    }
    private void initView(View view){
        img=(SimpleDraweeView) view.findViewById(R.id.img);
    }
}
