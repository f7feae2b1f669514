/*
 * Builds the app's storage paths under the external storage root, each ending in a separator so
 * file names can be appended directly. They are computed once, when StorageDirConfig is first
 * loaded.
 */
package com.quavinor.kan.config;

import android.os.Environment;

import java.io.File;

public class Constants {

	public static final class StorageDirConfig {
		public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		public static final String appRootDir = externalStorageRoot + File.separator + "NiceLookApp" + File.separator;
		public static final String audioDir = appRootDir + "audio" + File.separator;
		public static final String imageDir = appRootDir + "image" + File.separator;
		public static final String videoDir = appRootDir + "video" + File.separator;
		public static final String apkDir = appRootDir + "apk" + File.separator;
		public static final String dataDir = appRootDir + "data" + File.separator;
		public static final String cacheDir = appRootDir + "cache" + File.separator;
	}
}
