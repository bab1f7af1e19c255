/*
 * Builds or reuses one drawer row view and colors it by checked state. obtain inflates the layout
 * only when no recycled view is given, and it keeps the DrawerListItem holder in the view's tag so
 * later binds skip findViewById. setData then fills in the icon and title and applies one of two
 * color sets.
 */
package com.velbevan.karaoke.app.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velbevan.karaoke.shared.R;

public class DrawerListItem {

    public static View obtain(LayoutInflater inflater, View convertView, ViewGroup parent, DrawerListItemData data, boolean checked) {

        DrawerListItem item;
        if (convertView == null) {
            // The parent is passed with attachToRoot false, so layout params come from the list
            // while the adapter, not the inflater, adds the view.
            convertView = inflater.inflate(R.layout.listitem_main_drawer, parent, false);

            item = new DrawerListItem(convertView);
            convertView.setTag(item);
        } else {
            // Recycled views must have been made by this method, since only those carry the holder
            // in their tag.
            item = (DrawerListItem) convertView.getTag();
        }

        item.setData(data, checked);

        return convertView;
    }

    private final View _background;
    private final ImageView _icon;
    private final TextView _title;

    private final int _uncheckedBackgroundColor;
    private final int _uncheckedIconColor;
    private final int _uncheckedTitleColor;

    private final int _checkedBackgroundColor;
    private final int _checkedIconColor;
    private final int _checkedTitleColor;

    public DrawerListItem(View background) {
        _background = background;
        _icon = _background.findViewById(R.id.icon);
        _title = _background.findViewById(R.id.title);

        // Colors are resolved once for each row view here rather than on every bind, and the
        // checked icon and title share the primary color.
        Context context = background.getContext();

        _uncheckedBackgroundColor = ContextCompat.getColor(context, R.color.drawer_uncheked_background);
        _uncheckedIconColor = ContextCompat.getColor(context, R.color.drawer_uncheked_color_filter);
        _uncheckedTitleColor = ContextCompat.getColor(context, R.color.drawer_uncheked_text);

        _checkedBackgroundColor = ContextCompat.getColor(context, R.color.drawer_cheked_background);
        _checkedIconColor = ContextCompat.getColor(context, R.color.primary_color);
        _checkedTitleColor = ContextCompat.getColor(context, R.color.primary_color);
    }

    public void setData(DrawerListItemData data, boolean checked) {

        data.icon.setDrawableOf(_icon);
        data.title.setTextOf(_title);

        // Both branches set all three colors, because a recycled view may still show the other
        // state's colors.
        if (checked) {
            _background.setBackgroundColor(_checkedBackgroundColor);
            _icon.setColorFilter(_checkedIconColor);
            _title.setTextColor(_checkedTitleColor);
        } else {
            _background.setBackgroundColor(_uncheckedBackgroundColor);
            _icon.setColorFilter(_uncheckedIconColor);
            _title.setTextColor(_uncheckedTitleColor);
        }
    }
}
