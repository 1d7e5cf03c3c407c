// Stand-in for the renamed support-library Fragment: the platform android.app.Fragment.
package gsc.support.v4.app;

public class Fragment extends android.app.Fragment {
}
