// Stand-in for Android-PickerView's choice listener: the chosen position in each column (0 for an unused one).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
