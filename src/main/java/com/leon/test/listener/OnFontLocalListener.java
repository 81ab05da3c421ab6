/*
 * Callback that delivers a whole list of Font models in one call.
 */
package com.leon.test.listener;

import com.leon.test.model.Font;

import java.util.List;

public interface OnFontLocalListener {

    void onFontList(List<Font> list);
}
