// Stand-in for the maker's VerticalSeekBar custom view (a SeekBar drawn rotated upright). Here it is
// a plain SeekBar; only the rotated drawing is left out.
package com.desasdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
