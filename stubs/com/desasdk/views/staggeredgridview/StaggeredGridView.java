// Stand-in for com.desasdk.views.staggeredgridview.StaggeredGridView (the maker's grid view, not
// published): a plain GridView; the column count comes from android:numColumns in the layout.
package com.desasdk.views.staggeredgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class StaggeredGridView extends GridView {

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
