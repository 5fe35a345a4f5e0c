/*
 * An edit field that, when inflated with attributes, passes its fontName attribute to
 * UiUtil.setCustomFont. Unlike the button and text view, it keeps its transformation method, so
 * input masking such as password dots is untouched. The code-only constructor applies no font.
 */
package com.lanlador.framework.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.lanlador.framework.R;
import com.lanlador.framework.utils.UiUtil;

public class FontableEditText extends AppCompatEditText {

    public FontableEditText(Context context) {
        super(context);
    }

    public FontableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the FontableEditText styleable set and its fontName index, so the XML attribute
        // must be declared under that styleable.
        UiUtil.setCustomFont(this, context, attrs, R.styleable.com_mix_framework_widgets_FontableEditText, R.styleable.com_mix_framework_widgets_FontableEditText_fontName);
    }

    public FontableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        UiUtil.setCustomFont(this, context, attrs, R.styleable.com_mix_framework_widgets_FontableEditText, R.styleable.com_mix_framework_widgets_FontableEditText_fontName);
    }
}
