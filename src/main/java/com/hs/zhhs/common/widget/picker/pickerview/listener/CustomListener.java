/*
 * Callback that hands a custom picker layout's view to the caller for its own setup.
 */
package com.hs.zhhs.common.widget.picker.pickerview.listener;

import android.view.View;

/**
 * Description: 自定义的布局样式将返回对应的View交给开发者，之后的事情接口不处理了。
 * 因为具体的布局方式我们不可能穷尽用法，所以交给开发者自定义实现某些操作。
 */
public interface CustomListener {

    void customLayout(View v);

}
