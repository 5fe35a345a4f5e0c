package com.solmetia.vintagecoffeeandroid;

import com.lanlador.framework.Framework;

/**
 * Application class of the app, a subclass of the Framework class.
 */
public class VintageCoffeeApplication extends Framework {

    @Override
    public void onCreate() {
        // All start-up work happens in Framework, so the super call must stay.
        super.onCreate();
    }

}
