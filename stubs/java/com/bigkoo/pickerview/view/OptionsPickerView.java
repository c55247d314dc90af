// Stand-in for Android-PickerView 4.x (not served): wheel pickers in a bottom dialog that hand back what was picked.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** Up to three linked option wheels: the second lists the children of the first's choice, the third those of the second's. */
public class OptionsPickerView<T> extends BasePickerView {

    /**
     * Android NumberPickers stand in for the wheels here, whereas Android-PickerView draws its own
     * WheelView, so the look and the scrolling differ from the library's.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            final int index = i;
            wheels[i] = addWheel();
            wheels[i].setVisibility(View.GONE);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[index] = newVal;
                    for (int j = index + 1; j < 3; j++) selected[j] = 0;
                    refresh();
                }
            });
        }
        System.arraycopy(options.selectOptions, 0, selected, 0, 3);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        refresh();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refresh();
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private void refresh() {
        List<T> level2 = at(options2Items, selected[0]);
        List<List<T>> level3Group = at(options3Items, selected[0]);
        List<T> level3 = at(level3Group, selected[1]);
        fill(0, options1Items, true);
        fill(1, level2, options2Items != null);
        fill(2, level3, options3Items != null);
    }

    private void fill(int index, List<T> items, boolean shown) {
        NumberPicker wheel = wheels[index];
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) texts[i] = textOf(items.get(i));
        if (selected[index] >= texts.length || selected[index] < 0) selected[index] = 0;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(selected[index]);
    }

    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        return String.valueOf(item);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
        }
    }
}
