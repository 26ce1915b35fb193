// Stand-in for MZBannerView (not served by any registry): the holder that makes and fills one banner page.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    /** Makes the page's view. */
    View createView(Context context);

    /** Fills the view made by createView with the data of the given position. */
    void onBind(Context context, int position, T data);
}
