/*
 * Runnable that triggers the wrapped MainActivity's permission check and next step.
 */
package photo.editor.scarycamera.activities

class PermissionResumeRunnable(private val activity: MainActivity) : Runnable {

    override fun run() {
        activity.checkPermissionsAndProceed()
    }
}
