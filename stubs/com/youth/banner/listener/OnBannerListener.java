package com.youth.banner.listener;

/**
 * Stand-in for com.youth.banner.listener.OnBannerListener (Banner library): told which item of a
 * banner was clicked.
 */
public interface OnBannerListener<T> {
    void OnBannerClick(T data, int position);
}
