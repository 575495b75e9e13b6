/*
 * Runnable that forwards run to MainActivity.checkPermissionsAndProceed on its activity.
 */
package photo.editor.scarycamera.activities

class PermissionRecheckRunnable(private val activity: MainActivity) : Runnable {

    override fun run() {
        activity.checkPermissionsAndProceed()
    }
}
