package com.solmetia.vintagecoffeeandroid;

/**
 * Hard-coded permission names of this application.
 */
public final class Manifest {

    public final static class permission {
        /**
         * Hard-coded copy of the package-scoped permission name. It must stay equal to the name
         * this package declares.
         */
        public final static String C2D_MESSAGE = "com.solmetia.vintagecoffeeandroid.permission.C2D_MESSAGE";
    }
}
