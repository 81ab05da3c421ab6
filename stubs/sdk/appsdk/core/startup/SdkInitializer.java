// Stand-in for the start-up SDK appsdk.core.startup (vendor unknown): the home screen only starts it; it has nothing to do here.
package appsdk.core.startup;

import android.content.Context;

public class SdkInitializer {

    public static void init(Context context) {
    }
}
