/*
 * Stores books, diaries and diary stickers in the local SQLite database "diary.db" through the
 * xUtils DbManager. The manager is held in a static field that getInstance opens lazily, so
 * callers must go through getInstance; the public constructor does not open it. Every data method
 * catches its exceptions and prints them, so a failure shows up only as a null result, a zero id
 * or an unchanged row. Stickers carry a copy flag: saveDiarySticker writes 0 and copyDiarySticker
 * writes 1, and only rows with 0 are listed for a diary.
 */
package com.leon.test.utils;

import com.leon.core.utils.Utils;
import com.leon.test.event.SaveDiaryResultEvent;
import com.leon.test.model.Book;
import com.leon.test.model.Diary;
import com.leon.test.model.DiarySticker;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.x;

public class DBUtils {

    private final String TAG = "db_utils";

    /**
     * Both the instance and the database handle are static, so all callers share one connection.
     */
    private static DBUtils utils;
    private static DbManager db;

    public DBUtils() {

    }

    /**
     * Opens the database whenever db is still null, so if an earlier initDB failed and left it
     * null, the next call tries again.
     */
    public static DBUtils getInstance() {
        if (utils == null) {
            synchronized (DBUtils.class) {
                utils = new DBUtils();
            }
        }
        if (db == null) {
            initDB();
        }
        return utils;
    }


    /**
     * Configures schema version 1 with empty create and upgrade handlers, and turns on write-ahead
     * logging each time the database is opened.
     */
    private static void initDB() {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("diary.db")
                .setDbVersion(1)
                .setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {

                    }
                }).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                    }
                }).setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                });
        try {
            // If opening throws, db stays null and the data methods below fail inside their own
            // try blocks.
            db = x.getDb(daoConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the current time in milliseconds, then inserts the book; saveBindingId writes the
     * generated id back into the object.
     */
    public void saveBook(Book book) {
        try {
            book.setCreate_time(new Date().getTime());
            db.saveBindingId(book);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeBook(long id) {
        try {
            db.delete(Book.class, WhereBuilder.b("id", "=", id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void renameBook(long id, String name) {
        try {
            db.update(Book.class, WhereBuilder.b("id", "=", id), new KeyValue("name", name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Books are ordered by create_time with the descending flag false, so the oldest come first.
     * Each book then gets one more query to count its diaries: three books cost four queries in
     * total.
     */
    public List<Book> bookList() {
        List<Book> data = null;
        try {
            data = db.selector(Book.class).orderBy("create_time", false).findAll();
            if (data != null && data.size() > 0) {
                for (Book book : data) {
                    List<Diary> diaryList = db.selector(Diary.class).where(WhereBuilder.b("book_id", "=", book.getId())).findAll();
                    book.setDiary_count(diaryList.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * An id above 0 means the diary already exists. In that case it is updated and all of its
     * sticker rows are deleted, including copies, so the caller has to save the current stickers
     * again. A new diary gets a creation time and a week label and is inserted. Either way, the
     * event carries the final id.
     */
    public void saveDiary(Diary diary) {
        try {
            if (diary.getId() > 0) {
                db.saveOrUpdate(diary);
                db.delete(DiarySticker.class, WhereBuilder.b("diaryId", "=", diary.getId()));
            } else {
                diary.setCreate_time(new Date().getTime());
                diary.setDate_week(Utils.getInstance().getDateWeek(new Date().getTime()));
                db.saveBindingId(diary);
            }
            EventBus.getDefault().post(new SaveDiaryResultEvent(diary.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Also deletes the diary's sticker rows, so no orphaned stickers stay behind.
     */
    public void deleteDiary(long diaryId) {
        try {
            db.delete(Diary.class, WhereBuilder.b("id", "=", diaryId));
            db.delete(DiarySticker.class, WhereBuilder.b("diaryId", "=", diaryId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the diary with a fresh creation time, then points each sticker at the new diary id.
     * Saving each sticker through saveDiarySticker resets its copy flag to 0.
     */
    public void copyDiary(Diary diary, List<DiarySticker> diaryStickerList) {
        try {
            diary.setCreate_time(new Date().getTime());
            db.saveBindingId(diary);
            for (DiarySticker diarySticker : diaryStickerList) {
                diarySticker.setDiaryId(diary.getId());
                saveDiarySticker(diarySticker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Diary queryDiaryById(long diaryId) {
        Diary data = null;
        try {
            data = db.selector(Diary.class).where(WhereBuilder.b("id", "=", diaryId)).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Oldest first, because the descending flag is false.
     */
    public List<Diary> queryDiaryListByBookId(long bookId) {
        List<Diary> data = null;
        try {
            data = db.selector(Diary.class).where(WhereBuilder.b("book_id", "=", bookId)).orderBy("create_time", false).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void saveDiarySticker(DiarySticker diarySticker) {
        try {
            diarySticker.setCopy(0);
            db.saveBindingId(diarySticker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resetting the id to 0 makes saveBindingId insert a new row instead of updating the source
     * row. The copy flag of 1 keeps the row out of the diary's sticker list. Returns the new id,
     * or 0 if saving failed.
     */
    public long copyDiarySticker(DiarySticker diarySticker) {
        long id = 0;
        try {
            diarySticker.setId(0);
            diarySticker.setCopy(1);
            db.saveBindingId(diarySticker);
            id = diarySticker.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public List<DiarySticker> queryDiaryStickerByDiaryId(long diaryId) {
        List<DiarySticker> data = null;
        try {
            // Only rows whose copy flag is 0 are returned, in ascending index order.
            data = db.selector(DiarySticker.class).where(WhereBuilder.b("diaryId", "=", diaryId).and(WhereBuilder.b("copy", "=", "0"))).orderBy("index", false).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public DiarySticker queryDiaryStickerById(long id) {
        DiarySticker data = null;
        try {
            data = db.selector(DiarySticker.class).where(WhereBuilder.b("id", "=", id)).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
