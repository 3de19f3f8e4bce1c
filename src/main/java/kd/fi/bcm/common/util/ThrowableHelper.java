/*
 * Builds a short text for an exception's deepest cause: its toString followed by at most maxLines
 * stack frames, one per line; 0 gives the cause text alone.
 */
package kd.fi.bcm.common.util;

import com.google.common.base.Throwables;

import java.util.Arrays;
import java.util.stream.Collectors;

public class ThrowableHelper {

    public static String generateFirstThreadCauseMessageInfo(Throwable e, int maxLines) {
        Throwable root = Throwables.getRootCause(e);
        return root + Arrays.stream(root.getStackTrace()).limit(maxLines).map(frame -> "\n" + frame)
                .collect(Collectors.joining());
    }
}
