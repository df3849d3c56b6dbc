/*
 * Checks whether fingerprint unlock can be offered on this device.
 */
package cn.com.talvonia.xinjianginner.common.authentication

import android.content.Context
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat

object AuthUtil {

    /**
     * 判断设备的指纹可用性：硬件支持--有指纹
     */
    fun isDeviceFingerprintAvailable(context: Context):Boolean{
        val fingerprintManager = FingerprintManagerCompat.from(context)
        // Returns true only when the manager exists, the hardware is detected and at least one
        // fingerprint is enrolled.
        return fingerprintManager != null
                && fingerprintManager.isHardwareDetected
                && fingerprintManager.hasEnrolledFingerprints()
    }
}
