/*
 * Wraps one writable SQLite connection holding the app's local copy of accounts, devices, infrared
 * transponders, modes, timed tasks, messages and cameras, handed out as a single shared instance
 * by getInstance. Most writers to devices, infrared_trans, timetask and modes call updateSynCode.
 * It increments one of three counters kept as strings on UserInfoBean and writes the new value
 * into the devcode, taskcode or modecode column of the current account's userinfo row.
 * insertDataNoSynCode and deleteDataAll skip that step. Most writes run between beginTransaction
 * and endTransaction and turn a thrown exception into a false return. Readers run rawQuery with
 * bound arguments, copy each row into a model object and close the cursor before returning. Reads
 * of user-owned rows filter by the guid UserInfoBean currently holds, so that bean must be filled
 * before they are called.
 */
package com.syretro.androidphone.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syretro.androidphone.adapter.CustemObject;
import com.syretro.androidphone.widgets.DeviceInfo;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.InfraredTransponderEqu;
import com.syretro.net.model.ModeBean;
import com.syretro.net.model.ModeEle;
import com.syretro.net.model.QuerUserRemindsByDatePort;
import com.syretro.net.model.TimingTask;
import com.syretro.net.model.UserInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBUtil {
	/**
	 * Helper that opens the database; kept so close() can release it before the connection itself.
	 */
	private SQLHelper mSQLHelp = null;
	private Context mContext = null;
	/**
	 * Shared instance: getInstance creates it on demand, and close() resets it to null so the next
	 * getInstance call opens a fresh connection.
	 */
	private static DBUtil mInstance = null;
	/**
	 * Writable connection opened once in the constructor and used by every query and write in this
	 * class.
	 */
	private SQLiteDatabase mSQLiteDatabase = null;

	/**
	 * getWritableDatabase runs here, so the database open work happens on whichever thread makes
	 * the first getInstance call.
	 */
	private DBUtil(Context context) {
		mContext = context;
		mSQLHelp = new SQLHelper(context);
		mSQLiteDatabase = mSQLHelp.getWritableDatabase();
	}

	/**
	 * Only the context from the first call (or the first call after close) is kept; contexts
	 * passed on later calls are ignored while an instance exists.
	 */
	public static DBUtil getInstance(Context context) {
		if (null == mInstance) {
			mInstance = new DBUtil(context);
		}
		return mInstance;
	}

	/**
	 * After this the old object's helper and connection fields are null, and mInstance is null, so
	 * callers must fetch a new instance through getInstance.
	 */
	public void close() {
		// ### 关闭数据库顺序！！
		mSQLHelp.close();
		mSQLHelp = null;
		mSQLiteDatabase.close();
		mSQLiteDatabase = null;
		mInstance = null;
	}

	/**
	 * selectTab picks the table: 1 devices, 2 userinfo, 3 modes, 4 timetask, 5 infrared_trans, 6
	 * message, 7 camera; any other value does nothing. Counter numbers differ from selectTab:
	 * timetask bumps counter 2, modes counter 3, and infrared_trans shares counter 1 with devices.
	 * No transaction wraps this method, so the insert and the counter bump are separate writes.
	 */
	public void insertData(ContentValues value, int selectTab) {
		switch (selectTab) {
		case 1:
			mSQLiteDatabase.insert("devices", null, value);
			// 最大同步id
			updateSynCode(1);
			break;
		case 2:
			// 判断用户是否存在
			String name = value.getAsString("name");
			ArrayList<String> names = queryUserRecord(name);
			if (names.size() > 0) {
				updataUserInfo(value);
			} else {
				mSQLiteDatabase.insert("userinfo", null, value);
			}
			break;
		case 3:
			mSQLiteDatabase.insert("modes", null, value);
			// 最大同步id
			updateSynCode(3);
			break;
		case 4:
			// Example: if the stored task counter reads "4", inserting a task row leaves taskcode
			// at 5 and the bean's task counter at "5".
			mSQLiteDatabase.insert("timetask", null, value);
			// 最大同步id
			updateSynCode(2);
			break;
		case 5:
			mSQLiteDatabase.insert("infrared_trans", null, value);
			// 最大同步id
			updateSynCode(1);
			break;
		case 6:
			mSQLiteDatabase.insert("message", null, value);
			break;
		case 7:
			mSQLiteDatabase.insert("camera", null, value);
			break;
		default:
			break;
		}
	}

	//不更新同步id插入数据
	public boolean insertDataNoSynCode(ContentValues value, int selectTab) {

		// Same table mapping as insertData but without counter bumps, wrapped in one transaction.
		// The row id returned by insert is not read, so the result only tells whether an exception
		// was thrown.
		boolean flag = true;
		mSQLiteDatabase.beginTransaction();
		try {
			switch (selectTab) {
			case 1:
				mSQLiteDatabase.insert("devices", null, value);
				break;
			case 2:
				// 判断用户是否存在
				String name = value.getAsString("name");
				ArrayList<String> names = queryUserRecord(name);
				if (names.size() > 0) {
					updataUserInfo(value);
				} else {
					mSQLiteDatabase.insert("userinfo", null, value);
				}
				break;
			case 3:
				mSQLiteDatabase.insert("modes", null, value);
				break;
			case 4:
				mSQLiteDatabase.insert("timetask", null, value);
				break;
			case 5:
				mSQLiteDatabase.insert("infrared_trans", null, value);
				break;
			case 6:
				mSQLiteDatabase.insert("message", null, value);
				break;
			case 7:
				mSQLiteDatabase.insert("camera", null, value);
				break;
			default:
				break;
			}
			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		return flag;
	}
	/**
	 * Generic update. The selection uses ? placeholders bound from selectionArgs, and a null
	 * selection updates every row, which exitUserInfo relies on. The result reports only whether
	 * an exception escaped, not how many rows changed. Called inside another open transaction, it
	 * nests in that one.
	 */
	public boolean updateData(String tableName,ContentValues value,String selection,String[] selectionArgs){

		boolean flag = true;
		mSQLiteDatabase.beginTransaction();

		try {
			mSQLiteDatabase.update(tableName, value,selection, selectionArgs);

			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		return flag;
	}
	/**
	 * num picks the counter: 1 device (devcode), 2 task (taskcode), 3 mode (modecode); other
	 * values change nothing and return true. Example: the bean holds "7" for devices, so devcode
	 * in the current account's row becomes 8 and the bean becomes "8".
	 */
	public boolean updateSynCode(int num){
		boolean flag = true;
		switch(num){
		case 1:
			try{
				//设备同步id
				String code = UserInfoBean.getInstance().getNum_tmnldevsyncode();
				// Integer.valueOf throws NumberFormatException for a null or non-numeric string.
				// That is caught below, so the method returns false before any database or bean
				// write.
				int maxCode = Integer.valueOf(code);
				maxCode = maxCode+1;

				ContentValues value = new ContentValues();
				value.put("devcode", maxCode);
				this.updateUserSycCode(value);

				// The bean is set after the write so that the next increment starts from the value
				// just stored.
				UserInfoBean.getInstance().setNum_tmnldevsyncode(String.valueOf(maxCode));
			}catch(Exception e){
				flag = false;
			}
			break;
		case 2:
			try{
				//任务同步id
				String code = UserInfoBean.getInstance().getNum_tmnltasksyncode();
				int maxCode = Integer.valueOf(code);
				maxCode = maxCode+1;

				ContentValues value = new ContentValues();
				value.put("taskcode", maxCode);
				this.updateUserSycCode(value);

				UserInfoBean.getInstance().setNum_tmnltasksyncode(String.valueOf(maxCode));
			}catch(Exception e){
				flag = false;
			}
			break;
		case 3:
			try{
				//模式同步id
				String code = UserInfoBean.getInstance().getNum_tmnlmodelsyncode();
				int maxCode = Integer.valueOf(code);
				maxCode = maxCode+1;

				ContentValues value = new ContentValues();
				value.put("modecode", maxCode);
				this.updateUserSycCode(value);

				UserInfoBean.getInstance().setNum_tmnlmodelsyncode(String.valueOf(maxCode));
			}catch(Exception e){
				flag = false;
			}
			break;
		}
		return flag;
	}
	//更改userinfo
	public boolean updateUserSycCode(ContentValues value){

		boolean flag = true;
		mSQLiteDatabase.beginTransaction();
		try {
			updateData("userinfo",value,"name = ?", new String[] { UserInfoBean.getInstance().getVc2_user_account() });

			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		return flag;
	}
	/**
	 * After deleting, bumps the matching counter for devices, timetask or modes inside the same
	 * transaction. Other tables, infrared_trans included, get no bump; deleteDataAll is the
	 * variant that never bumps. A null whereClause deletes every row of the table.
	 */
	public boolean deleteData(String tableName, String whereClause,String[] whereArgs) {
		boolean flag = true;
		mSQLiteDatabase.beginTransaction();

		try {
			mSQLiteDatabase.delete(tableName, whereClause, whereArgs);

			if(tableName.equals("devices")){
				updateSynCode(1);
			}else if(tableName.equals("timetask")){
				updateSynCode(2);
			}else if(tableName.equals("modes")){
				updateSynCode(3);
			}

			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		return flag;
	}
	/**
	 * Same delete as deleteData but never touches the sync counters.
	 */
	public boolean deleteDataAll(String tableName, String whereClause,String[] whereArgs) {
		boolean flag = true;
		mSQLiteDatabase.beginTransaction();

		try {
			mSQLiteDatabase.delete(tableName, whereClause, whereArgs);

			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		return flag;
	}

	/**
	 * Always reads the devices table; the cursor is returned open and the caller must close it.
	 */
	public Cursor selectData(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		Cursor cursor = mSQLiteDatabase.query("devices", columns,
				selection, selectionArgs, groupBy, having, orderBy);
		return cursor;
	}

	/**
	 * Returns {devcode, taskcode, modecode}; all three stay 0 when no row matches, and the last
	 * row read wins if several share the name. String.valueOf turns a null name into the text
	 * "null", which is then matched literally.
	 */
	public int[] querySynCode(String name) {
		int[] code = new int[3];
		String sql = "select devcode,taskcode,modecode  from userinfo where name=?";
		Cursor cur = mSQLiteDatabase.rawQuery(sql, new String[] { String.valueOf(name) });
		while (cur.moveToNext()) {
			code[0] = cur.getInt(cur.getColumnIndex("devcode"));
			code[1] = cur.getInt(cur.getColumnIndex("taskcode"));
			code[2] = cur.getInt(cur.getColumnIndex("modecode"));
		}
		cur.close();
		return code;
	}

	/**
	 * The current flag is stored as the text 'true'. Returns {name, password}, both null when no
	 * row is flagged; if several rows are flagged, the last one read wins.
	 */
	public String[] queryCurrentName() {
		String[] o = new String[2];
		String sql = "select name,password from userinfo where current='true'";
		Cursor cur = mSQLiteDatabase.rawQuery(sql, null);
		while (cur.moveToNext()) {
			String name = cur.getString(cur.getColumnIndex("name"));
			String password = cur.getString(cur.getColumnIndex("password"));

			o[0] = name;
			o[1] = password;

		}
		cur.close();
		return o;
	}

	/**
	 * Runs the same query as queryUserRecord and returns true as soon as at least one row has the
	 * name.
	 */
	public Boolean queryUserLogined(String userName) {
		ArrayList<String> users = new ArrayList<String>();
		String sql = "select name from userinfo where name=?";
		Cursor cur = mSQLiteDatabase.rawQuery(sql, new String[] { String.valueOf(userName) });
		while (cur.moveToNext()) {
			String name = cur.getString(cur.getColumnIndex("name"));
			users.add(name);
		}
		cur.close();
		if (users.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * insertData and insertDataNoSynCode use the size of this list to choose between updating and
	 * inserting a userinfo row; it holds one entry per matching row.
	 */
	public ArrayList<String> queryUserRecord(String userName) {
		ArrayList<String> users = new ArrayList<String>();
		String sql = "select name from userinfo where name=?";
		Cursor cur = mSQLiteDatabase.rawQuery(sql, new String[] { String.valueOf(userName) });
		while (cur.moveToNext()) {
			String name = cur.getString(cur.getColumnIndex("name"));
			users.add(name);
		}
		cur.close();
		return users;
	}

	/**
	 * One CustemObject per userinfo row, with data holding the name and userId the num_user_guid,
	 * in the order the query returns them.
	 */
	public ArrayList<CustemObject> queryUserNameList() {
		ArrayList<CustemObject> users = new ArrayList<CustemObject>();
		String sql = "select name,num_user_guid from userinfo";
		Cursor cur = mSQLiteDatabase.rawQuery(sql, null);
		while (cur.moveToNext()) {
			CustemObject user = new CustemObject();
			user.data = cur.getString(cur.getColumnIndex("name"));
			user.userId = cur.getString(cur.getColumnIndex("num_user_guid"));
			users.add(user);
		}
		cur.close();
		return users;
	}

	/**
	 * url is a column name placed into the SQL text and into getColumnIndex, so it must be a
	 * userinfo column; only Name is bound. Returns null when no row matches, and the last row read
	 * wins.
	 */
	public String queryUserURL(String Name, String url) {
		String geturl = null;
		String sql = "select " + url + " from userinfo where name=?";
		Cursor cur = mSQLiteDatabase.rawQuery(sql, new String[] { String.valueOf(Name) });
		while (cur.moveToNext()) {
			geturl = cur.getString(cur.getColumnIndex(url));
		}
		cur.close();
		return geturl;
	}

	/**
	 * First writes every value onto the named row, then reuses the same ContentValues: it clears
	 * it and sets current to 'false' on all other names. The caller's object therefore ends up
	 * holding only current=false. No transaction is opened here, so both updates commit separately
	 * unless the caller holds one.
	 */
	public boolean updataUserInfo(ContentValues value) {
		boolean flag = true;
		try {
			String name = value.getAsString("name");
			this.updateData("userinfo", value, "name = ?", new String[]{name});
			// 更新其他用户
			value.clear();
			value.put("current", "false");
			this.updateData("userinfo", value, "name <> ?", new String[]{name});
		} catch (Exception e) {
			flag = false;
		}

		return flag;
	}

	/**
	 * A null selection makes updateData clear current on every row, so queryCurrentName returns
	 * nulls afterwards.
	 */
	public boolean exitUserInfo() {
		boolean flag = true;
		mSQLiteDatabase.beginTransaction();

		try {

			ContentValues value = new ContentValues();
			value.put("current", "false");
			this.updateData("userinfo", value, null, null);

			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		return flag;
	}

	/**
	 * Copies every devices row of the current user guid into an ElectricBean. Columns are looked
	 * up by name, so their order in the SELECT does not matter.
	 */
	public List<ElectricBean> queryEqus() {
		List<ElectricBean> list = new ArrayList<ElectricBean>();
		String sql = "select num_user2ctrl2dev_guid,num_user_guid,vc2_user_account,vc2_dev_code,vc2_nodeid,vc2_dev_name,vc2_dev_flag,num_status,num_isintelligent,vc2_equtype_code,vc2_smartequ_statuscmd,vc2_agree_version,vc2_real_equtype_code,vc2_real_equbrand,vc2_addequ_cmd ,num_infrared_trans_guid"
				+ " from devices where num_user_guid=?";
		Cursor cur = mSQLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(UserInfoBean.getInstance().getNum_user_guid()) });
		while (cur.moveToNext()) {
			ElectricBean e = new ElectricBean();

			e.num_user2ctrl2dev_guid = cur.getString(cur.getColumnIndex("num_user2ctrl2dev_guid"));
			e.num_user_guid = cur.getString(cur.getColumnIndex("num_user_guid"));
			e.vc2_user_account = cur.getString(cur.getColumnIndex("vc2_user_account"));
			e.vc2_dev_code = cur.getString(cur.getColumnIndex("vc2_dev_code"));
			e.vc2_nodeid = cur.getString(cur.getColumnIndex("vc2_nodeid"));
			e.vc2_dev_name = cur.getString(cur.getColumnIndex("vc2_dev_name"));
			e.vc2_dev_flag = cur.getString(cur.getColumnIndex("vc2_dev_flag"));
			e.num_status = cur.getString(cur.getColumnIndex("num_status"));
			e.num_isintelligent = cur.getString(cur.getColumnIndex("num_isintelligent"));
			e.vc2_equtype_code = cur.getString(cur.getColumnIndex("vc2_equtype_code"));
			e.vc2_smartequ_statuscmd = cur.getString(cur.getColumnIndex("vc2_smartequ_statuscmd"));
			e.vc2_agree_version = cur.getString(cur.getColumnIndex("vc2_agree_version"));
			e.vc2_real_equtype_code = cur.getString(cur.getColumnIndex("vc2_real_equtype_code"));
			e.vc2_real_equbrand = cur.getString(cur.getColumnIndex("vc2_real_equbrand"));
			e.vc2AddequCmd = cur.getString(cur.getColumnIndex("vc2_addequ_cmd"));
			e.num_infrared_trans_guid = cur.getString(cur.getColumnIndex("num_infrared_trans_guid"));
			list.add(e);
		}
		cur.close();
		return list;
	}
	/**
	 * Same rows as queryEqus minus those whose vc2_real_equbrand equals any of the four listed
	 * codes. Rows with a NULL brand are dropped too, since a <> comparison with NULL is never true
	 * in SQL.
	 */
	public List<ElectricBean> queryEqusNobroadlink() {
		List<ElectricBean> list = new ArrayList<ElectricBean>();
		String sql = "select num_user2ctrl2dev_guid,num_user_guid,vc2_user_account,vc2_dev_code,vc2_nodeid,vc2_dev_name,vc2_dev_flag,num_status,num_isintelligent,vc2_equtype_code,vc2_smartequ_statuscmd,vc2_agree_version,vc2_real_equtype_code,vc2_real_equbrand,vc2_addequ_cmd ,num_infrared_trans_guid"
				+ " from devices where num_user_guid=?"
				+" AND "
				+"vc2_real_equbrand <> '06'"
				+" AND "
				+"vc2_real_equbrand <> '05'"
				+" AND "
				+"vc2_real_equbrand <> '04'"
				+" AND "
				+"vc2_real_equbrand <> '08'"
				;
		Cursor cur = mSQLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(UserInfoBean.getInstance().getNum_user_guid()) });
		while (cur.moveToNext()) {
			ElectricBean e = new ElectricBean();

			e.num_user2ctrl2dev_guid = cur.getString(cur.getColumnIndex("num_user2ctrl2dev_guid"));
			e.num_user_guid = cur.getString(cur.getColumnIndex("num_user_guid"));
			e.vc2_user_account = cur.getString(cur.getColumnIndex("vc2_user_account"));
			e.vc2_dev_code = cur.getString(cur.getColumnIndex("vc2_dev_code"));
			e.vc2_nodeid = cur.getString(cur.getColumnIndex("vc2_nodeid"));
			e.vc2_dev_name = cur.getString(cur.getColumnIndex("vc2_dev_name"));
			e.vc2_dev_flag = cur.getString(cur.getColumnIndex("vc2_dev_flag"));
			e.num_status = cur.getString(cur.getColumnIndex("num_status"));
			e.num_isintelligent = cur.getString(cur.getColumnIndex("num_isintelligent"));
			e.vc2_equtype_code = cur.getString(cur.getColumnIndex("vc2_equtype_code"));
			e.vc2_smartequ_statuscmd = cur.getString(cur.getColumnIndex("vc2_smartequ_statuscmd"));
			e.vc2_agree_version = cur.getString(cur.getColumnIndex("vc2_agree_version"));
			e.vc2_real_equtype_code = cur.getString(cur.getColumnIndex("vc2_real_equtype_code"));
			e.vc2_real_equbrand = cur.getString(cur.getColumnIndex("vc2_real_equbrand"));
			e.vc2AddequCmd = cur.getString(cur.getColumnIndex("vc2_addequ_cmd"));
			e.num_infrared_trans_guid = cur.getString(cur.getColumnIndex("num_infrared_trans_guid"));
			list.add(e);
		}
		cur.close();
		return list;
	}
	/**
	 * One InfraredTransponderEqu per infrared_trans row of the current user guid.
	 */
	public List<InfraredTransponderEqu> queryInfraredTrans() {

		List<InfraredTransponderEqu> infraredList = new ArrayList<InfraredTransponderEqu>();

		String sqlfrared = "select num_infrared_trans_guid,num_user_guid,vc2_dev_code,vc2_dev_name,num_status,vc2_real_equtype_code,vc2_real_equbrand,vc2_addequ_cmd"
				+ " from infrared_trans where num_user_guid=?";


		Cursor cur = mSQLiteDatabase.rawQuery(sqlfrared,
				new String[] { String.valueOf(UserInfoBean.getInstance().getNum_user_guid()) });
		while (cur.moveToNext()) {
			InfraredTransponderEqu ft = new InfraredTransponderEqu();

			ft.num_infrared_trans_guid =cur.getString(cur.getColumnIndex("num_infrared_trans_guid"));
			ft.num_user_guid = cur.getString(cur.getColumnIndex("num_user_guid"));
			ft.vc2_dev_code = cur.getString(cur.getColumnIndex("vc2_dev_code"));
			ft.vc2_dev_name = cur.getString(cur.getColumnIndex("vc2_dev_name"));
			ft.num_status = cur.getString(cur.getColumnIndex("num_status"));
			ft.vc2_real_equtype_code = cur.getString(cur.getColumnIndex("vc2_real_equtype_code"));
			ft.vc2_real_equbrand = cur.getString(cur.getColumnIndex("vc2_real_equbrand"));
			ft.vc2_addequ_cmd = cur.getString(cur.getColumnIndex("vc2_addequ_cmd"));

			infraredList.add(ft);
		}
		cur.close();
		return infraredList;
	}
	
	/**
	 * Devices linked to the given transponder guid, with no filter on the current user.
	 */
	public List<ElectricBean> queryEqusByInfraredGuie(String num_infrared_trans_guid) {
		List<ElectricBean> list = new ArrayList<ElectricBean>();
		String sql = "select num_user2ctrl2dev_guid,num_user_guid,vc2_user_account,vc2_dev_code,vc2_nodeid,vc2_dev_name,vc2_dev_flag,num_status,num_isintelligent,vc2_equtype_code,vc2_smartequ_statuscmd,vc2_agree_version,vc2_real_equtype_code,vc2_real_equbrand,vc2_addequ_cmd ,num_infrared_trans_guid"
				+ " from devices where num_infrared_trans_guid=?";
		Cursor cur = mSQLiteDatabase.rawQuery(sql, new String[] { String.valueOf(num_infrared_trans_guid) });
		while (cur.moveToNext()) {
			ElectricBean e = new ElectricBean();

			e.num_user2ctrl2dev_guid = cur.getString(cur.getColumnIndex("num_user2ctrl2dev_guid"));
			e.num_user_guid = cur.getString(cur.getColumnIndex("num_user_guid"));
			e.vc2_user_account = cur.getString(cur.getColumnIndex("vc2_user_account"));
			e.vc2_dev_code = cur.getString(cur.getColumnIndex("vc2_dev_code"));
			e.vc2_nodeid = cur.getString(cur.getColumnIndex("vc2_nodeid"));
			e.vc2_dev_name = cur.getString(cur.getColumnIndex("vc2_dev_name"));
			e.vc2_dev_flag = cur.getString(cur.getColumnIndex("vc2_dev_flag"));
			e.num_status = cur.getString(cur.getColumnIndex("num_status"));
			e.num_isintelligent = cur.getString(cur.getColumnIndex("num_isintelligent"));
			e.vc2_equtype_code = cur.getString(cur.getColumnIndex("vc2_equtype_code"));
			e.vc2_smartequ_statuscmd = cur.getString(cur.getColumnIndex("vc2_smartequ_statuscmd"));
			e.vc2_agree_version = cur.getString(cur.getColumnIndex("vc2_agree_version"));
			e.vc2_real_equtype_code = cur.getString(cur.getColumnIndex("vc2_real_equtype_code"));
			e.vc2_real_equbrand = cur.getString(cur.getColumnIndex("vc2_real_equbrand"));
			e.vc2AddequCmd = cur.getString(cur.getColumnIndex("vc2_addequ_cmd"));
			e.num_infrared_trans_guid = cur.getString(cur.getColumnIndex("num_infrared_trans_guid"));
			list.add(e);
		}
		cur.close();
		return list;
	}
	/**
	 * Returns null when no transponder has the guid; if several do, the last row read wins.
	 */
	public InfraredTransponderEqu  queryInfraredTransByInfraredGuid(String num_infrared_trans_guid) {
		InfraredTransponderEqu  ft =null;
		String sqlfrared = "select num_infrared_trans_guid,num_user_guid,vc2_dev_code,vc2_dev_name,num_status,vc2_real_equtype_code,vc2_real_equbrand,vc2_addequ_cmd"
				+ " from infrared_trans where num_infrared_trans_guid=?";

		Cursor cur = mSQLiteDatabase.rawQuery(sqlfrared, new String[] { String.valueOf(num_infrared_trans_guid) });
		while (cur.moveToNext()) {
			ft = new InfraredTransponderEqu ();
			ft.num_infrared_trans_guid =cur.getString(cur.getColumnIndex("num_infrared_trans_guid"));
			ft.num_user_guid = cur.getString(cur.getColumnIndex("num_user_guid"));
			ft.vc2_dev_code = cur.getString(cur.getColumnIndex("vc2_dev_code"));
			ft.vc2_dev_name = cur.getString(cur.getColumnIndex("vc2_dev_name"));
			ft.num_status = cur.getString(cur.getColumnIndex("num_status"));
			ft.vc2_real_equtype_code = cur.getString(cur.getColumnIndex("vc2_real_equtype_code"));
			ft.vc2_real_equbrand = cur.getString(cur.getColumnIndex("vc2_real_equbrand"));
			ft.vc2_addequ_cmd = cur.getString(cur.getColumnIndex("vc2_addequ_cmd"));
		}
		cur.close();
		return ft;
	}
	/**
	 * Returns a fresh empty ElectricBean rather than null when no device matches, so
	 * queryModesToEqus can read its fields without a null check. num_infrared_trans_guid is not
	 * selected and stays unset.
	 */
	public ElectricBean queryEleBeanByGuie(String devGuid) {
		ElectricBean eb = new ElectricBean();

		String sql = "select num_user2ctrl2dev_guid,num_user_guid,vc2_user_account,vc2_dev_code,vc2_nodeid,vc2_dev_name,vc2_dev_flag,num_status,num_isintelligent,vc2_equtype_code,vc2_smartequ_statuscmd,vc2_agree_version,vc2_real_equtype_code,vc2_real_equbrand,vc2_addequ_cmd"
				+ " from devices where num_user2ctrl2dev_guid=?";
		Cursor cur = mSQLiteDatabase.rawQuery(sql, new String[] { String.valueOf(devGuid) });
		while (cur.moveToNext()) {

			eb.num_user2ctrl2dev_guid = cur.getString(cur.getColumnIndex("num_user2ctrl2dev_guid"));
			eb.num_user_guid = cur.getString(cur.getColumnIndex("num_user_guid"));
			eb.vc2_user_account = cur.getString(cur.getColumnIndex("vc2_user_account"));
			eb.vc2_dev_code = cur.getString(cur.getColumnIndex("vc2_dev_code"));
			eb.vc2_nodeid = cur.getString(cur.getColumnIndex("vc2_nodeid"));
			eb.vc2_dev_name = cur.getString(cur.getColumnIndex("vc2_dev_name"));
			eb.vc2_dev_flag = cur.getString(cur.getColumnIndex("vc2_dev_flag"));
			eb.num_status = cur.getString(cur.getColumnIndex("num_status"));
			eb.num_isintelligent = cur.getString(cur.getColumnIndex("num_isintelligent"));
			eb.vc2_equtype_code = cur.getString(cur.getColumnIndex("vc2_equtype_code"));
			eb.vc2_smartequ_statuscmd = cur.getString(cur.getColumnIndex("vc2_smartequ_statuscmd"));
			eb.vc2_agree_version = cur.getString(cur.getColumnIndex("vc2_agree_version"));
			eb.vc2_real_equtype_code = cur.getString(cur.getColumnIndex("vc2_real_equtype_code"));
			eb.vc2_real_equbrand = cur.getString(cur.getColumnIndex("vc2_real_equbrand"));
			eb.vc2AddequCmd = cur.getString(cur.getColumnIndex("vc2_addequ_cmd"));

		}
		cur.close();
		return eb;
	}

	/**
	 * modes holds one row per mode and device pair. distinct over guid, image type and name
	 * collapses them to one entry per mode, provided those three values agree across the mode's
	 * rows.
	 */
	public List<ModeBean> queryModes() {
		List<ModeBean> modes = new ArrayList<ModeBean>();
		String sql = "select distinct num_model_guid,vc2_img_type,vc2_model_name"
				+" from modes where num_user_guid=?" ;
		Cursor cur = mSQLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(UserInfoBean.getInstance().getNum_user_guid()) });
		while (cur.moveToNext()) {
			ModeBean m = new ModeBean();
			m.num_model_guid = cur.getString(cur.getColumnIndex("num_model_guid"));
			m.vc2_img_type = cur.getString(cur.getColumnIndex("vc2_img_type"));
			m.vc2_model_name = cur.getString(cur.getColumnIndex("vc2_model_name"));

			modes.add(m);
		}
		cur.close();
		return modes;
	}
	/**
	 * SQL excludes empty and NULL commands, so the method returns "" when the current user's mode
	 * has no command for that device. If several rows match, the last one read wins, and each
	 * command found is logged under the tag "syretro".
	 */
	public String queryModeToModeCmd(String num_model_guid ,String num_user2ctrl2dev_guid) {
		String vc2_smartequ_modecmd ="";
		String sql = "select  vc2_smartequ_modecmd"
				+" from modes"
				+" where num_user_guid"
				+"=?"
				+" and "
				+"num_model_guid =?"
				+"  and "
				+"num_user2ctrl2dev_guid"
				+"=?"
				+" and "
				+"vc2_smartequ_modecmd"
				+" <> '' and vc2_smartequ_modecmd is not null";
		Cursor cur = mSQLiteDatabase.rawQuery(sql, new String[] {
				String.valueOf(UserInfoBean.getInstance().getNum_user_guid()),
				String.valueOf(num_model_guid),
				String.valueOf(num_user2ctrl2dev_guid) });
		while (cur.moveToNext()) {
			vc2_smartequ_modecmd = cur.getString(cur.getColumnIndex("vc2_smartequ_modecmd"));
			Log.e("syretro", vc2_smartequ_modecmd);
		}
		cur.close();
		return vc2_smartequ_modecmd;
	}
	/**
	 * Only rows with a non-empty device guid become entries, so the placeholder rows left by
	 * deleteModeToLastDev are skipped. Each row triggers one extra query through
	 * queryEleBeanByGuie for the intelligence flag, device code and version. A device missing from
	 * devices leaves those fields at ElectricBean defaults.
	 */
	public List<ModeEle> queryModesToEqus(String modeGuid ) {
		List<ModeEle> modes = new ArrayList<ModeEle>();
		
		String sqlMode = "select num_user2ctrl2dev_guid,vc2_dev_name"
				+",vc2_equtype_code"
				+",vc2_dev_flag,num_model2dev_guid"
				+" from modes where num_model_guid=?"
				+" and "
				+"num_user2ctrl2dev_guid"
				+" <> '' and num_user2ctrl2dev_guid is not null";
		Cursor cur = mSQLiteDatabase.rawQuery(sqlMode, new String[] { String.valueOf(modeGuid) });
		while (cur.moveToNext()) {
			ModeEle m = new ModeEle();
			m.num_user2ctrl2dev_guid = cur.getString(cur.getColumnIndex("num_user2ctrl2dev_guid"));

			ElectricBean eb = queryEleBeanByGuie(m.num_user2ctrl2dev_guid);
			m.num_isintelligent = eb.num_isintelligent;
			m.num_model_guid = modeGuid;
			m.vc2_dev_code = eb.vc2_dev_code;
			m.vc2_agree_version = eb.vc2_agree_version;
			
			// num_status takes the mode row's vc2_dev_flag, the per-mode state written by
			// updateModeDevFlag, not the device's own num_status.
			m.num_status = cur.getString(cur.getColumnIndex("vc2_dev_flag"));
			m.vc2_dev_name =cur.getString(cur.getColumnIndex("vc2_dev_name"));
			m.vc2_equtype_code = cur.getString(cur.getColumnIndex("vc2_equtype_code"));
			m.num_model2dev_guid = cur.getString(cur.getColumnIndex("num_model2dev_guid"));
			
			modes.add(m);
		}
		cur.close();
		return modes;
	}
	/**
	 * Renames every row of the mode at once. updateSynCode(3) runs inside this transaction, so its
	 * userinfo write commits together with the rename.
	 */
	public boolean updateModeName(String modeName,String modeGuid) {
		boolean flag = true;
		mSQLiteDatabase.beginTransaction();

		try {
			String sql = "update modes set vc2_model_name"
					+" = ?  where num_model_guid = ?";
			mSQLiteDatabase.execSQL(sql, new Object[]{modeName, modeGuid});
			updateSynCode(3);
			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		return flag;
	}
	/**
	 * Sets the per-mode flag of a single device; queryModesToEqus later returns it as num_status.
	 */
	public boolean updateModeDevFlag(String devflag,String modeGuid,String devGuid) {

		boolean flag = true;
		mSQLiteDatabase.beginTransaction();

		try {
			String sql = "update modes set vc2_dev_flag"
					+" = ?  where num_model_guid = ?"
					+" AND num_user2ctrl2dev_guid = ?";
			mSQLiteDatabase.execSQL(sql, new Object[]{devflag, modeGuid,devGuid});
			updateSynCode(3);
			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		return flag;
	}
	/**
	 * Writes the mode command that queryModeToModeCmd reads back for the same mode and device
	 * pair.
	 */
	public boolean updateModeDuyaDevFlag(String modeCmd,String modeGuid,String devGuid) {

		boolean flag = true;
		mSQLiteDatabase.beginTransaction();

		try {
			String sql = "update modes set vc2_smartequ_modecmd"
					+" = ?  where num_model_guid = ?"
					+" AND num_user2ctrl2dev_guid = ?";
			mSQLiteDatabase.execSQL(sql, new Object[]{modeCmd, modeGuid,devGuid});
			updateSynCode(3);
			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		return flag;
	}
	/**
	 * Blanks the device guid instead of deleting the row. The mode therefore keeps a row and still
	 * appears in queryModes, while queryModesToEqus skips it.
	 */
	public boolean deleteModeToLastDev(String modeGuid,String devGuid) {
		boolean flag = true;
		mSQLiteDatabase.beginTransaction();

		try {
			String sql = "update modes set num_user2ctrl2dev_guid"
					+" = ?  where num_model_guid = ? AND num_user2ctrl2dev_guid = ?";
			mSQLiteDatabase.execSQL(sql, new Object[]{"" ,modeGuid,devGuid});
			updateSynCode(3);
			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		return flag;
	}
	/**
	 * Removes every row of the mode, so it vanishes from queryModes as well; failures are printed
	 * before false is returned.
	 */
	public boolean deleteMode(String modeGuid) {

		boolean flag = true;
		mSQLiteDatabase.beginTransaction();

		try {
			String sql = "delete from modes where num_model_guid = ?";
			mSQLiteDatabase.execSQL(sql, new Object[]{modeGuid});
			updateSynCode(3);
			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		return flag;
	}
	/**
	 * Deletes one device's row. If that was the mode's last row, the mode no longer appears in
	 * queryModes, unlike deleteModeToLastDev.
	 */
	public boolean deleteModeToDev(String modeGuid,String devGuid) {


		boolean flag = true;
		mSQLiteDatabase.beginTransaction();

		try {
			String sql = "delete from modes where num_model_guid = ? and num_user2ctrl2dev_guid = ?";
			mSQLiteDatabase.execSQL(sql, new Object[]{modeGuid ,devGuid});

			updateSynCode(3);
			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		return flag;
	}
	/**
	 * All timetask rows of the current user guid, each copied through TimingTask setters.
	 */
	public List<TimingTask> queryTasksList() {
		List<TimingTask> tasks = new ArrayList<TimingTask>();

		String sqltask = "select "
				+ "num_task_guid,"
				+ "vc2_task_type,"
				+ "num_devormodel_guid"
				+",vc2_nodeid"
				+",vc2_task_active"
				+",num_once"
				+",vc2_task_cycle"
				+",vc2_task_time"
				+",num_status"
				+",vc2_rmk"
				+",vc2_datestamp"
				+",vc2_smartequ_taskcmd"
				+",num_issms"
				+ " from timetask where num_user_guid=?";

		Cursor cur = mSQLiteDatabase.rawQuery(sqltask,
				new String[] { String.valueOf(UserInfoBean.getInstance().getNum_user_guid()) });
		while (cur.moveToNext()) {
			TimingTask t = new TimingTask();
			t.setNum_task_guid(cur.getString(cur.getColumnIndex("num_task_guid")));
			t.setVc2_task_type(cur.getString(cur.getColumnIndex("vc2_task_type")));
			t.setNum_devormodel_guid(cur.getString(cur.getColumnIndex("num_devormodel_guid")));
			t.setVc2_nodeid(cur.getString(cur.getColumnIndex("vc2_nodeid")));
			t.setVc2_task_active(cur.getString(cur.getColumnIndex("vc2_task_active")));
			t.setNum_once(cur.getString(cur.getColumnIndex("num_once")));
			t.setVc2_task_cycle(cur.getString(cur.getColumnIndex("vc2_task_cycle")));
			t.setVc2_task_time(cur.getString(cur.getColumnIndex("vc2_task_time")));
			t.setNum_status(cur.getString(cur.getColumnIndex("num_status")));
			t.setVc2_rmk(cur.getString(cur.getColumnIndex("vc2_rmk")));
			t.setVc2_datestamp(cur.getString(cur.getColumnIndex("vc2_datestamp")));
			t.setVc2_smartequ_taskcmd(cur.getString(cur.getColumnIndex("vc2_smartequ_taskcmd")));
			t.setNum_issms(cur.getString(cur.getColumnIndex("num_issms")));
			
			tasks.add(t);
		}
		cur.close();
		return tasks;
	}
	
	/**
	 * Tasks whose num_devormodel_guid equals the given guid, whatever user owns them.
	 */
	public List<TimingTask> queryTasksByEqu(String equGuie) {
		List<TimingTask> tasks = new ArrayList<TimingTask>();

		String sqltask = "select "
				+ "num_task_guid,"
				+ "vc2_task_type,"
				+ "num_devormodel_guid"
				+",vc2_nodeid"
				+",vc2_task_active"
				+",num_once"
				+",vc2_task_cycle"
				+",vc2_task_time"
				+",num_status"
				+",vc2_rmk"
				+",vc2_datestamp"
				+",vc2_smartequ_taskcmd"
				+",num_issms"
				+ " from timetask where num_devormodel_guid=?";

		Cursor cur = mSQLiteDatabase.rawQuery(sqltask, new String[] { String.valueOf(equGuie) });
		while (cur.moveToNext()) {
			TimingTask t = new TimingTask();
			t.setNum_task_guid(cur.getString(cur.getColumnIndex("num_task_guid")));
			t.setVc2_task_type(cur.getString(cur.getColumnIndex("vc2_task_type")));
			t.setNum_devormodel_guid(cur.getString(cur.getColumnIndex("num_devormodel_guid")));
			t.setVc2_nodeid(cur.getString(cur.getColumnIndex("vc2_nodeid")));
			t.setVc2_task_active(cur.getString(cur.getColumnIndex("vc2_task_active")));
			t.setNum_once(cur.getString(cur.getColumnIndex("num_once")));
			t.setVc2_task_cycle(cur.getString(cur.getColumnIndex("vc2_task_cycle")));
			t.setVc2_task_time(cur.getString(cur.getColumnIndex("vc2_task_time")));
			t.setNum_status(cur.getString(cur.getColumnIndex("num_status")));
			t.setVc2_rmk(cur.getString(cur.getColumnIndex("vc2_rmk")));
			t.setVc2_datestamp(cur.getString(cur.getColumnIndex("vc2_datestamp")));
			t.setVc2_smartequ_taskcmd(cur.getString(cur.getColumnIndex("vc2_smartequ_taskcmd")));
			t.setNum_issms(cur.getString(cur.getColumnIndex("num_issms")));
			
			tasks.add(t);
		}
		cur.close();
		return tasks;
	}
	
	/**
	 * Returns every message row of the current user, including those marked deleted, with
	 * dat_begin and dat_end read as stored rather than formatted as getMessages does.
	 */
	public List<QuerUserRemindsByDatePort> queryMessageList() {

		List<QuerUserRemindsByDatePort> messages = new ArrayList<QuerUserRemindsByDatePort>();

		String sqlMessage = "select "
				+ "num_remindtype_guid,"
				+ "vc2_remind_content,"
				+ "vc2_rmk,dat_begin"
				+",dat_end"
				+ " from message where num_user_guid=?";

		Cursor cur = mSQLiteDatabase.rawQuery(sqlMessage,
				new String[] { String.valueOf(UserInfoBean.getInstance().getNum_user_guid()) });
		while (cur.moveToNext()) {
			QuerUserRemindsByDatePort m = new QuerUserRemindsByDatePort();
			m.num_remindtype_guid =cur.getString(cur.getColumnIndex("num_remindtype_guid"));
			m.vc2_remind_content = cur.getString(cur.getColumnIndex("vc2_remind_content"));
			m.dat_begin = cur.getString(cur.getColumnIndex("dat_begin"));
			m.dat_end = cur.getString(cur.getColumnIndex("dat_end"));
			m.vc2_rmk =cur.getString(cur.getColumnIndex("vc2_rmk"));
			messages.add(m);
		}
		cur.close();
		return messages;
	}

	/**
	 * Counts only rows with deleted=0, matching what getMessages can page through.
	 */
	public int getMessageCount() {

		String sql = "select count(*) as count from message"
				+ " where num_user_guid=?"
				+" and deleted=0";

		Cursor cur = mSQLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(UserInfoBean.getInstance().getNum_user_guid()) });
		int count = 0;
		while (cur.moveToNext()) {
			count = cur.getInt(cur.getColumnIndex("count"));
		}
		cur.close();
		return count;
	}
	/**
	 * Takes the maximum dat_begin over all of the current user's rows, deleted ones included. max
	 * stays 0 if the cursor yields no row.
	 */
	public long getLatestMessageTime(){
		String sql = "select max(dat_begin) as max from message where num_user_guid=?";
		
		Cursor cur = mSQLiteDatabase.rawQuery(sql,
				new String[] { String.valueOf(UserInfoBean.getInstance().getNum_user_guid()) });
		long max = 0;
		while (cur.moveToNext()) {
			max = cur.getLong(cur.getColumnIndex("max"));
		}
		cur.close();
		return max;
		}
	
	/**
	 * Returns one page of undeleted messages, newest first. For example, from=20 and to=30 give
	 * limit 10 offset 20, the 21st to 30th newest. from and to go into the SQL text as numbers.
	 * dat_begin and dat_end are read as epoch milliseconds and formatted in the device's default
	 * time zone.
	 */
	public List<QuerUserRemindsByDatePort> getMessages(int from, int to) {

		List<QuerUserRemindsByDatePort> messages = new ArrayList<QuerUserRemindsByDatePort>();

		String sqlMessage = "select "
				+ "num_remindtype_guid,"
				+ "vc2_remind_content,"
				+ "vc2_rmk,dat_begin"
				+",dat_end"
				+ " from message where num_user_guid=?"
				+" and deleted=0"
				+" order by dat_begin desc"
				+" limit "+(to-from)+" offset "+from
				;

		Cursor cur = mSQLiteDatabase.rawQuery(sqlMessage,
				new String[] { String.valueOf(UserInfoBean.getInstance().getNum_user_guid()) });
		while (cur.moveToNext()) {
			QuerUserRemindsByDatePort m = new QuerUserRemindsByDatePort();
			m.num_remindtype_guid =cur.getString(cur.getColumnIndex("num_remindtype_guid"));
			m.vc2_remind_content = cur.getString(cur.getColumnIndex("vc2_remind_content"));
			
			// 日期
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			m.dat_begin = format.format(new Date(cur.getLong(cur.getColumnIndex("dat_begin"))));
			m.dat_end = format.format(new Date(cur.getLong(cur.getColumnIndex("dat_end"))));
			
			m.vc2_rmk =cur.getString(cur.getColumnIndex("vc2_rmk"));
			messages.add(m);
		}
		cur.close();
		return messages;
	}
	/**
	 * Soft delete: sets deleted=1 on rows matching the current user and all five values, which
	 * hides them from getMessages and getMessageCount. The two times are compared as numbers, so
	 * they must equal the stored longs, and a null vc2_rmk matches no row because = NULL is never
	 * true.
	 */
	public boolean setMesssageDeleted(String num_remindtype_guid,String vc2_remind_content,String vc2_rmk,long dat_begin,long dat_end) {
		boolean flag = true;
		mSQLiteDatabase.beginTransaction();

		try {
			String sql = "update message set deleted=1 where " +
					"num_user_guid=? and  "+
					"num_remindtype_guid=? and " +
					"vc2_remind_content=? and " +
					"vc2_rmk=? and dat_begin=? and "
					+ "dat_end=?"
					;
			mSQLiteDatabase.execSQL(sql,
					new Object[]{
					UserInfoBean.getInstance().getNum_user_guid(),
					num_remindtype_guid,
					vc2_remind_content,
					vc2_rmk,
					dat_begin,dat_end});
			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		return flag;
	}
	/**
	 * Filters by the guid from UserInfoBean, and the SQL also drops rows whose guid is empty or
	 * NULL. vc2_event_notification and vc2_channel are read as ints.
	 */
	public List<DeviceInfo> queryCamera_num_user_guid(
			String num_user_guid) {
		List<DeviceInfo> infos = new ArrayList<DeviceInfo>();
		String sqlCamera = "select UID,"
				+ "UUID,"
				+ "View_Account,"
				+ "View_Password,"
				+ "num_camera_guid,"
				+ "Dev_Account,"
				+ "Dev_Password,"
				+ "vc2_event_notification,"
				+ "vc2_channel"
				+" from camera where num_user_guid=?"
				+" and num_user_guid <> '' and num_user_guid is not null";
		Cursor cur = mSQLiteDatabase.rawQuery(sqlCamera,
				new String[] { String.valueOf(UserInfoBean.getInstance().getNum_user_guid()) });
		while (cur.moveToNext()) {
			DeviceInfo m = new DeviceInfo();
			m.UID =cur.getString(cur.getColumnIndex("UID"));
			m.UUID =cur.getString(cur.getColumnIndex("UUID"));
			m.View_Account =cur.getString(cur.getColumnIndex("View_Account"));
			m.View_Password =cur.getString(cur.getColumnIndex("View_Password"));
			m.num_camera_guid =cur.getString(cur.getColumnIndex("num_camera_guid"));
			m.Dev_Account =cur.getString(cur.getColumnIndex("Dev_Account"));
			m.Dev_Password =cur.getString(cur.getColumnIndex("Dev_Password"));
			m.EventNotification =cur.getInt(cur.getColumnIndex("vc2_event_notification"));
			m.ChannelIndex =cur.getInt(cur.getColumnIndex("vc2_channel"));
			
			infos.add(m);
		}
		cur.close();
		return infos;
	}
	/**
	 * Returns the guid of the user owning the camera with this UID, "" when none matches, and the
	 * last row read when several do.
	 */
	public String queryCamera_UID( String UID) {
		String sqlCamera = "select num_user_guid"
				+" from camera where UID=?"
				+" and UID <> '' and UID is not null";
		Cursor cur = mSQLiteDatabase.rawQuery(sqlCamera, new String[] { String.valueOf(UID) });
		String num_user_guid = "";
		while (cur.moveToNext()) {
			num_user_guid =cur.getString(cur.getColumnIndex("num_user_guid"));
		}
		cur.close();
		return num_user_guid;
	}
}
