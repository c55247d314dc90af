// Stand-in for TableFixHeaders 1.x (not served): a scrolling table whose header row and first column stay in place.
package com.inqbarna.tablefixheaders;

import android.view.MotionEvent;

/** Told of each drag on the table: the event, the scroll offset after it, and the first row and column in view. */
public interface ScrollChange {
    void onScrollChange(MotionEvent event, int scrollX, int scrollY, int firstColumn, int firstRow);
}
