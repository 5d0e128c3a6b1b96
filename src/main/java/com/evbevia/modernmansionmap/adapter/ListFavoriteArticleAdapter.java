/*
 * Feeds a ListView with favourite articles: ArrayAdapter inflates or reuses an item_article row,
 * then getView replaces the text it set with the article's title.
 */
package com.evbevia.modernmansionmap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evbevia.modernmansionmap.R;
import com.evbevia.modernmansionmap.module.ItemListview;

import java.util.List;

/**
 * The favourites list: a row shows an article's title.
 */
public class ListFavoriteArticleAdapter extends ArrayAdapter<ItemListview> {

    public ListFavoriteArticleAdapter(Context context, List<ItemListview> items) {
        super(context, R.layout.item_article, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast only holds if item_article's root is a TextView, which ArrayAdapter needs when
        // no text view id is given.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
