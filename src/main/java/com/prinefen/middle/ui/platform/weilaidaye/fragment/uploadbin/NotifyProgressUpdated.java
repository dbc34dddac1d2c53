package com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin;

import androidx.recyclerview.widget.RecyclerView;

import app.functional.i_2;

import coroutine.context.d_2;

import r8.e_2;
import r8.h_2;

import x8.p;

/**
 * Refreshes the upload list after a progress message.
 */
@e_2(
        c = "com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin.UploadBinFragment$mHandler$1$handleMessage$2",
        f = "UploadBinFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class NotifyProgressUpdated extends h_2 implements p {
    public final UploadBinFragment fragment;

    public NotifyProgressUpdated(UploadBinFragment fragment, d_2<? super NotifyProgressUpdated> completion) {
        super(2, (d_2) completion);
        this.fragment = fragment;
    }

    @Override
    public Object f(Object scope, Object completion) {
        NotifyProgressUpdated lambda = new NotifyProgressUpdated(this.fragment, (d_2) completion);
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
        return (d_2<i_2>) (d_2) new NotifyProgressUpdated(this.fragment, (d_2) completion);
    }
}
