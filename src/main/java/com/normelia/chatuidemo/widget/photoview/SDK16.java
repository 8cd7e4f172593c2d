/*
 * Wraps View.postOnAnimation so callers can queue a Runnable for the next animation frame.
 */
package com.normelia.chatuidemo.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
