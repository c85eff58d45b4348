/*
 * Keeps one shared, static list of estimator descriptors in registration order and picks one for a
 * given image. registerEstimator appends to that list. findEstimator walks it from the newest
 * entry back to the oldest. createEstimator asks the chosen descriptor to build a SizeEstimator
 * with the caller's load quality.
 */
package com.aspose.imaging.internal.codepage;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.descriptors.EstimatorDescriptor;
import com.aspose.imaging.internal.descriptors.SizeEstimator;
import com.aspose.imaging.internal.lang.Operators;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public final class EstimatorRegistry
{
	private static final List<EstimatorDescriptor> estimators = new List<EstimatorDescriptor>();

	public static List<Long> getEstimatorKeys()
	{
		List<Long> keys = new List<Long>();
		// The iterator is disposed in the finally block only when it implements IDisposable, so
		// keys gathered before a failure are not returned.
		Iterator enumerator = estimators.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				EstimatorDescriptor descriptor = (EstimatorDescriptor) enumerator.next();
				keys.addRange(descriptor.getKeys());
			}
		}
		finally
		{
			if (Operators.is(enumerator, IDisposable.class))
			{
				((IDisposable) enumerator).dispose();
			}
		}
		return keys;
	}

	public static EstimatorDescriptor[] getEstimatorDescriptors()
	{
		return estimators.toArray(new EstimatorDescriptor[0]);
	}

	public static EstimatorDescriptor findEstimator(ImageBase image)
	{
		// Scanning from the end lets the most recently registered descriptor that accepts the
		// image win over earlier ones.
		for (int i = estimators.size() - 1; i >= 0; i--)
		{
			EstimatorDescriptor loader = estimators.get_Item(i);

			if (loader.canEstimate(image))
			{
				return loader;
			}
		}

		return null;
	}

	public static SizeEstimator createEstimator(ImageBase image, int loadQuality)
	{
		SizeEstimator result = null;
		EstimatorDescriptor descriptor = findEstimator(image);
		if (descriptor != null)
		{
			result = descriptor.createEstimator(image, loadQuality);
		}
		// Null when the list is empty or no descriptor accepts the image.
		return result;
	}

	public static void registerEstimator(EstimatorDescriptor estimatorDescriptor)
	{
		// A null descriptor is rejected here so findEstimator never calls canEstimate on null.
		if (estimatorDescriptor == null)
		{
			throw new ArgumentNullException("estimatorDescriptor");
		}
		estimators.addItem(estimatorDescriptor);
	}

	private EstimatorRegistry()
	{
	}
}
