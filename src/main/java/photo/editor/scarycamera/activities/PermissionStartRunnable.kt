/*
 * Runnable whose run method calls MainActivity.checkPermissionsAndProceed on its activity.
 */
package photo.editor.scarycamera.activities

class PermissionStartRunnable(private val activity: MainActivity) : Runnable {

    override fun run() {
        activity.checkPermissionsAndProceed()
    }
}
