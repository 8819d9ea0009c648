/*
 * Shows a modal dialog with a title, a message and one OK button that dismisses it. Tapping
 * outside does not close it.
 */
package com.ixsatro.mobile.overseas.taskmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.Utils;

public class TaskRuleDialog extends Dialog {

    private String content;
    private String title;

    /**
     * The title and content are only stored here. They are written into views in onCreate, once
     * the layout exists.
     */
    public TaskRuleDialog(Context context, String title, String content) {
        super(context, R.style.App_AlertDialog);
        this.content = content;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_task_center);
        // With this off, a tap outside the dialog does nothing; only the OK button or the Back key
        // closes it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView dialog_title_tv = (TextView) findViewById(R.id.dialog_title_tv);
        TextView dialog_message_tv = (TextView) findViewById(R.id.dialog_message_tv);
        TextView dialog_ok_tv = (TextView) findViewById(R.id.dialog_ok_but);
        dialog_title_tv.setText(Utils.parseNull(title));
        dialog_message_tv.setText(Utils.parseNull(content));
        dialog_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskRuleDialog.this.dismiss();
            }
        });
    }
}
