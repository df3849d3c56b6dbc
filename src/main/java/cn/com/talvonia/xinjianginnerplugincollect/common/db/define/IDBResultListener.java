/*
 * A callback that receives an error type string together with an untyped result object.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.define;

public interface IDBResultListener {
    void onResult(String errorType, Object result);
}
