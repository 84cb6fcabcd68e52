/*
 * onTextChanged adds or drops the end drawable with each edit, and onTouchEvent reads that same
 * drawable to decide whether a finger lifted over it.
 */
package com.velnolia.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dataoke.shoppingguide.app131824.R;

/**
 * A text box with a clear button at its end while it holds text; a tap on the button empties it.
 */
public class CleanableEditText extends EditText {

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, text.length() > 0 ? R.drawable.shape_edit_clear : 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        // A lift whose x lies within the drawable's width of the right padding edge counts as a
        // tap on it: width 300, right padding 10 and a 40-wide icon clear the text for x ≥ 250.
        if (event.getAction() == MotionEvent.ACTION_UP && clear != null
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
