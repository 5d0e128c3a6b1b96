/*
 * Feeds a RecyclerView with article titles. onCreateViewHolder inflates an item_article row, and
 * onBindViewHolder casts the item at that position to ItemListview and shows its title. Each
 * ViewHolder passes a tap on its row to the listener given to setClickListener, along with the
 * adapter position. The adapter keeps the caller's list itself, so the row count follows that
 * list's size.
 */
package com.evbevia.modernmansionmap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbevia.modernmansionmap.R;
import com.evbevia.modernmansionmap.module.ItemListview;

import java.util.List;

/**
 * The articles list: a row shows an article's title, and a tap on it is handed to the
 * ItemClickListener with the row's position.
 */
public class ListArticleAdapter extends RecyclerView.Adapter<ListArticleAdapter.ViewHolder> {

    /**
     * The list is typed as Object, yet every element is cast to ItemListview when bound, so any
     * other element type fails with ClassCastException.
     */
    private List<Object> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public ListArticleAdapter(Context context, List<Object> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(((ItemListview) mData.get(position)).getTitle());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap that comes before setClickListener is called is dropped.
            if (mClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a row removed
                // before the next layout, and the listener receives it as it is.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
