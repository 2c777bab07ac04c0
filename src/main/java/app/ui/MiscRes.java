/*
 * Holds a single resource id constant, openFileWith.
 */
package app.ui;

public final class MiscRes {

    public static final int openFileWith = 2130837504;
}
