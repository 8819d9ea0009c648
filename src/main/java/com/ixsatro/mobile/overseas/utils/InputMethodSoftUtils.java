/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager. It judges whether the
 * keyboard is open from how far the visible window frame falls short of the root view's bottom.
 * The show and hide helpers check that judgment first, because toggleSoftInput flips the current
 * state rather than setting one.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodSoftUtils {
    public static void showSoftWare(Context mContext,View v){
        // mContext must be an Activity, because it is cast to reach the window's decor view; a
        // plain Context throws ClassCastException.
        boolean isKeyboardShown = isKeyboardShown(((Activity)mContext).getWindow().getDecorView().getRootView());
        if(isKeyboardShown){
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    public static void switchSoftWare(Context mContext,View v){
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
        if(v instanceof EditText){
            EditText ev = (EditText)v;
            // Toggles using the window token of v, so v must be attached to a window.
            imm.toggleSoftInputFromWindow(ev.getWindowToken(),0,0);
        }
        else{
            imm.toggleSoftInputFromWindow(v.getWindowToken(),0,0);
        }
    }

    public static void hideSoftWare(Context mContext,View v){
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // Example: density 3 gives a threshold of 300 px. A root bottom of 2340 and a visible
        // frame bottom of 1500 differ by 840, so the keyboard counts as shown.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    public static void hideKeyBoard( Activity context) {
        boolean isKeyboardShown = isKeyboardShown(context.getWindow().getDecorView().getRootView());
        if(isKeyboardShown){
            InputMethodManager	inputMethodManager = (InputMethodManager) 	context.getSystemService(context.INPUT_METHOD_SERVICE);
            // Toggling with SHOW_FORCED closes the keyboard here, because the check above found it
            // shown.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        }
    }

    public static void showKeyBoard( Activity context) {
        boolean isKeyboardShown = isKeyboardShown(context.getWindow().getDecorView().getRootView());
        if(!isKeyboardShown){
            InputMethodManager	inputMethodManager = (InputMethodManager) 	context.getSystemService(context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        }
    }
}
