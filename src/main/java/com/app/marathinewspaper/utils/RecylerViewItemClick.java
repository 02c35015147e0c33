/*
 * Click callbacks carrying either a view with a string, or a position.
 */
package com.app.marathinewspaper.utils;

import android.view.View;

public interface RecylerViewItemClick {
    void onItemClick(View view, String data);
    void onItemClick(int position);
}
