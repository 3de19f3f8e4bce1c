/*
 * Builds a WatchLogger that writes each error at SEVERE level to the java.util.logging logger
 * named after the given class.
 */
package kd.fi.bcm.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class BcmLogFactory {

    public static WatchLogger getWatchLogInstance(Class<?> clazz) {
        Logger logger = Logger.getLogger(clazz.getName());
        return (msg, e) -> logger.log(Level.SEVERE, msg, e);
    }
}
