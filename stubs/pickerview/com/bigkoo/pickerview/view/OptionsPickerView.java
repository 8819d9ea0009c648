/*
 * Stand-in for Android-PickerView's OptionsPickerView: linked option wheels (the second wheel
 * shows the sub-list of the item chosen on the first). returnData() hands the chosen positions to
 * the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel1;
    private final WheelView wheel2;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options, "optionspicker");
        wheel1 = addWheel("options1");
        wheel2 = addWheel("options2");
        wheel2.setVisibility(android.view.View.GONE);
        // no third level here
        addWheel("options3").setVisibility(android.view.View.GONE);
        // Turning the first wheel resets the second to item 0, while the library keeps the second
        // wheel's position, capped at the last item of the new sub-list.
        wheel1.setOnItemSelectedListener(index -> showSecondFor(index, 0));
    }

    private void showSecondFor(int index1, int index2) {
        if (options2Items == null) {
            return;
        }
        List<T> sub = index1 >= 0 && index1 < options2Items.size() && options2Items.get(index1) != null
                ? options2Items.get(index1) : new ArrayList<T>();
        wheel2.setAdapter(new ArrayWheelAdapter<>(sub));
        wheel2.setCurrentItem(index2);
    }

    /**
     * Two levels only; the library also has a three-list setPicker.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheel1.setCurrentItem(0);
        wheel2.setVisibility(options2Items == null ? android.view.View.GONE : android.view.View.VISIBLE);
        showSecondFor(0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        wheel1.setCurrentItem(option1);
        showSecondFor(wheel1.getCurrentItem(), option2);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            int o2 = options2Items == null ? 0 : wheel2.getCurrentItem();
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), o2, 0, customView);
        }
    }
}
