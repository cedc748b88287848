/*
 * Stand-in for androidx.fragment's FragmentActivity (served only as an AAR, which Maven can't put on
 * the class path). A plain Activity: the app's subclasses use no fragment API.
 */
package androidx.fragment.app;

import android.app.Activity;

/** Base Activity of the age gate; adds nothing to Activity here. */
public class FragmentActivity extends Activity {
}
