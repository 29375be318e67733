// Stand-in for the ShallWeAd SDK's file access: a RandomAccessFile that remembers its File.
package com.jm.co.shallwead.sdk.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class FileAccessor extends RandomAccessFile {

	public final File file;

	public FileAccessor(File file, String mode) throws FileNotFoundException {
		super(file, mode);
		this.file = file;
	}
}
