/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener: given the chosen position on each of
 * the three option wheels (0 for a wheel not in use) when the picker returns its data.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
