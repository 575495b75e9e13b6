/*
 * Runnable wrapper whose run invokes checkPermissionsAndProceed on the given MainActivity.
 */
package photo.editor.scarycamera.activities

class PermissionDelayRunnable(private val activity: MainActivity) : Runnable {

    override fun run() {
        activity.checkPermissionsAndProceed()
    }
}
