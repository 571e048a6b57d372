/*
 * Static helpers for file paths and file trees: splitting path strings, copying single files and
 * whole directories, deleting directory trees, resolving relative names against a parent, and
 * closing streams, readers and writers with null checks. copyDirectory walks the tree and hands
 * each regular file to copy. appendExtensionIfNotExists builds on parseFileName. Each closeXxxNoEx
 * variant calls its throwing closeXxx counterpart and discards the IOException.
 */
package com.nortefen.as.client.core.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Basic I/O file operations utilities 
 */
public class FileUtils {

    /**
     * Chunk size of 16 KB that copy reads and writes per loop pass.
     */
    private static final int BUFFER_SIZE = 16 * 1024;
    
    /**
     * Returns the directory part including its trailing separator; with "/" as separator,
     * "a/b/c.txt" gives "a/b/", and a name with no separator gives "". Only the platform separator
     * is searched, unlike parseFileName, which checks both slashes.
     */
    public static String getFilePathWithoutName(String strFileName) {
        int i = strFileName.lastIndexOf(File.separator);
        if (i == -1) {
            return "";
        }
        return strFileName.substring(0, i + File.separator.length());
    }
    
    /**
     * Counterpart of getFilePathWithoutName: "a/b/c.txt" gives "c.txt", and a name without the
     * platform separator is returned unchanged.
     */
    public static String getFileNameWithoutPath(String strFileName) { 
        int i = strFileName.lastIndexOf(File.separator);
        if (i == -1) {
            return strFileName;
        }
        return strFileName.substring(i + File.separator.length());
    }
    
    /**
     * FileOutputStream creates the target or truncates an existing one. Exceptions from opening,
     * reading or writing propagate after both streams are closed.
     */
    public static final void copy(File source, File target) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(target);
            byte[] buffer = new byte[BUFFER_SIZE];
            while (true) {
                int count = is.read(buffer);
                // read returns -1 only at end of stream; a zero-length read is skipped and the
                // loop tries again.
                if (count < 0) {
                    break;
                }
                if (count > 0) {
                    os.write(buffer, 0, count);
                }
            }
        }
        finally {
            // Close failures are swallowed so they cannot replace an exception thrown in the try
            // block. The output stream is still closed if closing the input fails.
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) { // NOPMD
                    // ignore
                }
            }
            if (os != null) {
                try {
                    os.close();
                }
                catch (IOException e) { // NOPMD
                    // ignore
                }
            }
        }
    }
    
    /**
     * Returns false and creates nothing when the source is missing or is not a directory.
     * Otherwise it mirrors the tree into target, creating missing parents, and returns true.
     */
    public static final boolean copyDirectory(File source, File target) throws IOException {
        if (!source.exists() || !source.isDirectory()) { 
            return false;
        }

        target.mkdirs();
        
        File[] files = source.listFiles();
        
        for (int index = 0; index < files.length; index++) {
            File fileSource = files[index];
            File fileTarget = new File(target.getPath() + File.separator + fileSource.getName());
            if (!fileSource.isDirectory()) {
                // createNewFile leaves an existing file in place, but copy then overwrites its
                // content.
                fileTarget.createNewFile();
                FileUtils.copy(fileSource, fileTarget);
            }
            else {
                fileTarget.mkdir();
                // Recursion handles nested directories to any depth, one call per subdirectory.
                FileUtils.copyDirectory(fileSource, fileTarget);
            }
           
        }
        return true;
    }
    

    /**
     * For null it does nothing; otherwise any IOException from close reaches the caller. The
     * Output, Writer and Reader overloads below follow the same rule.
     */
    public static void closeStream(InputStream is) throws IOException {
        if (is != null) {
            is.close();
        }
    }
    
    public static void closeStream(OutputStream os) throws IOException {
        if (os != null) {
            os.close();
        }
    }

    public static void closeWriter(Writer writer) throws IOException {
        if (writer != null) {
            writer.close();
        }
    }

    public static void closeReader(Reader reader) throws IOException {
        if (reader != null) {
            reader.close();
        }
    }
    
    /**
     * For cleanup paths where a close failure must not escape; IOException is discarded.
     */
    public static void closeStreamNoEx(InputStream is) {
        try {
            closeStream(is);
        }
        catch (IOException e) {
            // ignore
        }
    }
    
    public static void closeStreamNoEx(OutputStream os) {
        try {
            closeStream(os);
        }
        catch (IOException e) {
            // ignore
        }
    }
    
    public static void closeWriterNoEx(Writer writer) {
        try {
            closeWriter(writer);
        }
        catch (IOException e) {
            // ignore
        }
    }

    public static void closeReaderNoEx(Reader reader) {
        try {
            closeReader(reader);
        }
        catch (IOException e) {
            // ignore
        }
    }
    
    /**
     * An absolute name ignores parent: "/tmp/x" stays "/tmp/x", while "x" with parent "/data"
     * becomes "/data/x".
     */
    public static File getFile(File parent, String strFileName) {
        File f = new File(strFileName);
        if (f.isAbsolute()) {
            return f;
        }
        return new File(parent, strFileName);
    }    
    
    public static File getFile(String strParent, String strFileName) {
        File f = new File(strFileName);
        if (f.isAbsolute()) {
            return f;
        }
        return new File(strParent, strFileName);
    }
    
    /**
     * Returns {extension, name, path}, with "" for any part that is missing and never null. For
     * "dir/file.tar.gz", the last dot gives extension "gz", leaving "dir/file.tar", which splits
     * into name "file.tar" and path "dir/".
     */
    public static final String[] parseFileName(String strFullName) {
        String strPath = ""; //$NON-NLS-1$
        String strName = ""; //$NON-NLS-1$
        String strExtension = ""; //$NON-NLS-1$

        int iLastDotIdx = strFullName.lastIndexOf('.');
        if (iLastDotIdx >= 0) {
            strExtension = strFullName.substring(iLastDotIdx + 1);
            strFullName = strFullName.substring(0, iLastDotIdx);
        }

        // The later of "/" and "\" wins, so both separator styles split, and the path keeps its
        // trailing separator.
        int idx = Math.max(strFullName.lastIndexOf('/'), strFullName.lastIndexOf('\\'));
        if (idx >= 0) {
            strName = strFullName.substring(idx + 1);
            strPath = strFullName.substring(0, idx + 1);
        }
        else {
            strName = strFullName;
        }

        return new String[] { strExtension, strName, strPath };
    }

    
	/**
	 * Depth-first, because File.delete fails on a non-empty directory. Returns false at the first
	 * child that cannot be deleted. A plain file is simply deleted.
	 */
	public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

	/**
	 * A name with a non-empty extension is returned unchanged. "report" with "pdf" becomes
	 * "report.pdf", and so does "report.", because its extension parses as "" and its name as
	 * "report".
	 */
	public static String appendExtensionIfNotExists(String strFileName, String strExt) {
		String[] parsed = parseFileName(strFileName); 
		// parsed[2] already ends with the separator when a path is present
		return (parsed[0] != null && parsed[0].length() != 0) ? strFileName : parsed[2] + parsed[1] + '.' + strExt;
	}

}
