/*
 * Supplies the "my_file" data type to the shared base fragment and reports that it needs no
 * refresh; instances are made by newInstance through the Factory companion.
 */
package kmg.goms.zenverio.com.file.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MyFileFragment extends FileBaseFragment {

    public static final Factory Companion = new Factory(null);

    public static final MyFileFragment newInstance() {
        return Companion.create();
    }

    @Override public String getDataType() {
        return "my_file";
    }

    @Override public boolean needRefresh() {
        return false;
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final MyFileFragment create() {
            return new MyFileFragment();
        }
    }
}
