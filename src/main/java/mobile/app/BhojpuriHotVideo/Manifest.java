/*
 * Holds the app-specific C2D_MESSAGE permission name as a string constant.
 */
package mobile.app.BhojpuriHotVideo;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "mobile.app.BhojpuriHotVideo.permission.C2D_MESSAGE";
    }
}
