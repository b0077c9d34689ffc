// Stand-in for basesdk.BaseSdk: records that it was started and in which mode.
package basesdk;

import android.content.Context;

public class BaseSdk {
    public static Context context;
    public static boolean debug;

    public static void init(Context context, boolean debug) {
        BaseSdk.context = context.getApplicationContext();
        BaseSdk.debug = debug;
    }
}
