/*
 * Adds no drawing or behaviour to View; its three standard constructors let a layout inflate it.
 */
package org.pelbevik.mks.hijaiya;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WriteGameCover extends View{

    public WriteGameCover(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WriteGameCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WriteGameCover(Context context) {
        super(context);
    }
	
}
