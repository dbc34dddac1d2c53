package com.youth.banner.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.youth.banner.adapter.BannerAdapter (Banner library): the banner's items and the
 * item click that app.playlist.ClickDispatcher carries out for it, which hands the clicked item
 * and its position to the banner listener.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mDatas = new ArrayList<>();
    private OnBannerListener<T> mOnBannerListener;

    public BannerAdapter(List<T> datas) {
        if (datas != null) {
            mDatas = datas;
        }
    }

    public void setOnBannerListener(OnBannerListener<T> listener) {
        mOnBannerListener = listener;
    }

    public void onItemClick(int position, View view) {
        if (mOnBannerListener != null) {
            mOnBannerListener.OnBannerClick(mDatas.get(position), position);
        }
    }
}
