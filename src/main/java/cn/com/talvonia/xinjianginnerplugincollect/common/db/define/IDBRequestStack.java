/*
 * Declares a single method that starts a request and returns an untyped Object.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.define;

public interface IDBRequestStack {
    Object startRequest();
}
