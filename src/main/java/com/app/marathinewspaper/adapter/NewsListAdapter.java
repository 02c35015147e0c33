/*
 * Binds a list of News items to RecyclerView rows, showing each item's title, time and image, and
 * reports taps back to the listener by position. A null entry in the list is treated as a
 * placeholder and drawn as a loading row with a tinted spinner instead of an article.
 * getItemViewType picks the row kind from the entry, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills only article rows. The list is held by reference, so it is
 * shared with the caller.
 */
package com.app.marathinewspaper.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.marathinewspaper.R;
import com.app.marathinewspaper.model.News;
import com.app.marathinewspaper.utils.RecylerViewItemClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<News> mNewsList;
    /**
     * A null list entry maps to TYPE_PAGINATION_PROGRESS and any non-null entry maps to TYPE_ITEM.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_PAGINATION_PROGRESS = 2;

    private RecylerViewItemClick mListener;

    public NewsListAdapter(Context context, ArrayList<News> newsList, RecylerViewItemClick listener) {

        mContext = context;
        mListener = listener;
        // Keeps the caller's list itself rather than a copy, so later changes made by the caller
        // appear only once a RecyclerView notify method is called.
        mNewsList = newsList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                View view = LayoutInflater.from(mContext).inflate(R.layout.listrow_news_list, parent, false);
                return new NewspaperViewHolder(view);
            // Any view type other than TYPE_ITEM inflates the progress row.
            default:
                View views = LayoutInflater.from(mContext).inflate(R.layout.item_progress, parent, false);
                return new LoadingVH(views);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Loading rows have nothing to bind, so only article holders are filled.
        if (holder instanceof NewspaperViewHolder) {
            News news = mNewsList.get(position);
            NewspaperViewHolder newspaperHolder = (NewspaperViewHolder) holder;

            newspaperHolder.newsTxt.setText(news.getFeedPostTitle());
            newspaperHolder.dateTxt.setText(news.getFeedPostTime());

            // TextUtils.isEmpty treats null and "" alike; the else branch also replaces any image
            // left on a recycled row by the article it showed before.
            if (!TextUtils.isEmpty(news.getFeedPostImagePath()))
                Picasso.with(mContext).load(news.getFeedPostImagePath()).into(newspaperHolder.imgNews);
            else
                newspaperHolder.imgNews.setImageResource(R.drawable.no_img);


            newspaperHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is the one captured at bind time, so the listener receives the
                    // index the row had when it was last bound.
                    mListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For a list [a, b, null], getItemCount is 3, rows 0 and 1 are articles and row 2 is a
        // spinner.
        return mNewsList.get(position) == null ? TYPE_PAGINATION_PROGRESS : TYPE_ITEM;
    }


    public class NewspaperViewHolder extends RecyclerView.ViewHolder {

        public CardView container;
        public TextView newsTxt;
        public ImageView imgNews;
        public TextView dateTxt;

        public NewspaperViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.container);
            newsTxt = v.findViewById(R.id.txt_news_list);
            imgNews = v.findViewById(R.id.img_news);
            dateTxt = v.findViewById(R.id.txt_date);
        }
    }


    protected class LoadingVH extends RecyclerView.ViewHolder {
        public ProgressBar loadingProgress;

        public LoadingVH(final View itemView) {
            super(itemView);

            loadingProgress = itemView.findViewById(R.id.loadmore_progress);
            // If tinting throws, the stack trace is printed and the spinner keeps its default
            // colour instead of failing row creation.
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Drawable drawable = DrawableCompat.wrap(loadingProgress.getIndeterminateDrawable());
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.colorPink));
                    loadingProgress.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));

                } else {
                    loadingProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.colorPink), PorterDuff.Mode.SRC_IN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
