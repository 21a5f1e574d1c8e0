/*
 * Shows a swipeable row of pages, one ImageView per model, with an optional caption strip along
 * the bottom. setData replaces the models and captions and installs a fresh pager adapter; its
 * pages are filled through the Adapter callback when the pager builds them, and they report clicks
 * through the Delegate. Auto-play is a single Runnable posted on this view: each run moves one
 * page, wraps to the first page after the last, and posts itself again. Touches pause and restart
 * it, and detaching removes it. setAdapter should come before setData, since pages are filled only
 * when they are built.
 */
package com.evdavio.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 * <p>
 * 每页一个 ImageView，由 Adapter 填充；点击某页回调 Delegate；startAutoPlay 后每隔几秒自动翻到下一页，
 * 最后一页之后回到第一页。
 */
public class BGABanner extends RelativeLayout {
    //自动翻页间隔
    private static final int AUTO_PLAY_INTERVAL = 3000;

    private ViewPager mViewPager;
    private TextView mTipTv;
    private Adapter mAdapter;
    private Delegate mDelegate;
    /**
     * Starts empty and is never null: setData swaps a null argument for an empty list.
     */
    private List<?> mModels = new ArrayList<>();
    private List<String> mTips;
    //是否处于自动播放
    private boolean mAutoPlaying;

    /**
     * Runs on the UI thread through postDelayed. With 3 pages and page 2 showing, next is 3, which
     * reaches count, so the pager goes back to 0. With one page or none it neither moves nor
     * reposts, which ends the loop.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mModels.size();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(next >= count ? 0 : next, true);
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        super(context);
        initView(context);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mViewPager = new ViewPager(context);
        // Gives the pager an id; Android saves view state only for views that have one.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //提示文字，显示在底部
        mTipTv = new TextView(context);
        // 8dp converted to pixels. The vertical padding is half of that, so at density 2 the strip
        // gets 16px on the sides and 8px on top and bottom.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        mTipTv.setPadding(padding, padding / 2, padding, padding / 2);
        mTipTv.setTextColor(Color.WHITE);
        // ARGB colour: black with a low alpha behind the white text.
        mTipTv.setBackgroundColor(0x44000000);
        mTipTv.setGravity(Gravity.CENTER_VERTICAL);
        mTipTv.setSingleLine();
        mTipTv.setVisibility(GONE);
        LayoutParams tipLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mTipTv, tipLp);

        // Swipes and auto-play both change the selected page, so this keeps the caption in step
        // with either.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * 设置数据
     *
     * @param models 每页的数据
     * @param tips   每页的提示文字，可为 null
     */
    public void setData(List<?> models, List<String> tips) {
        // Every size check and getCount read mModels directly, so null is replaced here.
        mModels = models == null ? new ArrayList<>() : models;
        mTips = tips;
        mViewPager.setAdapter(new BannerPagerAdapter());
        // The caption for the first page is set by hand here, right after the new adapter is
        // installed.
        showTip(0);
    }

    private void showTip(int position) {
        // The caption is shown only if a tip exists for that index. A null list, or fewer tips
        // than pages, hides the strip: for example, with 3 pages and 2 tips it is hidden on page
        // 2.
        if (mTips != null && position < mTips.size()) {
            mTipTv.setText(mTips.get(position));
            mTipTv.setVisibility(VISIBLE);
        } else {
            mTipTv.setVisibility(GONE);
        }
    }

    /**
     * 开始自动播放（多于一页时）
     */
    public void startAutoPlay() {
        // Clearing any pending run first keeps at most one copy of the Runnable queued, so
        // repeated calls don't make pages turn faster.
        stopAutoPlay();
        mAutoPlaying = true;
        // Nothing is posted for one page or none. The flag still lets touch handling post the task
        // again once more than one page exists.
        if (mModels.size() > 1) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        mAutoPlaying = false;
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //手指按住时暂停自动播放，松开后继续
        if (mAutoPlaying) {
            // The masked action drops the pointer-index bits, so down, up and cancel match even
            // during multi-touch.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    removeCallbacks(mAutoPlayTask);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Removing before posting restarts the full interval from the moment of
                    // release, instead of leaving two runs queued.
                    removeCallbacks(mAutoPlayTask);
                    if (mModels.size() > 1) {
                        postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
                    }
                    break;
            }
        }
        // Every touch is passed on regardless of auto-play, so the pager still swipes and pages
        // still get clicks.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the pending run once the view leaves the window. Nothing here restarts it on
        // reattach, so startAutoPlay must be called again.
        removeCallbacks(mAutoPlayTask);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page key is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final ImageView itemView = new ImageView(container.getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The model and position are captured for each page, so a click reports the page that
            // was built, not the one currently selected.
            final Object model = mModels.get(position);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        // The delegate is read when the click happens, so setting it after setData
                        // still takes effect.
                        mDelegate.onBannerItemClick(BGABanner.this, itemView, model, position);
                    }
                }
            });
            // Without an Adapter the page stays an empty ImageView with centre-crop scaling.
            if (mAdapter != null) {
                mAdapter.fillBannerItem(BGABanner.this, itemView, model, position);
            }
            container.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added. Pages are rebuilt each time, not
            // reused.
            container.removeView((View) object);
        }
    }

    /**
     * 填充每页的视图
     */
    public interface Adapter<V extends View, M> {
        /**
         * Called once each time the pager builds a page. It receives that page's ImageView and its
         * model through unchecked casts to V and M.
         */
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /**
     * 页面点击回调
     */
    public interface Delegate {
        /**
         * model is the element at position in the list given to setData.
         */
        void onBannerItemClick(BGABanner banner, View itemView, Object model, int position);
    }
}
