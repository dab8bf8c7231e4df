/*
 * A navigation drawer row that inflates its layout into itself and shows the text and icons a
 * subclass supplies. It switches between a normal look and a highlighted look. The constructor
 * looks up the indicator, icon and title, then applies the subclass's default selection.
 * Subclasses decide the text, the icons and the initial state only through the abstract getters.
 */
package com.zalvatia.tooltapp.View.Button;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvatia.tooltapp.R;

public abstract class DrawerItemView extends LinearLayout{
    private boolean selected;
    private LinearLayout itemLayout;
    private View indicator;
    private ImageView iconView;
    private TextView titleView;

    public DrawerItemView(Context context) {
        this(context,null);
    }

    public DrawerItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DrawerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getLayoutID, getText, isSelectedByDefault and the icon getters run inside the superclass
        // constructor, before a subclass's own fields are initialised. Implementations must
        // therefore return values that don't depend on those fields.
        inflate(context, getLayoutID(), this);
        itemLayout = (LinearLayout) findViewById(R.id.drawer_item);
        indicator = (View) findViewById(R.id.drawer_navigation_item_indicator);
        iconView = (ImageView) findViewById(R.id.drawer_navigation_item_image);
        titleView = (TextView) findViewById(R.id.drawer_navigation_item_text);

        titleView.setText(getText());
        setIsSelected(isSelectedByDefault());
    }

    protected int getLayoutID(){
        return R.layout.drawer_item;
    }

    protected abstract boolean isSelectedByDefault();

    protected abstract int getIconID();

    protected abstract int getHighlightIconID();

    protected abstract String getText();

    public boolean getIsSelected(){
        return selected;
    }

    /**
     * Only the look changes. Selected shows the indicator, the selected text colour and the
     * highlight icon. Unselected hides the indicator with INVISIBLE, which keeps its space so the
     * row doesn't shift.
     */
    public void setIsSelected(boolean selected){
        this.selected = selected;
        Resources resources = getResources();
        if(selected){
            indicator.setVisibility(View.VISIBLE);
            titleView.setTextColor(resources.getColor(R.color.drawer_item_selected_text_color));
            iconView.setImageResource(getHighlightIconID());
        }else{
            indicator.setVisibility(View.INVISIBLE);
            titleView.setTextColor(resources.getColor(R.color.drawer_item_text_color));
            iconView.setImageResource(getIconID());
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Clicks are taken by the inner item layout, so the View handed to the listener is that
        // layout, not this DrawerItemView.
        itemLayout.setOnClickListener(listener);
    }
}
