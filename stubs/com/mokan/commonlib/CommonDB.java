package com.mokan.commonlib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Replacement for the maker's common library, which can't be had: the app's content database,
 * shipped as assets/app.db and copied to the app's database path under the same name.
 */
public class CommonDB {

	private static final String NAME = "app.db";

	public SQLiteDatabase mydatabase;
	private final Context context;
	private boolean isFile;
	private int chunkCount;

	public CommonDB(Context context) {
		this.context = context;
	}

	/** True when the database ships as a ready file among the assets. */
	public void setIsFile(boolean isFile) {
		this.isFile = isFile;
	}

	/** 0 when that file comes in one piece. */
	public void setChunkCount(int chunkCount) {
		this.chunkCount = chunkCount;
	}

	/** Copies the bundled file when none is there yet, so that marks and notes survive a restart. */
	public void CreateDatabase() {
		if (!isFile || chunkCount != 0) {
			throw new UnsupportedOperationException("only a database shipped as one file is supported");
		}
		File file = context.getDatabasePath(NAME);
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(NAME);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			file.delete();
			throw new UncheckedIOException(e);
		}
	}

	public void openDatabase() {
		mydatabase = SQLiteDatabase.openDatabase(context.getDatabasePath(NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}
}
