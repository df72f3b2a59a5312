/*
 * Callback that the version history adapter calls when its update link is tapped.
 */
package com.zenbevia.work.olive_mall;

/**
 * 版本记录里的“检查更新”
 */
public interface OnCheckUpdate {
    void checkUpdate();
}
