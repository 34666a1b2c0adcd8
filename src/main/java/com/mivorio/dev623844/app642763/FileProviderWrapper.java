/*
 * A FileProvider subclass that adds nothing and keeps the behavior of FileProvider unchanged.
 */
package com.mivorio.dev623844.app642763;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
