/*
 * A vertical divider decoration that needs only a context, shared by the lists that draw row
 * separators.
 */
package com.jalvinex.realtyestate.activities;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

public class DividerItem extends DividerItemDecoration {

    public DividerItem(Context context) {
        super(context, VERTICAL);
    }
}
