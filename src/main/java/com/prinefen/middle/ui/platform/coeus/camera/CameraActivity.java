/*
 * Shows CameraFragment inside camera_container and closes on back.
 */
package com.prinefen.middle.ui.platform.coeus.camera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.camera.preview.CameraFragment;

public class CameraActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // finish() runs before super.onBackPressed(), the reverse of DeveloperActivity's order.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Skipped when the activity is recreated from saved state, so newInstance is not called
        // again on top of the restored fragment.
        if (null == savedInstanceState) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().i();
            fragmentTransaction.n(R.id.camera_container, CameraFragment.newInstance());
            fragmentTransaction.f();
        }
    }
}
