/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package net.calleto.ttzsj.jallara;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="net.calleto.ttzsj.jallara.permission.JPUSH_MESSAGE";
    }
}
