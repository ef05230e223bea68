/*
 * Shows an update prompt for an UpdateInfo, and from the same dialog downloads the APK and hands
 * it to the system installer. show builds the dialog, fills in the version and changelog, and
 * wires the buttons. Tapping update first checks install permission, then swaps the buttons for a
 * progress group and starts the download in the caller's lifecycle scope, with progress posted to
 * the UI thread. The dialog and download job are kept in fields so dismiss can stop both; it only
 * reaches the most recent show call.
 */
package com.cyravio.app.ui.update

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import com.cyravio.app.R
import com.cyravio.app.data.update.ApkDownloader
import com.cyravio.app.data.update.InstallHelper
import com.cyravio.app.data.update.UpdateInfo
import com.cyravio.app.data.update.UpdateNotifier
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UpdateDialog(private val activity: Activity) {

    /**
     * Both fields are overwritten on each show; downloadJob is only set once the update button
     * starts a download.
     */
    private var dialog: Dialog? = null
    private var downloadJob: Job? = null

    fun show(info: UpdateInfo, forced: Boolean, scope: LifecycleCoroutineScope) {
        val dlg = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_update)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            // When forced, the back button cannot close the dialog, and outside touches never
            // close it in either mode.
            setCancelable(!forced)
            setCanceledOnTouchOutside(false)
        }

        val tvVersion = dlg.findViewById<TextView>(R.id.tvUpdateVersion)
        val tvChangelog = dlg.findViewById<TextView>(R.id.tvUpdateChangelog)
        val layoutProgress = dlg.findViewById<LinearLayout>(R.id.progressGroup)
        val pb = dlg.findViewById<ProgressBar>(R.id.progressUpdate)
        val tvProgress = dlg.findViewById<TextView>(R.id.tvUpdateProgress)
        val layoutButtons = dlg.findViewById<LinearLayout>(R.id.buttonGroup)
        val btnLater = dlg.findViewById<Button>(R.id.btnLater)
        val btnUpdate = dlg.findViewById<Button>(R.id.btnUpdateNow)
        val tvHelp = dlg.findViewById<TextView>(R.id.tvPlayProtectHelp)

        tvVersion.text = activity.getString(R.string.update_version, info.versionName, info.versionCode)
        tvChangelog.text = info.changelog.ifBlank { activity.getString(R.string.update_no_changelog) }

        tvHelp.setOnClickListener {
            val ok = InstallHelper.openPlayProtectSettings(activity)
            val msg = if (ok) activity.getString(R.string.play_protect_opening)
            else activity.getString(R.string.update_failed, "settings \u0996\u09cb\u09b2\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf")
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        }

        // Hiding "later" when forced leaves updating, the delayed auto-close or dismiss() as the
        // only exits.
        btnLater.visibility = if (forced) View.GONE else View.VISIBLE
        btnLater.setOnClickListener { dlg.dismiss() }

        btnUpdate.setOnClickListener {
            // Without install permission the tap only requests it and returns; the user must tap
            // again afterwards, since nothing resumes on its own.
            if (!InstallHelper.canInstall(activity)) {
                InstallHelper.requestInstallPermission(activity)
                return@setOnClickListener
            }

            // Switch to progress view
            layoutButtons.visibility = View.GONE
            layoutProgress.visibility = View.VISIBLE
            pb.visibility = View.VISIBLE
            pb.progress = 0
            tvProgress.text = activity.getString(R.string.update_downloading, 0)

            // The job is cancelled along with the passed lifecycle scope, as well as by dismiss().
            downloadJob = scope.launch {
                try {
                    val file = ApkDownloader.download(
                        activity,
                        info.apkUrl,
                        { downloaded, total ->
                            activity.runOnUiThread {
                                // A total of zero or less is treated as an unknown size, so
                                // megabytes are shown instead of a percentage.
                                if (total > 0) {
                                    // Multiplying before dividing keeps integer precision, e.g.
                                    // 5,242,880 of 10,485,760 gives 50; coerceIn caps overshoot at
                                    // 100.
                                    val pct = (downloaded * 100 / total).toInt().coerceIn(0, 100)
                                    pb.progress = pct
                                    tvProgress.text = activity.getString(R.string.update_downloading, pct)
                                } else {
                                    // Integer division truncates, so 1.5 MB shows as 1.
                                    tvProgress.text = activity.getString(R.string.update_downloaded_mb,
                                        (downloaded / 1024 / 1024))
                                }
                            }
                        }
                    )
                    // Reached only after download returns the finished file.
                    tvProgress.text = activity.getString(R.string.update_installing)
                    tvHelp.visibility = View.VISIBLE
                    InstallHelper.install(activity, file)

                    // Clear any pending "update available" notification and
                    // dismiss this dialog a while after the system installer
                    // is started (it is non-cancelable when forced=true).
                    UpdateNotifier.clear(activity)
                    // After 20,000 ms the view closes the dialog, the only automatic close when
                    // forced.
                    tvHelp.postDelayed({ dlg.dismiss() }, 20_000)
                } catch (e: Exception) {
                    // Restores the buttons with update relabelled as retry; tapping it restarts
                    // the whole flow from zero progress.
                    pb.visibility = View.GONE
                    tvProgress.text = activity.getString(R.string.update_failed, e.message ?: "Unknown error")
                    layoutButtons.visibility = View.VISIBLE
                    btnUpdate.text = activity.getString(R.string.retry)
                }
            }
        }

        dialog = dlg
        dlg.show()
    }

    /**
     * Does nothing before show has run.
     */
    fun dismiss() {
        downloadJob?.cancel()
        dialog?.dismiss()
    }
}
