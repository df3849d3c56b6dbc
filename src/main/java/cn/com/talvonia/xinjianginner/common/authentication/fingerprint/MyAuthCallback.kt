/*
 * Turns each fingerprint callback into a Message on the given Handler, using the MSG_ codes of
 * GestureAndFingerprintAuthActivity, so all results reach that Handler. When handler is null,
 * every event is dropped.
 */
package cn.com.talvonia.xinjianginner.common.authentication.fingerprint

import android.os.Handler
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat

import cn.com.talvonia.xinjianginner.activity.authentication.GestureAndFingerprintAuthActivity

/**
 * 指纹解锁的回调
 */
class MyAuthCallback(private var handler : Handler?)  : FingerprintManagerCompat.AuthenticationCallback() {

    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
        super.onAuthenticationError(errMsgId, errString)
        // The error id goes in arg1, and the error text is not forwarded.
        handler?.obtainMessage(GestureAndFingerprintAuthActivity.MSG_AUTH_ERROR, errMsgId, 0)?.sendToTarget()
    }

    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
        super.onAuthenticationHelp(helpMsgId, helpString)
        // As with errors, only the help id is sent, in arg1.
        handler?.obtainMessage(GestureAndFingerprintAuthActivity.MSG_AUTH_HELP, helpMsgId, 0)?.sendToTarget()
    }

    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        handler?.obtainMessage(GestureAndFingerprintAuthActivity.MSG_AUTH_SUCCESS)?.sendToTarget()
    }

    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        // Sent when a finger is read but not recognized, with no arguments attached.
        handler?.obtainMessage(GestureAndFingerprintAuthActivity.MSG_AUTH_FAILED)?.sendToTarget()
    }
}
