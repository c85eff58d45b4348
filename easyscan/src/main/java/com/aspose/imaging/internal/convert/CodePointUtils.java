package com.aspose.imaging.internal.convert;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CodePointUtils
{
	private CodePointUtils()
	{
	}

	/**
	 * Counts a surrogate character and the one after it as one code point; a lone surrogate at the
	 * end still counts once.
	 */
	public static int codePointCount(String string)
	{
		int count = 0;
		for (int index = 0; index < string.length(); index++)
		{
			char c = string.charAt(index);
			count++;
			if (Character.isHighSurrogate(c) || Character.isLowSurrogate(c))
			{
				index++;
			}
		}
		return count;
	}

	public static Iterable<String> iterateCodePoints(final String text)
	{
		return new Iterable<String>()
		{
			@Override
			public Iterator<String> iterator()
			{
				return new CodePointIterator(text);
			}
		};
	}

	/**
	 * hasNext advances the position and stores the element, unless a stored one has not been taken
	 * yet; next only returns it. Calling next without hasNext repeats the last element, or throws
	 * before the first one.
	 */
	public static final class CodePointIterator implements Iterator
	{
		private final String text;
		private int position = 0;
		private String current;
		private boolean pending;

		public CodePointIterator(String text)
		{
			this.text = text;

		}

		// Moves to the next element unless one is pending; next() then returns it.
		@Override
		public boolean hasNext()
		{
			if (pending)
				return true;
			if (position >= text.length())
				return false;

			char cc = text.charAt(position);
			// A surrogate takes two chars; a lone surrogate as the last char takes only itself.
			if (Character.isHighSurrogate(cc) || Character.isLowSurrogate(cc))
			{
				current = text.substring(position, Math.min(position + 2, text.length()));
				position++;
			}
			else
			{
				current = text.substring(position, position + 1);
			}
			position++;
			pending = true;

			return true;
		}

		public String currentElement()
		{
			if (current == null)
			{
				throw new NoSuchElementException();
			}

			return current;
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public Object next()
		{
			pending = false;
			return currentElement();
		}
	}
}
