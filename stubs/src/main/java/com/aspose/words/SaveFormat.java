// Stand-in for the word-processing library's save format codes (only PDF is used).
package com.aspose.words;

public final class SaveFormat {

	public static final int PDF = 1;

	private SaveFormat() {
	}
}
