/*
 * Plain mutable holder for a count, a position and a limit, all starting at zero, and an enabled
 * flag that starts true. Its setters apply no checks, so keeping values in range is up to the
 * caller.
 */
package com.aspose.imaging.internal.codepage;

public class DecoderState {
    public final int getPosition() {
		return position;
	}
	public final void setPosition(int value) {
		position = value;
	}
	public final int getLimit() {
		return limit;
	}
	public final void setLimit(int value) {
		limit = value;
	}
	public final int getCount() {
		return count;
	}
	public final void setCount(int value) {
		count = value;
	}
	public final boolean isEnabled() {
		return enabled;
	}
	public final void setEnabled(boolean value) {
		enabled = value;
	}
	private int count = 0;
    private int position = 0;
    private int limit = 0;
    private boolean enabled = true;
}
