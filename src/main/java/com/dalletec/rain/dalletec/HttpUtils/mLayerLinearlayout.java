/*
 * Extends LinearLayout only to claim touch events. Children still get first chance at each touch,
 * but any touch they leave unhandled stops here instead of reaching views behind the layout. The
 * constructors just forward to LinearLayout.
 */
package com.dalletec.rain.dalletec.HttpUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class mLayerLinearlayout extends LinearLayout {

    public mLayerLinearlayout(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public mLayerLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public mLayerLinearlayout(Context context) {
        super(context);
    }

    // Consumes every touch so nothing beneath this layer receives it.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
