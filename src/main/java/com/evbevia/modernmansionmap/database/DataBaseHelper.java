package com.evbevia.modernmansionmap.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evbevia.modernmansionmap.module.ItemListview;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the articles of the bundled db.sqlite, which the activities copy to DBLOCATION on first
 * start. Each query opens the file afresh, so it reads the copied data and not the empty file that
 * getReadableDatabase() made before the copy.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String DBNAME = "db.sqlite";
    public static String DBLOCATION = "/data/data/com.evbevia.modernmansionmap/databases/";
    private static final String SELECT = "SELECT id, title, text FROM articles WHERE ";
    private Context mContext;

    public DataBaseHelper(Context context) {
        super(context, DBNAME, null, 1);
        mContext = context;
    }

    /** Points DBLOCATION at this context's database folder, without creating the file. */
    public static void setmDatabase(Context context) {
        DBLOCATION = context.getDatabasePath(DBNAME).getParent() + "/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private SQLiteDatabase openDatabase() {
        return SQLiteDatabase.openDatabase(mContext.getDatabasePath(DBNAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private List<ItemListview> query(String where, String... args) {
        List<ItemListview> list = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(SELECT + where, args);
        while (cursor.moveToNext()) {
            list.add(new ItemListview(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return list;
    }

    public List<ItemListview> getListItem() {
        return query("1");
    }

    public List<ItemListview> getListItemFilterByIdCat(int idCat) {
        return query("id_cat = ?", String.valueOf(idCat));
    }

    public List<ItemListview> getListItemFilterByTitle(String title) {
        return query("title LIKE ?", "%" + title + "%");
    }

    public List<ItemListview> getListItemFilterByTitleAndCategorie(String title, int idCat) {
        return query("title LIKE ? AND id_cat = ?", "%" + title + "%", String.valueOf(idCat));
    }

    public List<ItemListview> getFavoritesItemsList() {
        return query("favorite = 1");
    }

    public List<ItemListview> getFavoritesItemsListFilterByTitle(String title) {
        return query("favorite = 1 AND title LIKE ?", "%" + title + "%");
    }

    /** Marks the article as a favourite, or unmarks it. */
    public void setFavorite(int id, boolean favorite) {
        ContentValues values = new ContentValues();
        values.put("favorite", favorite ? 1 : 0);
        SQLiteDatabase db = openDatabase();
        db.update("articles", values, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }
}
