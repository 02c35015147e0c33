/*
 * Shows a grid of newspaper logo images and, on a tap, passes the tapped view and that paper's web
 * address to the listener. The language given at construction picks one of two fixed pairs of
 * parallel arrays: mEnglish images and URLs when it matches the english string resource ignoring
 * case, the mHindi pair for any other value. The row count, the image bound to each row and the
 * URL reported on a tap all use that same choice, so index i always pairs the i-th image with the
 * i-th URL from one set.
 */
package com.app.marathinewspaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.marathinewspaper.R;
import com.app.marathinewspaper.utils.RecylerViewItemClick;

public class NewspaperAdapter extends RecyclerView.Adapter<NewspaperAdapter.NewspaperViewHolder> {
    private Context mContext;
    private RecylerViewItemClick mListener;

    /**
     * Set once in the constructor and compared again on every bind, click and count, so it must be
     * non-null.
     */
    private String mLanguage;

    /**
     * Parallel to mEnglishNewspaperUrl: both hold 26 entries, and the image at index i must belong
     * to the URL at index i, so an entry added or reordered in one array needs the same change in
     * the other.
     */
    private int[] mEnglishNewspaperImages = {R.drawable.toi, R.drawable.hindu, R.drawable.hindustantimes, R.drawable.indiaexpress, R.drawable.pioneer,
            R.drawable.dh, R.drawable.dna, R.drawable.dc, R.drawable.asianage, R.drawable.et, R.drawable.businessstandard, R.drawable.financialexpress,
            R.drawable.newindianexpress, R.drawable.mint, R.drawable.ndtv, R.drawable.tribuneenglish, R.drawable.kashmir, R.drawable.greaterkashmir,
            R.drawable.ahmedabad, R.drawable.bangaloremirror, R.drawable.mumbaimirror, R.drawable.indiatoday, R.drawable.jagran,
            R.drawable.midday, R.drawable.oneindia, R.drawable.webdunia};

    private String[] mEnglishNewspaperUrl = {"https://timesofindia.indiatimes.com/", "https://www.thehindu.com/",
            "https://www.hindustantimes.com/", "http://indianexpress.com", "https://www.dailypioneer.com/","https://www.deccanherald.com/",
            "https://www.dnaindia.com/", "https://www.deccanchronicle.com/", "http://www.asianage.com",
            "https://economictimes.indiatimes.com/", "https://www.business-standard.com/", "https://www.financialexpress.com/",
            "https://www.newindianexpress.com/", "https://www.livemint.com/", "https://www.ndtv.com/latest", "http://www.tribuneindia.com", "http://www.kashmirtimes.com",
            "http://www.greaterkashmir.com", "http://ahmedabadmirror.indiatimes.com", "https://bangaloremirror.indiatimes.com/",
            "https://mumbaimirror.indiatimes.com/", "https://www.indiatoday.in/", "https://english.jagran.com/", "https://www.mid-day.com/",
            "https://www.oneindia.com/", "https://telugu.webdunia.com/"};


    /**
     * Parallel to mHindiNewsPaperUrl with 18 entries each; the same index-by-index pairing rule
     * applies.
     */
    private int[] mHindiNewspaperImages = {R.drawable.lokmat, R.drawable.lokmatepaper, R.drawable.mht, R.drawable.punya, R.drawable.loksatta,
            R.drawable.loksattaepaper, R.drawable.divyamarathi, R.drawable.divyamarathiepaper,
            R.drawable.freepress, R.drawable.esakal, R.drawable.esakalepaper, R.drawable.pudhari,
            R.drawable.pudhariepaper, R.drawable.saamna, R.drawable.tb, R.drawable.prahar,
            R.drawable.lokprashn, R.drawable.lokash};


    private String[] mHindiNewsPaperUrl = {"https://www.lokmat.com/", "http://epaperlokmat.in/", "https://maharashtratimes.indiatimes.com/",
            "http://www.epunyanagari.com/", "https://www.loksatta.com/", "https://epaper.loksatta.com/",
            "https://divyamarathi.bhaskar.com/",
            "http://epaperdivyamarathi.bhaskar.com/", "http://www.freepressjournal.in/",
            "https://www.esakal.com/", "http://epaper.esakal.com/FlashClient/Client_Panel.aspx#currPage=1",
            "https://www.pudhari.news/", "http://newspaper.pudhari.co.in/index.php",
            "https://www.saamana.com/", "https://www.tarunbharat.com/", "http://prahaar.in/",
            "http://www.lokprashna.com/", "http://elokasha.com/"};

    public NewspaperAdapter(Context context, String language, RecylerViewItemClick listener) {
        mContext = context;
        mListener = listener;
        mLanguage = language;

    }

    @Override
    public NewspaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_newspaper, parent, false);
        return new NewspaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewspaperViewHolder holder, final int position) {

        // The comparison ignores case and matches the resource's text exactly; any other language
        // value, including one with extra spaces, falls through to the mHindi arrays.
        if (mLanguage.equalsIgnoreCase(mContext.getString(R.string.english))) {
            holder.image.setImageResource(mEnglishNewspaperImages[position]);

        } else {
            holder.image.setImageResource(mHindiNewspaperImages[position]);
        }


        // The listener is set on the image itself, not the whole row. For example, tapping
        // position 3 in English mode reports mEnglishNewspaperUrl[3], the address paired with the
        // logo mEnglishNewspaperImages[3].
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mLanguage.equalsIgnoreCase(mContext.getString(R.string.english))) {
                    mListener.onItemClick(view, mEnglishNewspaperUrl[position]);
                } else{
                    mListener.onItemClick(view, mHindiNewsPaperUrl[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the image array, so the matching URL array must be at least as
        // long, or a tap on a trailing row would index past its end.
        return mLanguage.equalsIgnoreCase(mContext.getString(R.string.english)) ? mEnglishNewspaperImages.length : mHindiNewspaperImages.length;

    }

    public class NewspaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public NewspaperViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.grid_image);
        }


    }


}
