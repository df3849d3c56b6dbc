/*
 * Callback fired when the user chooses to exit during a forced update.
 */
package cn.com.talvonia.update.define;

/**
 * 强制更新时用户选择退出
 */
public interface IForceUpdateExitListener {
    void iExitApp();
}
