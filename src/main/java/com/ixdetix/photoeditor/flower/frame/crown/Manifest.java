/*
 * Holds the app's custom permission name as a string constant for use in code.
 */
package com.ixdetix.photoeditor.flower.frame.crown;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.ixdetix.photoeditor.flower.frame.crown.permission.C2D_MESSAGE";
    }
}
