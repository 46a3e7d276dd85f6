/*
 * Counts record ids down from the count fixed at creation: each previousRecordId call returns the
 * current id and then lowers it, so three records give 3, 2, 1. Records added later are not seen.
 */
package cn.org.bjca.wsecx.container.beans;

/** The ids of a RecordStore's records, walked from the last one back to 1. */
public class RecordEnumeration {
	private final int numRecords;
	private int next;

	RecordEnumeration(int numRecords) {
		this.numRecords = numRecords;
		this.next = numRecords;
	}

	public int numRecords() {
		return numRecords;
	}

	public int previousRecordId() {
		return next--;
	}

	public void close() {
	}
}
