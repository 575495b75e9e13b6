/*
 * Replaces one ActivityManager query under Robolectric, so that any code checking the device's GL
 * ES support gets a filled-in ConfigurationInfo rather than an empty one.
 */
package photo.editor.scarycamera.activities;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Robolectric reports no OpenGL ES version, where every Android device has OpenGL ES 2, so the
 * editors' GPUImageView would refuse to inflate. This shadow reports OpenGL ES 2 as a device does;
 * robolectric.properties registers it for every run, the start included.
 */
@Implements(ActivityManager.class)
public class Gles2Shadow extends ShadowActivityManager {

    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits and the minor version in its
        // lower 16 bits, so 0x20000 reads as 2.0.
        info.reqGlEsVersion = 0x20000;
        return info;
    }
}
