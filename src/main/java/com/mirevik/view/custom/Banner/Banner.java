/*
 * Shows a list of BannerData as image pages in a ViewPager2 and moves one page on every INTERVAL
 * milliseconds while playing. setBannerData fills the one list that both the inner adapter and the
 * page-change callback read. The turn runnable reposts itself on a main-looper handler until
 * stopBanner removes it. Detaching the view from its window also stops playback.
 */
package com.mirevik.view.custom.Banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pages that the user can swipe and that turns on by itself while playing. The owner
 * loads each page's image (OnItemBindListener), follows the page shown (OnItemScrolledListener)
 * and handles taps (OnItemClickListener).
 */
public class Banner extends FrameLayout {
    /**
     * Delay in milliseconds between automatic turns, and before the first turn after playBanner.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager2 viewPager;
    /**
     * The banner's own copy of the pages, indexed by the adapter and by the page callback. The
     * shown code changes it only in setBannerData, which then notifies the adapter.
     */
    private final List<BannerData> bannerDataList = new ArrayList<>();
    /**
     * Bound to the main looper, so page turns always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemBindListener onItemBindListener;
    private OnItemScrolledListener onItemScrolledListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Keeps turn from being posted twice, which would make the pages advance twice as often.
     */
    private boolean playing;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With no pages, the modulo would divide by zero. The runnable still reposts itself,
            // so turning starts once pages are set.
            if (!bannerDataList.isEmpty()) {
                // Wraps from the last page to the first: with 4 pages, item 3 becomes (3 + 1) % 4
                // = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % bannerDataList.size());
            }
            // Reposts itself, so one post in playBanner keeps the pages turning until stopBanner.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        viewPager.setAdapter(new PageAdapter());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Guards get() against a position past the end of the list.
                if (onItemScrolledListener != null && position < bannerDataList.size()) {
                    onItemScrolledListener.onItemScrolled(position, bannerDataList.get(position));
                }
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Copies the caller's list, so later changes to that list reach the banner only when this is
     * called again.
     */
    public void setBannerData(List<BannerData> list) {
        bannerDataList.clear();
        bannerDataList.addAll(list);
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void playBanner() {
        // A second call while playing does nothing. The first turn comes INTERVAL after the call.
        if (!playing) {
            playing = true;
            handler.postDelayed(turn, INTERVAL);
        }
    }

    /**
     * Can be called when not playing: removing a callback that is not posted has no effect.
     */
    public void stopBanner() {
        playing = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting runnable, so the handler stops turning pages once the view is no
        // longer in a window.
        stopBanner();
        super.onDetachedFromWindow();
    }

    public void setOnItemBindListener(OnItemBindListener onItemBindListener) {
        this.onItemBindListener = onItemBindListener;
    }

    public void setOnItemScrolledListener(OnItemScrolledListener onItemScrolledListener) {
        this.onItemScrolledListener = onItemScrolledListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemBindListener {
        void onItemBind(int position, BannerData bannerData, ImageView imageView);
    }

    public interface OnItemScrolledListener {
        void onItemScrolled(int position, BannerData bannerData);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BannerData bannerData);
    }

    private class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new PageHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            BannerData bannerData = bannerDataList.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            // A bind listener takes over image loading for every page. Without one, the page shows
            // the local drawable resource in imgId.
            if (onItemBindListener != null) {
                onItemBindListener.onItemBind(position, bannerData, imageView);
            } else {
                imageView.setImageResource(bannerData.getImgId());
            }
            // The click listener is read at tap time, so a listener set after binding still
            // applies.
            imageView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // Reports the holder's current adapter position, which can differ from the
                    // bound one after a data change. The BannerData is the one captured when the
                    // page was bound.
                    onItemClickListener.onItemClick(holder.getBindingAdapterPosition(), bannerData);
                }
            });
        }

        @Override
        public int getItemCount() {
            return bannerDataList.size();
        }

        class PageHolder extends RecyclerView.ViewHolder {
            PageHolder(ImageView imageView) {
                super(imageView);
            }
        }
    }
}
