/*
 * A text view that, when built from XML attributes, applies the font named by its fontName
 * attribute through UiUtil.setCustomFont and then drops any transformation method, so styles
 * asking for all caps have no effect. Built from code alone, it gets neither change.
 */
package com.lanlador.framework.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lanlador.framework.R;
import com.lanlador.framework.utils.UiUtil;

public class FontableTextView extends AppCompatTextView {

    public FontableTextView(Context context) {
        super(context);
    }

    public FontableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The call comes after super so the attributes have already been applied before the font
        // is swapped.
        UiUtil.setCustomFont(this, context, attrs, R.styleable.com_mix_framework_widgets_FontableTextView, R.styleable.com_mix_framework_widgets_FontableTextView_fontName);

        // Clearing the transformation method afterwards overrides any textAllCaps coming from the
        // theme or XML.
        this.setTransformationMethod(null);
    }

    public FontableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        UiUtil.setCustomFont(this, context, attrs, R.styleable.com_mix_framework_widgets_FontableTextView, R.styleable.com_mix_framework_widgets_FontableTextView_fontName);

        this.setTransformationMethod(null);
    }

}
