// Stand-in for androidx.viewbinding (not served here): the interface the checked-in bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
