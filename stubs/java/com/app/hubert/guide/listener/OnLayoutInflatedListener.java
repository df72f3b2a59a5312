// Stand-in for NewbieGuide's hook on a page's inflated layout.
package com.app.hubert.guide.listener;

import android.view.View;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view);
}
