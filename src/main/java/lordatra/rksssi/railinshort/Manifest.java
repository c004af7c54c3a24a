/*
 * Holds the app's C2D_MESSAGE permission name, which is the package name followed by
 * .permission.C2D_MESSAGE.
 */
package lordatra.rksssi.railinshort;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "lordatra.rksssi.railinshort.permission"
                + ".C2D_MESSAGE";

    }
}
