/*
 * A singleton that prepares the QbSdk X5 environment. It first allows the SDK to download over
 * non-Wi-Fi connections, then starts initialisation with no callback.
 */
package kmg.goms.zenverio.com.file.x5;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import kotlin.jvm.internal.Intrinsics;

public final class X5Initializer {

    public static final X5Initializer instance = new X5Initializer();

    private X5Initializer() {
    }

    public final void initX5(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(context, null);
    }
}
