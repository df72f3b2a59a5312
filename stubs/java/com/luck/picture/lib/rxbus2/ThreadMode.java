// Stand-in for the picture library's event-bus thread choice for a @Subscribe method.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    CURRENT_THREAD, MAIN, NEW_THREAD
}
