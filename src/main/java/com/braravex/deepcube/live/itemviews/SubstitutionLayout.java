/*
 * Shows one substitution row: onFinishInflate finds the minute label and the two player labels,
 * and setData formats a SubstitutionsBean into them, so setData only works after inflation from a
 * layout holding those ids.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.SubstitutionsBean;
import com.braravex.xiaoning.R;

public class SubstitutionLayout extends RelativeLayout {
    private TextView tvTime;
    private TextView tvSName;
    private TextView tvXName;

    public SubstitutionLayout(Context context) {
        super(context);
    }

    public SubstitutionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstitutionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvSName = (TextView) findViewById(R.id.tv_shang_name);
        tvXName = (TextView) findViewById(R.id.tv_xia_name);
    }

    public void setData(SubstitutionsBean bean){
        // A null bean leaves the previous text in place rather than blanking the row.
        if(bean != null){
            // Minute 67 shows as 67' and shirt number 9 shows as "9." followed by the player name;
            // a null field appears as the text "null".
            tvTime.setText(bean.minute+"'");
            tvSName.setText(bean.shang_shirtnumber+"."+bean.shang_person);
            tvXName.setText(bean.xia_shirtnumber+"."+bean.xia_person);
        }
    }
}
