/*
 * Copies each asset at the root of the APK's assets into the app's private files directory, one
 * file per asset name, and skips any name that already exists there. unpackAssets lists the names
 * and passes each one to unpackSingleAsset, which copies it in 8 KB chunks. If copying one file
 * fails, that partial file is deleted and the loop goes on to the next name. If listing the assets
 * fails, the whole pass stops and the error is only logged.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import android.content.Context;
import android.content.res.AssetManager;

import com.ixnotec.android.vsuite.env.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VSuiteAssetManager {

	protected static final Logger LOGGER = new Logger("VSuiteAssetManager");

	public VSuiteAssetManager() {
	}

	public void unpackAssets(Context context) {
		LOGGER.logD("Entering unpackAssets");

		try {
			AssetManager am = context.getResources().getAssets();
			// An empty path lists only the entries at the top level of the assets.
			String[] assetNames = am.list("");
			String appHomeDir = context.getFilesDir().getPath();

			LOGGER.logD("appHomeDir = " + appHomeDir);
			
			for (int i = 0; i < assetNames.length; i++) {
				LOGGER.logD("Unpacking " + assetNames[i]);
				unpackSingleAsset(am, appHomeDir, assetNames[i]);
			}
		} catch (IOException e) {
			LOGGER.logException("Ignoring exception: " + e
					+ " while unpacking assets.", e);
		}		

	}
	
	private void unpackSingleAsset(AssetManager am, String appHomeDir,
			String fileName) {
		File f = new File(appHomeDir, fileName);
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		if (!f.exists()) {
			try {
				f.createNewFile();
				out = new BufferedOutputStream(new FileOutputStream(f));

				in = new BufferedInputStream(am.open(fileName));
				byte data[];
				// available() is only an estimate used in the log message; the loop below reads
				// until read() returns -1.
				int numBytes = in.available();

				data = new byte[8192];
				LOGGER.logD("Reading " + numBytes + " bytes.");
				while ((numBytes = in.read(data)) != -1) {
					out.write(data, 0, numBytes);
				}
			} catch (IOException e) {
				LOGGER.logException("Problem unpacking " + fileName, e);
				// Deleting the partial copy matters because the exists() check would otherwise
				// skip this truncated file on the next pass.
				f.delete();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ioe) {
						LOGGER.logE("could not close ObjectInputStream", ioe);
					}
				}

				if (out != null) {
					try {
						out.flush();
						out.close();
					} catch (IOException ioe) {
						LOGGER.logE("could not close ObjectOutputStream", ioe);
					}
				}
			}
		} else {
			LOGGER.logD("File " + fileName + " already exists. Not updated.");
		}
	}
}
