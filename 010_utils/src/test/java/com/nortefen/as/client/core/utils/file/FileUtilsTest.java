package com.nortefen.as.client.core.utils.file;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copiesAndDeletesDirectoryTree() throws IOException {
		File src = tmp.newFolder("src");
		new File(src, "sub").mkdir();
		Files.writeString(new File(src, "a.txt").toPath(), "A");
		Files.writeString(new File(src, "sub/b.txt").toPath(), "B");
		// The parent "out" does not exist yet, so copyDirectory must create the missing
		// directories.
		File target = new File(tmp.getRoot(), "out/copy");

		assertTrue(FileUtils.copyDirectory(src, target));
		assertEquals("A", Files.readString(new File(target, "a.txt").toPath()));
		assertEquals("B", Files.readString(new File(target, "sub/b.txt").toPath()));
		// A plain file as the source gives false and creates no target.
		assertFalse(FileUtils.copyDirectory(new File(src, "a.txt"), new File(tmp.getRoot(), "none")));
		assertFalse(new File(tmp.getRoot(), "none").exists());

		assertTrue(FileUtils.deleteDir(target));
		assertFalse(target.exists());
	}

	@Test
	public void parsesNamesAndExtensions() {
		// The result is extension, base name (up to the last dot), then the path with both
		// separator kinds kept: "dir\x/base.tar.gz" gives gz, base.tar, dir\x/.
		assertArrayEquals(new String[] { "gz", "base.tar", "dir\\x/" }, FileUtils.parseFileName("dir\\x/base.tar.gz"));
		assertEquals("a/b/", FileUtils.getFilePathWithoutName("a/b/c.txt"));
		assertEquals("c.txt", FileUtils.getFileNameWithoutPath("a/b/c.txt"));
		assertEquals("dir/file.txt", FileUtils.appendExtensionIfNotExists("dir/file", "txt"));
		assertEquals("dir/file.csv", FileUtils.appendExtensionIfNotExists("dir/file.csv", "txt"));
		// An absolute name ignores the base directory.
		assertEquals(new File("/abs"), FileUtils.getFile("/p", "/abs"));
		assertEquals(new File("/p", "rel"), FileUtils.getFile(new File("/p"), "rel"));
	}

	@Test
	public void unzipsWithListenerAndRejectsEntriesOutside() throws IOException {
		File zip = zip("z.zip", "a.txt", "sub/b.txt");
		File out = tmp.newFolder("unzipped");
		List<String> told = new ArrayList<String>();
		try (ZipFile zf = new ZipFile(zip)) {
			// The listener is told the absolute path of each extracted file, in entry order.
			ZipFileUtil.unzipFileIntoDirectory(zf, out, told::add);
		}
		assertEquals("sub/b.txt", Files.readString(new File(out, "sub/b.txt").toPath()));
		assertEquals(List.of(new File(out, "a.txt").getAbsolutePath(), new File(out, "sub/b.txt").getAbsolutePath()), told);

		// The entry "../evil.txt" points outside the target. The unzip must throw IOException and
		// write nothing above the target.
		try (ZipFile zf = new ZipFile(zip("evil.zip", "../evil.txt"))) {
			ZipFileUtil.unzipFileIntoDirectory(zf, out);
			fail();
		} catch (IOException expected) {
			assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
		}
	}

	/** A zip whose entries hold their own names. */
	private File zip(String name, String... entries) throws IOException {
		File f = new File(tmp.getRoot(), name);
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(f))) {
			for (String e : entries) {
				zos.putNextEntry(new ZipEntry(e));
				// Each entry's content is its own name, so a read shows which entry landed where.
				zos.write(e.getBytes());
			}
		}
		return f;
	}
}
