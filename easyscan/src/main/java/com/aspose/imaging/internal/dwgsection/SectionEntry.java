/*
 * Plain holder for one section entry: int flags, int index and a long offset, each read and
 * written by its accessors without any checks.
 */
package com.aspose.imaging.internal.dwgsection;

public class SectionEntry {

	private int flags;
	
	public final int getFlags() {
		return this.flags;
		}
		 public final void setFlags(int value) {
		this.flags = value;
	}

	private int index;
	
	public final int getIndex() {
		return this.index;
		}
		 public final void setIndex(int value) {
		this.index = value;
	}

	private long offset;
	
	public final long getOffset() {
		return this.offset;
		}
		 public final void setOffset(long value) {
		this.offset = value;
	}
}
