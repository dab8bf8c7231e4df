package com.zalvatia.tooltapp;

/**
 * Attribute arrays of the app's own views, declared in res/values/attrs.xml. An index into an
 * array is the attribute's position in it, for example AttrStyles.SocialButton[1] is
 * socialShowText.
 */
public class AttrStyles {

    /**
     * [0] fontName: path of the font file under assets/.
     */
    public static final int[] FontedTextView = R.styleable.FontedTextView;

    /**
     * [0] socialIcon: icon drawable, [1] socialShowText: shows the label, [2] socialUsePartial:
     * keeps the partial overlay.
     */
    public static final int[] SocialButton = R.styleable.SocialButton;
}
