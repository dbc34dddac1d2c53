package com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin;

import androidx.recyclerview.widget.RecyclerView;

import app.functional.i_2;

import coroutine.context.d_2;

import r8.e_2;
import r8.h_2;

import x8.p;

/**
 * Refreshes the upload list after a finished upload.
 */
@e_2(
        c = "com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin.UploadBinFragment$mHandler$1$handleMessage$4",
        f = "UploadBinFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class NotifyUploadSucceeded extends h_2 implements p {
    public final UploadBinFragment fragment;

    public NotifyUploadSucceeded(UploadBinFragment fragment, d_2<? super NotifyUploadSucceeded> completion) {
        super(2, (d_2) completion);
        this.fragment = fragment;
    }

    @Override
    public Object f(Object scope, Object completion) {
        NotifyUploadSucceeded lambda = new NotifyUploadSucceeded(this.fragment, (d_2) completion);
        i_2 unit = i_2.a;
        lambda.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object result) {
        RecyclerView.Adapter adapter = this.fragment.adapter;
        adapter.notifyDataSetChanged();
        return i_2.a;
    }

    @Override
    public final d_2<i_2> a(Object value, d_2<?> completion) {
        return (d_2<i_2>) (d_2) new NotifyUploadSucceeded(this.fragment, (d_2) completion);
    }
}
