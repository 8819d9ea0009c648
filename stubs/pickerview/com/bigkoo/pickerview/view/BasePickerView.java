/*
 * Stand-in for Android-PickerView's BasePickerView: the frame of a picker. The picker's own layout
 * (setLayoutRes, wired by its CustomListener; else a plain bar with 取消 / 确定) sits in a content
 * container; the wheels are the layout's own (ids options1..3, year..second, as the library's
 * layouts have them), else they go into its view with id "timepicker" / "optionspicker" when it
 * has one, or at the end of the layout's root. As a dialog (isDialog(true)) it
 * shows in a Dialog; otherwise it is laid over the activity's content at the bottom, a tap
 * outside closing it.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final Context context;
    private final FrameLayout rootView;
    protected final FrameLayout contentContainer;
    protected View customView;
    protected LinearLayout wheelsContainer;
    private Dialog dialog;
    private boolean showing;

    protected BasePickerView(PickerOptions options, String wheelsContainerId) {
        this.mPickerOptions = options;
        this.context = options.context;
        rootView = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(Color.WHITE);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, options.isDialog ? Gravity.CENTER : Gravity.BOTTOM));
        // Any non-zero layoutRes is inflated here, with or without a CustomListener, whereas the
        // library inflates the setLayoutRes layout only when a CustomListener is set, uses its
        // bundled layout otherwise, and always hands the result to that listener.
        if (options.layoutRes != 0) {
            customView = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
        } else {
            customView = defaultLayout();
        }
        contentContainer.addView(customView);
        View found = findByIdName(customView, wheelsContainerId);
        if (found instanceof LinearLayout) {
            wheelsContainer = (LinearLayout) found;
        } else {
            wheelsContainer = new LinearLayout(context);
            wheelsContainer.setOrientation(LinearLayout.HORIZONTAL);
            wheelsContainer.setGravity(Gravity.CENTER);
            if (customView instanceof ViewGroup) {
                ((ViewGroup) customView).addView(wheelsContainer, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                LinearLayout wrap = new LinearLayout(context);
                wrap.setOrientation(LinearLayout.VERTICAL);
                contentContainer.removeView(customView);
                wrap.addView(customView);
                wrap.addView(wheelsContainer);
                customView = wrap;
                contentContainer.addView(wrap);
            }
        }
        if (options.customListener != null && options.layoutRes != 0) {
            options.customListener.customLayout(customView);
        }
        if (options.isDialog) {
            dialog = new Dialog(context);
            // Always cancelable here; the library passes the builder's cancelable setting to the
            // dialog.
            dialog.setCancelable(true);
            dialog.setContentView(rootView);
            dialog.setOnDismissListener(d -> showing = false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(v -> dismiss());
            contentContainer.setClickable(true);
        }
    }

    private View defaultLayout() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = barButton("确定");
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        layout.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private TextView barButton(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#057DFF"));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private View findByIdName(View root, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    /** The layout's wheel of this id name (as the library's layouts carry), else a new one added to the wheel row; styled from the builder's settings. */
    protected WheelView addWheel(String idName) {
        View own = findByIdName(customView, idName);
        WheelView wheel = own instanceof WheelView ? (WheelView) own : new WheelView(context);
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setDividerColor(mPickerOptions.dividerColor);
        wheel.isCenterLabel(mPickerOptions.isCenterLabel);
        wheel.setCyclic(mPickerOptions.cyclic);
        if (wheel != own) {
            wheelsContainer.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return wheel;
    }

    /** Hands the current choice to the picker's listener. */
    public abstract void returnData();

    /**
     * The overlay is added to android.R.id.content at once, with no slide-in, while the library
     * adds it to the activity's decor view and animates it in from the bottom.
     */
    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        if (dialog != null) {
            dialog.show();
            return;
        }
        Activity activity = activityOf(context);
        if (activity != null) {
            ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (rootView.getParent() == null) {
                content.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * The overlay is removed at once, while the library first runs a slide-out animation and
     * removes the view when it ends.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        showing = false;
    }

    /**
     * Gives the dialog's own state in dialog mode, while the library's isShowing() returns false
     * for a dialog and tracks only the overlay.
     */
    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : showing;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
