/*
 * Keeps the store catalogue and its purchase flags in one SQLite table keyed in practice by SKU.
 * The constructor only builds the helper, and open() must run before any other method because all
 * of them use the database handle it sets. addProduct seeds a row per SKU, markPurchased and
 * isPurchased write and read the purchased flag, and getProductsByType lists one category as maps.
 */
package com.dalbevik.graffitboard.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ProductDatabase {
	private DatabaseHelper helper;
	public SQLiteDatabase database;

	public ProductDatabase(Context context) {
		helper = new DatabaseHelper(this, context);
	}

	public void open() {
		// The first call creates the file, or upgrades it through DatabaseHelper.
		database = helper.getWritableDatabase();
		return;
	}

	/**
	 * Inserts a catalogue row with purchase fields zeroed or empty and the current time as its
	 * creation stamp. If any row already has this SKU nothing is written, so calling it again for
	 * a known SKU keeps the existing row and its purchased flag.
	 */
	public void addProduct(String title, String sku, int description_id,
			int thumbnail_id, ItemType item_type) {
		boolean product_exists = false;

		ContentValues data = new ContentValues();
		data.put("item_name", title);
		data.put("item_draw_id", description_id);
		data.put("item_draw_thumb_id", thumbnail_id);
		// Stored as the enum ordinal; for example ITEM_COLOR becomes 2.
		data.put("item_type", item_type.ordinal());
		data.put("item_sku", sku);
		data.put("item_pkg_name", "");
		data.put("item_purchase_time", 0);
		data.put("item_purchase_state", 0);
		data.put("item_deveoperPayload", "");
		data.put("item_token", "");
		data.put("item_purchased", 0);
		data.put("item_createdDate", System.currentTimeMillis());

		Cursor cursor = database.rawQuery(
				"SELECT item_name FROM tbl_products WHERE item_sku=?",
				new String[] { String.valueOf(sku) });
		if (cursor.getCount() > 0) {
			product_exists = true;
		}

		if (product_exists == false)
			database.insert("tbl_products", null, data);
	}

	/**
	 * Sets item_purchased to 1 on every row with this SKU; an unknown SKU matches no rows and
	 * raises no error.
	 */
	public void markPurchased(String sku) {
		ContentValues data = new ContentValues();
		data.put("item_purchased", 1);
		database.update("tbl_products", data, "item_sku=?", new String[] { String.valueOf(sku) });
		return;
	}

	/**
	 * True only when at least one row with this SKU has item_purchased equal to 1.
	 */
	public boolean isPurchased(String sku) {
		boolean status = false;

		Cursor cursor = database.rawQuery(
				"SELECT item_name FROM tbl_products WHERE item_purchased=1"
						+ " AND item_sku=?", new String[] { String.valueOf(sku) });
		if (cursor.getCount() > 0)
			status = true;

		return status;
	}

	/**
	 * Returns the rows of one type, oldest item_createdDate first, as maps with the keys IS_COLOR
	 * (always false), COLOR_ID, COLOR_THUMB, SKU and IS_LOCKED, which holds the item_purchased
	 * value. With no matching rows, moveToFirst leaves the cursor after the last row, so the loop
	 * is skipped and the list is empty.
	 */
	public List getProductsByType(ItemType itemType) {
		List<HashMap<String, Object>> products = new ArrayList<HashMap<String, Object>>();

		Cursor cursor = database.rawQuery(
				"SELECT * FROM tbl_products WHERE item_type="
						+ itemType.ordinal() + " ORDER BY item_createdDate",
				null);
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			final HashMap<String, Object> product = new HashMap<String, Object>();
			product.put("IS_COLOR", false);
			product.put("COLOR_ID", cursor.getInt(cursor.getColumnIndex("item_draw_id")));
			product.put("COLOR_THUMB", cursor.getInt(cursor.getColumnIndex("item_draw_thumb_id")));
			product.put("SKU", cursor.getLong(cursor.getColumnIndex("item_sku")));
			product.put("IS_LOCKED", cursor.getInt(cursor.getColumnIndex("item_purchased")));
			products.add(product);
			cursor.moveToNext();
		}

		return products;
	}
}
