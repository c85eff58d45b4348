/*
 * Holds a layer's four edges, its size, a depth byte, a data length and channel ids behind plain
 * getters and setters. The second constructor fills the edges from a PsdLayer and the size from a
 * separate Rectangle, and leaves the channel ids unset.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.Rectangle;

/**
 * Plain holder for layer bounds, size, depth, data length and channel ids.
 */
public class LayerHeader {
	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public byte getDepth() {
		return depth;
	}

	public void setDepth(byte depth) {
		this.depth = depth;
	}

	public long getDataLength() {
		return dataLength;
	}

	public void setDataLength(long dataLength) {
		this.dataLength = dataLength;
	}

	/**
	 * Returns the stored array itself, so a caller's changes show in this header. It stays null
	 * until setChannelIds is called, because neither constructor sets it.
	 */
	public int[] getChannelIds() {
		return channelIds;
	}

	public void setChannelIds(int[] channelIds) {
		this.channelIds = channelIds;
	}

	private int left;

	
	private int top;

	
	private int bottom;

	
	private int right;

	
	private int width;

	
	private int height;

	
	private byte depth;

	
	private long dataLength;

	private int[] channelIds;
	
	/**
	 * All numeric fields stay zero and channelIds stays null.
	 */
	public LayerHeader() {
	}

	public LayerHeader(PsdLayer layer, Rectangle rectangle) {
		this.left = layer.getLeft();
		this.top = layer.getTop();
		this.right = layer.getRight();
		this.bottom = layer.getBottom();
		// Size comes from the rectangle, not the edges, so width need not equal right minus left.
		this.width = rectangle.getWidth();
		this.height = rectangle.getHeight();
		// Depth holds the layer opacity, and the data length holds the blend key.
		this.depth = layer.getOpacity();
		this.dataLength = layer.getBlendKey();
	}
}
