/*
 * Inflates the fragment_fast_make layout without a parent and attaches nothing to it: initView,
 * initData, onViewCreated and onClick have empty bodies, so the screen shows only what the layout
 * itself defines.
 */
package com.prinefen.middle.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinefen.middle.R;

public class FastMakeFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fast_make,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
