package com.dortenia.pmp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the questions from the database that ships in assets/ and is copied to the app's
 * database path on first use.
 */
public class DatabaseHandler {
	private static final String DB_NAME = "pmp.db";
	private static final String TABLE_QUESTIONS = "questions";

	private final Context m_Context;

	public DatabaseHandler(Context context) {
		m_Context = context;
	}

	// Copies the shipped database when the app does not hold it yet
	public void createdatabase() throws IOException {
		File dbFile = m_Context.getDatabasePath(DB_NAME);
		if (dbFile.exists())
			return;
		dbFile.getParentFile().mkdirs();
		InputStream in = m_Context.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		try {
			byte[] buffer = new byte[8192];
			int iLength;
			while ((iLength = in.read(buffer)) > 0)
				out.write(buffer, 0, iLength);
		} finally {
			out.close();
			in.close();
		}
	}

	private SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openDatabase(m_Context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	// Every question's id
	public int[] getAllQuestIds() {
		SQLiteDatabase db = openDatabase();
		Cursor cursor = db.query(TABLE_QUESTIONS, new String[] { "qsno" }, null, null, null, null, "qsno");
		int[] arrIds = new int[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++)
			arrIds[i] = cursor.getInt(0);
		cursor.close();
		db.close();
		return arrIds;
	}

	// One question by its id, or null when there is none
	public Question getQuestItem(int id) {
		SQLiteDatabase db = openDatabase();
		Cursor cursor = db.query(TABLE_QUESTIONS, new String[] { "qsno", "qs", "ans", "optiona", "optionb",
				"optionc", "optiond" }, "qsno = ?", new String[] { String.valueOf(id) }, null, null, null);
		Question quest = null;
		if (cursor.moveToFirst())
			quest = new Question(cursor.getString(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
		cursor.close();
		db.close();
		return quest;
	}
}
