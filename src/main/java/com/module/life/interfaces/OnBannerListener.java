/*
 * Callback that supplies a path string through getPath for banner items.
 */
package com.module.life.interfaces;

public interface OnBannerListener {
    String getPath();
}
