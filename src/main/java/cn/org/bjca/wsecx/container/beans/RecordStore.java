/*
 * Keeps every record of one store in memory and rewrites the whole file after each add or set, so
 * the file always holds a record count followed by each record's length and bytes. Record id n is
 * list index n - 1. Opening reads the file if it exists, and read or write failures become
 * IllegalStateException.
 */
package cn.org.bjca.wsecx.container.beans;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A J2ME-style record store kept in the app's private storage: one file a store, written on every
 * change; record ids start at 1. A store is listed once it holds a record.
 */
public class RecordStore {
	private final File file;
	private final List<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(File file) {
		this.file = file;
		if (!file.exists())
			return;
		try (DataInputStream din = new DataInputStream(new FileInputStream(file))) {
			// The first int is the count and each record is a length-prefixed array, the layout
			// save writes.
			for (int n = din.readInt(); n > 0; n--) {
				byte[] b = new byte[din.readInt()];
				din.readFully(b);
				records.add(b);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static File dir(Context context) {
		// getDir creates the directory when missing; every file in it is one store.
		return context.getDir("bjca_records", Context.MODE_PRIVATE);
	}

	public static String[] listRecordStores(Context context) {
		return dir(context).list();
	}

	public static RecordStore openRecordStore(String name, Context context) {
		return new RecordStore(new File(dir(context), name));
	}

	/**
	 * The filter, comparator and keepUpdated arguments are not read; the enumeration uses the size
	 * at this moment.
	 */
	public RecordEnumeration enumerateRecords(Object filter, Object comparator, boolean keepUpdated) {
		return new RecordEnumeration(records.size());
	}

	public byte[] getRecord(int recordId) {
		// Returns a copy, so changing it does not change the store; id 0 or an id past the end
		// throws IndexOutOfBoundsException.
		return records.get(recordId - 1).clone();
	}

	public void setRecord(int recordId, byte[] data, int offset, int numBytes) {
		records.set(recordId - 1, Arrays.copyOfRange(data, offset, offset + numBytes));
		save();
	}

	public int addRecord(byte[] data, int offset, int numBytes) {
		records.add(Arrays.copyOfRange(data, offset, offset + numBytes));
		save();
		// The new id is the new size: adding to a store of 2 records returns 3.
		return records.size();
	}

	public void closeRecordStore() {
	}

	public void deleteRecordStore(String name) {
		// Removes the named file beside this one; the in-memory list is cleared only when the name
		// is this store's own.
		new File(file.getParentFile(), name).delete();
		if (file.getName().equals(name))
			records.clear();
	}

	private void save() {
		try (DataOutputStream dout = new DataOutputStream(new FileOutputStream(file))) {
			dout.writeInt(records.size());
			for (byte[] b : records) {
				dout.writeInt(b.length);
				dout.write(b);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
