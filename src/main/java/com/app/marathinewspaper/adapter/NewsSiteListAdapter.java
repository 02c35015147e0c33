/*
 * Shows one row per Site with its name and, on a tap, passes the tapped view and that site's path
 * to the listener. Each row uses a single layout; the list is held by reference and its size sets
 * the row count.
 */
package com.app.marathinewspaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.marathinewspaper.R;
import com.app.marathinewspaper.model.Site;
import com.app.marathinewspaper.utils.RecylerViewItemClick;

import java.util.ArrayList;

public class NewsSiteListAdapter extends RecyclerView.Adapter<NewsSiteListAdapter.NewspaperViewHolder> {
    private Context mContext;
    private ArrayList<Site> mSiteList;

    private RecylerViewItemClick mListener;

    public NewsSiteListAdapter(Context context, ArrayList<Site> list, RecylerViewItemClick listener) {

        mContext = context;
        mListener = listener;
        mSiteList = list;

    }

    @Override
    public NewspaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_news_sites_list, parent, false);
        return new NewspaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewspaperViewHolder holder, final int position) {


        Site site = mSiteList.get(position);
        holder.newsTxt.setText(site.getSiteName());


        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list is read again at tap time with the bound position, so the reported path
                // is that of the site at that index when the row is tapped.
                mListener.onItemClick(view,mSiteList.get(position).getSitePath());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mSiteList.size();
    }


    public class NewspaperViewHolder extends RecyclerView.ViewHolder {

        public CardView container;
        public TextView newsTxt;

        public NewspaperViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.container);
            newsTxt = v.findViewById(R.id.txt_news_list);
        }
    }

}
