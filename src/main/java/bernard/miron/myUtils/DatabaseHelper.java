/*
 * Keeps a SQLite table of favourites, one row per id with a name, image and description, and
 * answers whether a name is stored or removes rows with that name. Both query methods look rows up
 * by name alone, and each one opens the database and stores the handle in the shared db field. The
 * table is created once and on a version change is dropped and rebuilt, so rows do not survive an
 * upgrade.
 */
package bernard.miron.myUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private Context context;

    /*
 * If you change the database schema, you must increment the database version.
 */
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "FavouriteManager";
    // Favourites table name
    private static final String TABLE_FAVOURITE = "Favourites";
    // Favourites table column names
    private static final String FAV_ID = "fav_id";
    private static final String FAV_NAME = "fav_name";
    private static final String FAV_IMG = "fav_img";
    private static final String FAV_DESC = "fav_desc";
    /**
     * Last handle opened by onCreate, isFavourite or removeFavourite; each of those overwrites it.
     */
    SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }


    // favourites table create statement
    String CREATE_FAVOURITE_TABLE = "CREATE TABLE " + TABLE_FAVOURITE + "(" + FAV_ID + " INTEGER PRIMARY KEY,"
            + FAV_NAME + " TEXT," +
            FAV_IMG + " TEXT," +
            FAV_DESC + " TEXT" + ")";


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FAVOURITE_TABLE);
        // onCreate runs only when the database file is first made or after onUpgrade, so this
        // assignment alone does not guarantee db is set.
        this.db = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);

        // Create tables again
        onCreate(db);
    }

    /**
     * Returns true when at least one row has exactly this name; the match is case-sensitive text
     * equality.
     */
    public boolean isFavourite(String title) {
        db = this.getReadableDatabase();
        Cursor c = null;
        try {
            // The distinct flag and the single selected column mean several rows with the same
            // name still give a count of one, and the count only needs to be above zero.
            c = db.query(true, TABLE_FAVOURITE, new String[]{FAV_NAME}, FAV_NAME
                    + "=?", new String[]{title}, null, null, null, null);
            int count = c.getCount();
            if (count > 0) {
                c.close();
                return true;

            } else {
                c.close();
                return false;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


    /**
     * Deletes every row with this exact name; if none match, nothing changes and no error is
     * raised.
     */
    public void removeFavourite(String title) {
        db = this.getWritableDatabase();
        db.delete(TABLE_FAVOURITE, FAV_NAME + "=?", new String[]{title});
    }



}
