/*
 * A button that, when inflated from XML with attributes, hands its fontName attribute to
 * UiUtil.setCustomFont and clears its transformation method so the text appears as written rather
 * than in the default all-caps. The code-only constructor does neither.
 */
package com.lanlador.framework.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.lanlador.framework.R;
import com.lanlador.framework.utils.UiUtil;

public class FontableButton extends AppCompatButton {

    public FontableButton(Context context) {
        super(context);
    }

    public FontableButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs after super so the view is fully set up. It passes the raw attribute set plus this
        // widget's styleable array and fontName index, leaving lookup and font loading to UiUtil.
        UiUtil.setCustomFont(this, context, attrs, R.styleable.com_mix_framework_widgets_FontableButton, R.styleable.com_mix_framework_widgets_FontableButton_fontName);

        // Passing null removes any transformation, including the all-caps one AppCompat buttons
        // apply by default.
        this.setTransformationMethod(null);
    }

    public FontableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        UiUtil.setCustomFont(this, context, attrs, R.styleable.com_mix_framework_widgets_FontableButton, R.styleable.com_mix_framework_widgets_FontableButton_fontName);

        this.setTransformationMethod(null);
    }
}
