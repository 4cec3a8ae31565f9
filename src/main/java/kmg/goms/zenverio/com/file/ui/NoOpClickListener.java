/*
 * A single shared click listener whose onClick does nothing.
 */
package kmg.goms.zenverio.com.file.ui;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override public final void onClick(View it) {
    }
}
