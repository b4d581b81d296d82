package com.draririx.performancemanager.bean;

/**
 * One page of rows for a paged grid: the rows of the page and the number of rows in all pages.
 */
public class ListRange {
	private Object[] data;
	private int totalSize;

	public Object[] getData() {
		return data;
	}

	public void setData(Object[] data) {
		this.data = data;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
}
