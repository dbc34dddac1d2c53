/*
 * Full-screen host for CameraVideoFragment. It keeps the screen awake from onCreate until
 * onDestroy. On first creation it places the fragment in the camera container. On every onStart it
 * hands itself to PermissionUtils.requestPermissions, so that call runs again each time the
 * activity comes back to the foreground.
 */
package com.prinefen.middle.ui.platform.common.camera;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.toast.PermissionUtils;
import app.video.CameraVideoFragment;

import com.prinefen.middle.R;

import base.BaseActivity;

/**
 * 摄像头
 */
public class CameraActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keep-screen-on flag is set before the layout is inflated. onDestroy clears it again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_camera);

        // After recreation the FragmentManager restores the existing fragment itself. Replacing it
        // here would only create a second instance of the fragment.
        if (null == savedInstanceState) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction
                    .replace(R.id.camera_container, CameraVideoFragment.getInstance());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This sits in onStart rather than onCreate, so it also runs after the user returns from
        // another app or from the settings screen.
        PermissionUtils.requestPermissions(this);
    }
}
