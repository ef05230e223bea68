/*
 * Sends a report with the given reason for the target, then clears the sending and dialog flags.
 * Only the message part of the result is shown, as a toast.
 */
package com.cyravio.app

import android.widget.Toast
import com.cyravio.app.data.AuthRepository

suspend fun PlayerActivity.sendReportAndNotify(target: PlayerActivity.ReportTarget, motivo: String) {
    val (_, msg) = AuthRepository.sendReport(
        target.server,
        target.user,
        target.pass,
        target.tipo,
        target.id,
        motivo
    )
    reportSending = false
    showReport = false
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}
