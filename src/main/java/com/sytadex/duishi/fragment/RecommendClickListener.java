/*
 * Forwards a banner click to RecommendFragment.onBannerClick, passing the clicked view's tag.
 */
package com.sytadex.duishi.fragment;

import android.view.View;

import java.util.Map;

/** 点击轮播图: the image's tag is its banner map. */
class RecommendClickListener implements View.OnClickListener {
    final RecommendFragment fragment;

    RecommendClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        // A tag that is not a Map throws ClassCastException here, and a missing tag passes null.
        fragment.onBannerClick((Map<String, Object>) v.getTag());
    }
}
