package com.sytadex.duishi.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;

/** 轮播图自动滚动 */
class RecommendCarouselHandler extends Handler {

    final RecommendFragment fragment;

    RecommendCarouselHandler(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            PagerAdapter pagerAdapter = fragment.bannerPager.getAdapter();
            // Advances one page, wrapping to the first. With fewer than two banners there is
            // nothing to scroll, so no further tick is scheduled.
            if (pagerAdapter != null && pagerAdapter.getCount() > 1) {
                fragment.bannerPager.setCurrentItem((fragment.bannerPager.getCurrentItem() + 1) % pagerAdapter.getCount());
                fragment.startAutoScroll();
            }
        }
    }

}
