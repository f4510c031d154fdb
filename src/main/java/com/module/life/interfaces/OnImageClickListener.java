/*
 * Callback that receives a type code and the list of image URLs involved.
 */
package com.module.life.interfaces;

import java.util.List;

public interface OnImageClickListener {
    void onClick(int type, List<String> urlList);
}
