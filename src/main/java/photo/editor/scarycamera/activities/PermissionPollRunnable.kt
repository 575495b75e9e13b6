/*
 * When run, asks the held MainActivity to check permissions and proceed.
 */
package photo.editor.scarycamera.activities

class PermissionPollRunnable(private val activity: MainActivity) : Runnable {

    override fun run() {
        activity.checkPermissionsAndProceed()
    }
}
