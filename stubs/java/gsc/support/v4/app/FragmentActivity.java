// Stand-in for the renamed support-library FragmentActivity: the platform android.app.Activity.
package gsc.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
