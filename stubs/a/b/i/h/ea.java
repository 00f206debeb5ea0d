// Stand-in for the support library's item animator under the name the app's code imports: it hands
// on to the real DefaultItemAnimator. See README.
package a.b.i.h;

import android.support.v7.widget.DefaultItemAnimator;

public class ea extends DefaultItemAnimator {
}
