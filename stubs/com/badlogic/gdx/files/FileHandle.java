/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.files;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A path of one kind: internal (the app's assets), local (the files dir) or external (external storage). */
public class FileHandle {
	public enum FileType {
		Internal, Local, External
	}

	private final String path;
	private final FileType type;

	public FileHandle(String path, FileType type) {
		this.path = path.replace('\\', '/');
		this.type = type;
	}

	public String path() {
		return path;
	}

	public FileHandle parent() {
		int slash = path.lastIndexOf('/');
		return new FileHandle(slash < 0 ? "" : path.substring(0, slash), type);
	}

	public FileHandle child(String name) {
		return new FileHandle(path.length() == 0 ? name : path + "/" + name, type);
	}

	/** The file on disk; null for an internal file, which lives in the app's assets. */
	public File file() {
		if (type == FileType.Internal) return null;
		Files files = Gdx.files;
		String root = type == FileType.Local ? files.getLocalStoragePath() : ((AssetFiles) files).getExternalStoragePath();
		return new File(root, path);
	}

	public InputStream read() {
		try {
			if (type == FileType.Internal) return ((AssetFiles) Gdx.files).openAsset(path);
			return new FileInputStream(file());
		} catch (IOException e) {
			throw new RuntimeException("File not found: " + path + " (" + type + ")", e);
		}
	}

	public byte[] readBytes() {
		InputStream in = read();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + path, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public String readString() {
		try {
			return new String(readBytes(), "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void writeString(String string, boolean append) {
		if (type == FileType.Internal) throw new RuntimeException("Cannot write to an internal file: " + path);
		try {
			file().getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file(), append);
			out.write(string.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			throw new RuntimeException("Error writing file: " + path, e);
		}
	}

	/** What the host gives FileHandle: the app's assets and its external storage folder. */
	public interface AssetFiles extends Files {
		public InputStream openAsset(String path) throws IOException;
		public String getExternalStoragePath();
	}
}
