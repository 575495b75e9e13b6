/*
 * When run, calls checkPermissionsAndProceed on the MainActivity it was given.
 */
package photo.editor.scarycamera.activities

class PermissionWaitRunnable(private val activity: MainActivity) : Runnable {

    override fun run() {
        activity.checkPermissionsAndProceed()
    }
}
