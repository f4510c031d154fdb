/*
 * Declares the two callbacks for handing over a banner list or reporting that there is none.
 */
package com.module.classmate.interfaces;

import com.module.classmate.bean.StumessageGetHomePageEntity;

import java.util.List;

public interface OnBannerChangeListener {
    void setBannerList(List<StumessageGetHomePageEntity.Banner> bannerList);
    void setNullList();
}
