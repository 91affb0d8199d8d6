/*
 * Screen that shows only the activity_version layout, with no title bar.
 */
package tortedor.diy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

public class VersionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed before setContentView, as window features require.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_version);
    }
}
