// Stand-in for Android-PickerView 4.x (not served): wheel pickers in a bottom dialog that hand back what was picked.
package com.contrarywind.interfaces;

/** An item that tells the option wheels what text to show for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
