/*
 * Opens the local Collect.db database through a SQLiteOpenHelper, with one collect table of work
 * ids and an integer flag. getInstance hands out one shared helper. Android calls onCreate the
 * first time the database is opened, and that runs the create-table statement.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyCustomer extends SQLiteOpenHelper {
	public static String DBNAME = "Collect.db";
	public static int DBVERSION = 1;
	private static MyCustomer mInstance = null;

	public MyCustomer(Context context) {
		super(context, DBNAME, null, DBVERSION);
	}

	// 记住,我使用了单例模式，确保一个类只有一个实例,这这类中创建对象取得类对象的方法。
	public static synchronized MyCustomer getInstance( Context context ){
		// Only the context from the first call is used. Later calls return the same helper
		// whatever context they pass.
		if (mInstance==null){
			mInstance = new MyCustomer(context);
		}
		return mInstance;
	}

	// 这个函数是用来创建我们的数据库数据表的sql语句
	public String Sql = "create table collect (_id INTEGER PRIMARY KEY AUTOINCREMENT ,workId varchar(50),isCollect INTEGER)";

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(Sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
