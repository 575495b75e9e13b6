/*
 * Wraps a MainActivity; run calls its checkPermissionsAndProceed method directly.
 */
package photo.editor.scarycamera.activities

class PermissionRetryRunnable(private val activity: MainActivity) : Runnable {

    override fun run() {
        activity.checkPermissionsAndProceed()
    }
}
