/*
 * Running this calls checkPermissionsAndProceed on the MainActivity passed in.
 */
package photo.editor.scarycamera.activities

class PermissionReloadRunnable(private val activity: MainActivity) : Runnable {

    override fun run() {
        activity.checkPermissionsAndProceed()
    }
}
