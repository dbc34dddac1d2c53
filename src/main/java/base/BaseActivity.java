package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The project's base activity (camera, scan, cloud page): an AppCompatActivity that adds nothing
 * its subclasses call.
 */
public class BaseActivity extends AppCompatActivity {
}
