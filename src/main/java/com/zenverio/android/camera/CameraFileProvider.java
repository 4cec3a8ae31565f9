/*
 * Subclasses FileProvider unchanged, giving the camera module its own provider class.
 */
package com.zenverio.android.camera;

import androidx.core.content.FileProvider;

public final class CameraFileProvider extends FileProvider {
}
