/*
 * Extracts every entry of a ZipFile under an output directory, creating directories and writing
 * file contents. An optional listener is told about each file. An entry whose canonical path
 * leaves the output directory stops extraction with an IOException, and entries already written
 * stay on disk.
 */
package com.nortefen.as.client.core.utils.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipFileUtil {

	/**
	 * Same extraction with no listener.
	 */
	public static void unzipFileIntoDirectory(ZipFile zipFile,	File outputDirectory) throws IOException {
		unzipFileIntoDirectory(zipFile, outputDirectory, null);
	}

	public static void unzipFileIntoDirectory(ZipFile zipFile,	File outputDirectory, IUnzipListener unzipListener) throws IOException {
		// Canonical form resolves ".." and links, so entry paths can be compared to it as plain
		// strings.
		String outputRoot = outputDirectory.getCanonicalPath();
		Enumeration<? extends ZipEntry> files = zipFile.entries();
		while (files.hasMoreElements()) {
			FileOutputStream fos = null;
			InputStream eis = null;
			try {
				
				ZipEntry entry = files.nextElement();
				eis = zipFile.getInputStream(entry);
				File f = new File(outputDirectory.getAbsolutePath()
						+ File.separator + entry.getName());

				// reject entries that would be extracted outside the output directory
				String entryPath = f.getCanonicalPath();
				// Appending the separator stops a sibling such as "/out2" from passing as inside
				// "/out".
				if (!entryPath.equals(outputRoot) && !entryPath.startsWith(outputRoot + File.separator)) {
					throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
				}
				
				if (entry.isDirectory()) {
					f.mkdirs();
				} else {
					// Parents are created here because a file entry can come before its directory
					// entry, or have no directory entry at all.
					f.getParentFile().mkdirs();
					f.createNewFile();
					// The listener gets the absolute path after the empty file exists but before
					// its content is written.
					if (null != unzipListener)
						unzipListener.fileUnzipped(f.getAbsolutePath());
					fos = new FileOutputStream(f);
					byte[] buffer = new byte[1024];
					int bytesRead = 0;
					while ((bytesRead = eis.read(buffer)) != -1) {
						fos.write(buffer, 0, bytesRead);
					}
				}
			} finally {
				// Each entry's streams are closed before the next entry; an IOException from close
				// propagates.
				if (fos != null)
					fos.close();
				if (eis != null)
					eis.close();
			}
		}
	}

	/**
	 * Callback receiving the absolute path of each extracted regular file.
	 */
	public static interface IUnzipListener {
		public void fileUnzipped(String filePath);
	}

}
