package com.talvonia.bundle.account.plugin;

import com.app.baseframework.util.PreferencesUtil;

/**
 * 账户模块的偏好存储：沿用框架的 PreferencesUtil（putString / getString(key)），
 * EncryptPreference 在其上加解密。
 */
public class TaxPreferenceUtil extends PreferencesUtil {
}
