/*
 * Builds a focusable PopupWindow from a layout resource. The builder collects the layout id, size,
 * animation, outside-touch flag and listener. create() inflates the layout, builds the popup,
 * applies the options and then calls the listener with the inflated view. Only the builder can
 * construct the popup.
 */
package com.valrirel.money.common.widgets.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow made by DropDownPopupBuilder from a layout. The listener gets the inflated view and
 * its layout id, to fill it before the popup is shown.
 */
public class DropDownPopup extends PopupWindow {

    public interface DropDownPopupListener {
        void onPopupInflated(View contentView, int layoutResId);
    }

    private DropDownPopup(View contentView, int width, int height) {
        // The final true makes the popup focusable.
        super(contentView, width, height, true);
    }

    public static class DropDownPopupBuilder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means no animation style was set, and create() then leaves the popup's default.
         */
        private int animationStyle = -1;
        private DropDownPopupListener listener;
        private boolean outsideTouchable;

        public DropDownPopupBuilder(Context context) {
            this.context = context;
        }

        /**
         * Must be called before create(); the id is also passed back to the listener, so one
         * listener can serve several layouts.
         */
        public DropDownPopupBuilder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public DropDownPopupBuilder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public DropDownPopupBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public DropDownPopupBuilder setListener(DropDownPopupListener listener) {
            this.listener = listener;
            return this;
        }

        public DropDownPopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public DropDownPopup create() {
            // The layout is inflated with no parent, so the root's size from the XML is not used;
            // the window size comes from setWidthAndHeight and defaults to wrap content.
            View contentView = LayoutInflater.from(context).inflate(layoutResId, null);
            DropDownPopup popup = new DropDownPopup(contentView, width, height);
            // a background is needed for touches outside to dismiss the popup
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(outsideTouchable);
            if (animationStyle != -1) {
                popup.setAnimationStyle(animationStyle);
            }
            if (listener != null) {
                // Called before create() returns, so the view is filled before any show call.
                listener.onPopupInflated(contentView, layoutResId);
            }
            return popup;
        }
    }
}
