/*
 * Stand-in for the Tappx ad SDK's banner, which no package registry serves. An ad service is not
 * rebuilt here: this view holds its place in the layouts, keeps the listener it is given and
 * never loads an ad, so no callback fires.
 */
package com.tappx.sdk.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TappxBanner extends View {

    private TappxBannerListener mListener;

    public TappxBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TappxBannerListener listener) {
        mListener = listener;
    }

    public TappxBannerListener getListener() {
        return mListener;
    }

    public void destroy() {
        mListener = null;
    }
}
