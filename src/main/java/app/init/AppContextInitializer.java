/*
 * Implements InitTask; its constructor only calls getApplicationContext on the given context.
 */
package app.init;

import android.content.Context;

public class AppContextInitializer implements InitTask {



    public AppContextInitializer(Context context) {
        context.getApplicationContext();
    }


}
