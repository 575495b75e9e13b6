/*
 * Runnable that calls checkPermissionsAndProceed on its wrapped MainActivity when run.
 */
package photo.editor.scarycamera.activities

class PermissionCheckRunnable(private val activity: MainActivity) : Runnable {

    override fun run() {
        activity.checkPermissionsAndProceed()
    }
}
