/*
 * Holds the package's C2D_MESSAGE permission name as a constant.
 */
package com.evbevia.modernmansionmap;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.evbevia.modernmansionmap.permission.C2D_MESSAGE";
    }
}
