/*
 * Defines and creates the app's local SQLite database of seven tables. SQLiteOpenHelper calls
 * onCreate when the file is first made and onUpgrade when VERSION rises. onUpgrade simply reruns
 * onCreate. Because every statement uses "create table if not exists", an upgrade adds missing
 * tables but leaves existing tables and their columns as they are. Each table has an autoincrement
 * _id key.
 */
package com.syretro.androidphone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on devices whose file is still at version
	 * 1.
	 */
	public static final int		VERSION		= 1;
	public static final String		DB_NAME		= "syretro_database.db";
	public static final String		TABLE_DEVICES		= "devices";
	public static final String		TABLE_USERINFO		= "userinfo";
	public static final String		TABLE_MODES			= "modes";
	public static final String		TABLE_TIMETASK		= "timetask";
	public static final String		TABLE_INFRARED_TRANS	= "infrared_trans";
	public static final String		TABLE_MESSAGE		= "message";
	public static final String		TABLE_CAMERA		= "camera";


	public static  final String ID = "id";
	private Context					context;						// 上下文对象

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Device rows must differ in num_user2ctrl2dev_guid. A plain insert that repeats a value
		// fails with a constraint error.
		String sqlEqu = "create table if not exists " + TABLE_DEVICES 
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, orderId VARCHAR," 
				+ "num_user2ctrl2dev_guid VARCHAR UNIQUE,"
				+ "num_user_guid\tVARCHAR,"
				+ "vc2_user_account VARCHAR,"
				+ "vc2_dev_code VARCHAR,"
				+ "vc2_nodeid VARCHAR," 
				+ "vc2_dev_name VARCHAR,"
				+ "vc2_dev_flag VARCHAR,"
				+ "num_status VARCHAR,"
				+ "num_isintelligent VARCHAR,"
				+ "vc2_equtype_code VARCHAR,"
				+ "vc2_smartequ_statuscmd VARCHAR,"
				+ "vc2_agree_version VARCHAR,"
				+ "vc2_real_equtype_code VARCHAR,"
				+ "vc2_real_equbrand VARCHAR,"
				+ "vc2_addequ_cmd VARCHAR,"
				+ "num_infrared_trans_guid VARCHAR"
				+ ")";

		// devcode, taskcode and modecode become -1 when an insert leaves them out. num_user_guid
		// is UNIQUE, so each user guid has at most one row.
		String sqlUserInfo = "create table if not exists " + TABLE_USERINFO 
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR," 
				+ "password VARCHAR," 
				+ "current VARCHAR," 
				+ "devcode INTEGER default -1,"
				+ "taskcode INTEGER default -1,"
				+ "modecode INTEGER default -1,"
				+ "num_user_guid VARCHAR  UNIQUE,"
				+ "num_advertising VARCHAR,"
				+ "num_bills VARCHAR,"
				+ "num_meter VARCHAR,"
				+ "num_myequipment VARCHAR"
				+ ")";

		// No column here is UNIQUE, so one device guid may appear in many mode rows.
		// vc2_smartequ_modecmd has no declared type, which SQLite accepts.
		String sqlMode = "create table if not exists " + TABLE_MODES 
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT," 
				+ "num_user2ctrl2dev_guid VARCHAR,"
				+ "vc2_dev_name VARCHAR,"
				+ "vc2_equtype_code VARCHAR,"
				+ "vc2_dev_flag VARCHAR,"
				+ "num_model_guid VARCHAR,"
				+ "num_model2dev_guid VARCHAR,"
				+ "vc2_img_type VARCHAR,"
				+ "vc2_model_name VARCHAR,"
				+ "num_user_guid VARCHAR,"
				+ "vc2_smartequ_modecmd"
											+ ")";
		// Tasks must differ in num_task_guid. Cycle, time and datestamp are stored as text.
		String squTimeTask = "create table if not exists "
				+ TABLE_TIMETASK
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "num_task_guid VARCHAR  UNIQUE,"
				+ "vc2_task_type VARCHAR,"
				+ "num_devormodel_guid VARCHAR,"
				+ "vc2_nodeid VARCHAR,"
				+ "vc2_task_active VARCHAR,"
				+ "num_once VARCHAR,"
				+ "vc2_task_cycle\tVARCHAR,"
				+ "vc2_task_time\tVARCHAR,"
				+ "num_status\tVARCHAR,"
				+ "vc2_rmk VARCHAR,"
				+ "vc2_datestamp VARCHAR,"
				+ "vc2_smartequ_taskcmd VARCHAR,"
				+ "num_issms VARCHAR,"
				+ "num_user_guid VARCHAR" + ")";

		String squInfrared_trans = "create table if not exists "
				+ TABLE_INFRARED_TRANS
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "num_infrared_trans_guid VARCHAR  UNIQUE,"
				+ "num_user_guid VARCHAR,"
				+ "vc2_dev_code VARCHAR,"
				+ "vc2_dev_name VARCHAR,"
				+ "num_status\tVARCHAR,"
				+ "vc2_real_equtype_code VARCHAR,"
				+ "vc2_real_equbrand VARCHAR,"
				+ "vc2_addequ_cmd\t VARCHAR" + ")";

		// dat_begin and dat_end are integers, and deleted is 0 for any row inserted without it.
		String message = "create table if not exists "
				+ TABLE_MESSAGE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "num_user_guid VARCHAR,"
				+ "num_remindtype_guid VARCHAR,"
				+ "vc2_remind_content VARCHAR,"
				+ "vc2_rmk VARCHAR,"
				+ "dat_begin\tINTEGER," 
				+ "dat_end INTEGER,"
				+ "deleted INTEGER DEFAULT 0" 
				+ ")";
		
			// Like modes and message, this table has no UNIQUE column, so the same camera guid can
			// be stored more than once.
			String sqlCamera = "create table if not exists "
					+ TABLE_CAMERA
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "num_user_guid VARCHAR,"
					+ "UID VARCHAR,"
					+ "UUID VARCHAR,"
					+ "View_Account VARCHAR,"
					+ "View_Password VARCHAR,"
					+ "num_camera_guid VARCHAR,"
					+ "Dev_Account VARCHAR,"
					+ "Dev_Password VARCHAR,"
					+ "vc2_event_notification INTEGER,"
					+ "vc2_channel INTEGER" + ")";

		db.execSQL(sqlEqu);
		db.execSQL(sqlUserInfo);
		db.execSQL(sqlMode);
		db.execSQL(squTimeTask);
		db.execSQL(squInfrared_trans);
		db.execSQL(message);
		db.execSQL(sqlCamera);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Only tables missing from the file are created here. A column added to an existing
		// table's statement never reaches an older database.
		onCreate(db);

	}

}
