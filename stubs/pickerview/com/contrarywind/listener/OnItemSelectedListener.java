/*
 * Stand-in for Android-PickerView's OnItemSelectedListener (contrarywind wheelview): told the index
 * a wheel settles on after the user turned it.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
