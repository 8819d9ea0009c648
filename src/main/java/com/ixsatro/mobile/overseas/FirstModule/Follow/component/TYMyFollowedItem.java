/*
 * Shows one followed account as a 172-wide tile: an 88-unit avatar, an optional level badge over
 * its lower-right edge, and a centered one-line name beneath. setUserInfo reads the account fields
 * from a JSONObject and derives accountId and jumpUri; the owning row sets repStr afterwards. A
 * tap posts repStr when present, then opens jumpUri after IxsaTroReportParamUtils adds the
 * home/top parameters.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.json.JSONObject;

public class TYMyFollowedItem extends FrameLayout {

    public RSImage headIcon = null;
    public RSImage headTagIcon = null;
    public TextView nameLab= null;
    /**
     * These are public so TYMyFollowCell can read accountId and assign repStr. All three stay
     * empty until bound, and the click handler reads them at tap time.
     */
    public String accountId = "";
    public String jumpUri = "";
    public String repStr = "";

    public TYMyFollowedItem(Context context) {
        super(context);
        init(context);
    }

    public TYMyFollowedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYMyFollowedItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        // The avatar starts at 42 and is 88 wide, leaving 42 on each side of the 172-wide tile;
        // radio is half its side.
        headIcon = RSUIFactory.image(context,new RSRect(42,0,88,88),"",R.drawable.my_default_header);
        headIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headIcon.radio = RSScreenUtils.SCREEN_VALUE(44);
        addView(headIcon);

        // The badge at 106,64 overlaps the avatar's lower-right corner, which ends at 130,88. It
        // stays transparent until setUserInfo picks a level image.
        headTagIcon = RSUIFactory.image(context,new RSRect(106,64,28,28),"", R.color.transparent);
        headTagIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headTagIcon.radio = RSScreenUtils.SCREEN_VALUE(14);
        addView(headTagIcon);

        nameLab = RSUIFactory.textView(context,new RSRect(0,96,172,28),"", TYFont.shared().regular,20, Color.parseColor("#303030"));
        nameLab.setGravity(Gravity.CENTER);
        nameLab.setMaxLines(1);
        nameLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameLab);
        setOnClickListener(view -> {
            // An empty repStr skips the event, but the navigation still happens.
            if(repStr.length()>0){
                RSDataPost.shared().addEvent(repStr);
            }
            String uri =  IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "top");
            BaseViewUtils.intentToJumpUri(context,uri);
        });
    }

    /**
     * A null object is ignored and earlier values stay. An empty sportName clears the name label
     * instead of keeping the previous name.
     */
    public void setUserInfo(JSONObject jsonObject){
        if(jsonObject == null){
            return;
        }
        headIcon.setImageUrl(RSEngine.getString(jsonObject,"userHeadPic"));
        String nickName = RSEngine.getString(jsonObject,"sportName");
        String sportLevelStr = RSEngine.getString(jsonObject,"sportNoLevel");
        if(!TextUtils.isEmpty(nickName)){
            nameLab.setText(Utils.trimStr(nickName));
        }else{
            nameLab.setText("");
        }
        accountId = RSEngine.getString(jsonObject,"sportNo");
        jumpUri = "xytynew://event?page_key=personal_homepage&sportNo=" + accountId;

        // Levels 1, 2 and 4 show a badge and 3 hides it; any other value leaves the badge as it
        // was.
        switch(sportLevelStr) {
            case "1":
                headTagIcon.setVisibility(View.VISIBLE);
                headTagIcon.setImageResource(R.drawable.is_sports_number_icon);
                break;
            case "2":
                headTagIcon.setVisibility(View.VISIBLE);
                headTagIcon.setImageResource(R.drawable.is_sports_numbersecond_icon);
                break;
            case "3":
                headTagIcon.setVisibility(View.GONE);
                break;
            case "4":
                headTagIcon.setVisibility(View.VISIBLE);
                headTagIcon.setImageResource(R.drawable.is_sports_numberthree_icon);
                break;

        }
    }


}
