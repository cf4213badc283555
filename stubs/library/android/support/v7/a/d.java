package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.p;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity, handing on to android.app.Activity.
 */
public class d extends Activity {

    /** setSupportActionBar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportFragmentManager. */
    public p f() {
        return new p(getFragmentManager());
    }
}
