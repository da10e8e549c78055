// Stand-in for the host start-up initializer (support.startup.core.AppInitializer): it accepts the
// init and start calls.
package support.startup.core;

import android.app.Application;

public class AppInitializer {
    public static void init(Application application, boolean debug) {
    }

    public static void start(Application application) {
    }
}
