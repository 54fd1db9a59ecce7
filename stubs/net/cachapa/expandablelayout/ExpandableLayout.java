// Stand-in for net.cachapa's ExpandableLayout: small working replacement written from the app's callers
// (NewdaysContentStampCardBinding, NDStampCardActivity.kt). A FrameLayout that starts collapsed (no
// height, children clipped) and shows its children at full height while expanded; no animation.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private boolean expanded;

    /**
     * Ignores XML attributes like el_expanded, which the library reads.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!expanded) {
            setMeasuredDimension(getMeasuredWidth(), 0);
        }
    }
}
