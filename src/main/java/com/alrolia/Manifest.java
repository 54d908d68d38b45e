/*
 * Holds the MAPS_RECEIVE permission name as a string constant.
 */
package com.alrolia;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.alrolia.googlemapsv2.permission.MAPS_RECEIVE";
    }
}
