// Stand-in for NewbieGuide's page listener: told the index of the page now shown.
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
