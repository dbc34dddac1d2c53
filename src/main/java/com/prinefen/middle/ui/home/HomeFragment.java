/*
 * Shows the home screen: a two-column grid of menu items whose list depends on the device
 * language, plus a title and subtitle repainted with a random two-color gradient. onCreateView
 * builds the binding and the adapter. onResume reads mBinding, so it relies on onCreateView having
 * run first.
 */
package com.prinefen.middle.ui.home;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.prinefen.middle.R;

import adapter.MenuAdapter;
import kotlin.random.Random;
import app.di.component.AppConfig;
import app.databinding.HomeBinding;
import app.upload.MenuModel;

import java.util.ArrayList;
import java.util.Locale;

public final class HomeFragment extends Fragment {

    public HomeBinding mBinding;

    public MenuAdapter menuAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = (HomeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);

        mBinding.setLifecycleOwner(this);
        mBinding.setFragment(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        String selectLanguage = Locale.getDefault().getLanguage();
        // Only a default language code equal to "zh" selects homeMenuItems; every other language
        // gets homeMenuItemsCopy.
        ArrayList<MenuModel> menus = "zh".equals(selectLanguage) ? AppConfig.homeMenuItems : AppConfig.homeMenuItemsCopy;
        menuAdapter = new MenuAdapter(menus, this);
        mBinding.deviceRecycler.setLayoutManager(gridLayoutManager);
        mBinding.deviceRecycler.setAdapter(menuAdapter);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the gradient colors change each time the screen comes back
        // to the foreground.
        applyRandomGradient(mBinding.titleText);
        applyRandomGradient(mBinding.subtitleText);
    }

    /**
     * Measures the text, picks two random entries from menuColors and sets a horizontal or a
     * vertical gradient between them as the paint shader.
     */
    public final void applyRandomGradient(TextView textView) {
        // The horizontal gradient spans the measured text width; for example, text measuring 240
        // px fades from the first color at x=0 to the second at x=240, and CLAMP holds the end
        // colors beyond that range.
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        float textHeight = textView.getPaint().getTextSize();
        // Both indexes share the bound colors.size() and must be valid for colors.get below.
        int randomColor1 = Random.Default.nextInt(AppConfig.menuColors.size());
        // The two indexes may be equal, which gives a single flat color; an empty menuColors makes
        // nextInt throw, because the bound must be positive.
        int randomColor2 = Random.Default.nextInt(AppConfig.menuColors.size());
        LinearGradient horizontalGradient = new LinearGradient(0, 0, textWidth, 0,
                AppConfig.menuColors.get(randomColor1),
                AppConfig.menuColors.get(randomColor2), Shader.TileMode.CLAMP);
        // The vertical gradient's height is the text size, not the view height, so it covers
        // roughly one line of glyphs.
        LinearGradient verticalGradient = new LinearGradient(0, 0, 0, textHeight,
                AppConfig.menuColors.get(randomColor1),
                AppConfig.menuColors.get(randomColor2), Shader.TileMode.CLAMP);
        // nextInt(100) returns 0 to 99; the 50 odd values choose vertical and the 50 even values
        // choose horizontal, so each direction has an even chance.
        textView.getPaint().setShader(Random.Default.nextInt(100) % 2 != 0 ? verticalGradient : horizontalGradient);
        // invalidate triggers a redraw so the new shader appears without any change to the text.
        textView.invalidate();
    }
}
