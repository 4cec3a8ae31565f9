package com.zenverio.android.android7;

import androidx.core.content.FileProvider;

/**
 * Adds nothing to FileProvider; a class of its own so the manifest can declare the
 * "<package>.android7.fileprovider" authority that FileUriHelper requests URIs under apart from
 * the camera's provider.
 */
public final class Android7FileProvider extends FileProvider {
}
