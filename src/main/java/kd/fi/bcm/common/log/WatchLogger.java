/*
 * A callback that reports an error message with its throwable; its single method allows a lambda.
 */
package kd.fi.bcm.common.log;

public interface WatchLogger {

    void error(String msg, Throwable e);
}
