// Shared by the ad SDK stand-ins: a load is logged under the network's tag and finishes on the main
// looper half a second later, as a served ad would.
package adstub;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Loader {
    public static void load(final String tag, final String id, final Runnable loaded) {
        Log.d(tag, "load " + id);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Log.d(tag, "loaded " + id);
            loaded.run();
        }, 500);
    }
}
