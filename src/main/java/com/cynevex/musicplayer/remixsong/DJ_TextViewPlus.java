/*
 * Declares a text view that forwards its context and attributes to AppCompatTextView and adds no
 * behavior.
 */
package com.cynevex.musicplayer.remixsong;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DJ_TextViewPlus extends AppCompatTextView {

    public DJ_TextViewPlus(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

}
