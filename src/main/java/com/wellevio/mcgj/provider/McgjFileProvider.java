/*
 * An empty subclass of the AndroidX FileProvider that inherits all of its behavior.
 */
package com.wellevio.mcgj.provider;

import androidx.core.content.FileProvider;

public class McgjFileProvider extends FileProvider {

}
