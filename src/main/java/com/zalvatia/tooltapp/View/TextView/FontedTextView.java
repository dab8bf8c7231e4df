/*
 * A TextView that reads a font file name from its XML attributes and, if one is set, loads that
 * typeface from the app's assets during construction. The shorter constructors pass a zero default
 * style and null attributes into the three-argument one.
 */
package com.zalvatia.tooltapp.View.TextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalvatia.tooltapp.AttrStyles;

public class FontedTextView extends TextView {

	public FontedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray arr = context.obtainStyledAttributes(attrs, AttrStyles.FontedTextView, defStyle, 0);
		// Index 0 is the first entry of the styleable array. A missing attribute returns null, and
		// the default typeface is then kept.
		String fontName = arr.getString(0);
		if (fontName != null) {
			Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
			setTypeface(typeface);
		}
		arr.recycle();
	}

	public FontedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FontedTextView(Context context) {
		this(context, null);
	}
}
