/*
 * Creates and versions the SQLite file that holds the store's product table. SQLiteOpenHelper
 * calls onCreate the first time the file is opened and onUpgrade when the stored version is below
 * SCHEMA_VERSION. An upgrade drops the only table and rebuilds it empty, so every saved row,
 * purchase flags included, is lost.
 */
package com.dalbevik.graffitboard.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "SMARTDRAW.db";
	private static final int SCHEMA_VERSION = 1;
	/**
	 * The ProductDatabase that built this helper; the helper's own methods never read it.
	 */
	final ProductDatabase owner;

	public DatabaseHelper(ProductDatabase db, Context context) {
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
		owner = db;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE tbl_products(_id integer primary key autoincrement, " +
                "item_name text,item_draw_id integer,item_draw_thumb_id integer, item_sku text," +
                " item_pkg_name text, item_purchase_time integer, item_purchase_state integer," +
                " item_deveoperPayload text, item_token text, item_purchased integer,item_type " +
				"integer, item_createdDate integer)");
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS tbl_products");
		onCreate(database);
	}
}
