// Stand-in for the app-update library's hook on the custom update dialog's inflated view.
package listener;

import android.view.View;

import model.UiConfig;
import model.UpdateConfig;

public interface OnInitUiListener {
    void onInitUpdateUi(View view, UpdateConfig updateConfig, UiConfig uiConfig);
}
