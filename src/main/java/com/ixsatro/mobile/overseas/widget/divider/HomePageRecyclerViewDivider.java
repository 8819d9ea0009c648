/*
 * Subclass of RecyclerViewDivider whose own Builder exists so that chained setters and build()
 * yield this type; the divider itself behaves exactly like its parent.
 */
package com.ixsatro.mobile.overseas.widget.divider;

import android.content.Context;

/**
 * The divider of the home and search lists; built like {@link RecyclerViewDivider}.
 */
public class HomePageRecyclerViewDivider extends RecyclerViewDivider {

    private HomePageRecyclerViewDivider(Context context, int color, float sizeDp, int orientation, boolean first, int style) {
        super(context, color, sizeDp, orientation, first, style);
    }

    public static class Builder extends RecyclerViewDivider.Builder {
        /**
         * Kept here as well because the parent builder's context field is private.
         */
        private final Context context;

        public Builder(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Each setter overrides with a covariant return, so a chain such as
         * setColor(c).setSize(2).build() stays on this builder.
         */
        @Override
        public Builder setColor(int color) {
            super.setColor(color);
            return this;
        }

        @Override
        public Builder setSize(float size) {
            super.setSize(size);
            return this;
        }

        @Override
        public Builder setOrientation(int orientation) {
            super.setOrientation(orientation);
            return this;
        }

        @Override
        public Builder setFirst(boolean first) {
            super.setFirst(first);
            return this;
        }

        @Override
        public Builder setStyle(int style) {
            super.setStyle(style);
            return this;
        }

        @Override
        public HomePageRecyclerViewDivider build() {
            // Reads the parent builder's public fields, which the setters above stored.
            return new HomePageRecyclerViewDivider(context, color, size, orientation, isFirst, style);
        }
    }
}
