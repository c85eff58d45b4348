/*
 * Splits a raster image into two segments by a graph cut, with one MaxFlowGraph node per pixel.
 * Terminal weights come from seed points, object rectangles and each pixel's distance from a mean
 * background intensity. Neighbour edges get a penalty that grows as the two intensities become
 * alike. On a first iteration execute builds the graph, sets node and edge weights and computes
 * the flow. Later iterations change only the terminals of the seed and orphaned points, mark those
 * nodes changed and compute the flow again with the flag set; assignSegments then writes 1 for
 * foreground and 0 otherwise. graph and meanIntensity persist across iterations and through write
 * and the reader constructor.
 */
package com.aspose.imaging.internal.graphcut;

import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.asynctask.IAsyncTaskState;
import com.aspose.imaging.internal.collections.LongIntMap;
import com.aspose.imaging.internal.common.MathUtils;
import com.aspose.imaging.internal.emf.EmfDataReader;
import com.aspose.imaging.internal.emf.EmfDataWriter;
import com.aspose.imaging.internal.maskers.MaskerBase;
import com.aspose.imaging.internal.maskinghelpers.IntensityConverter;
import com.aspose.imaging.internal.maskinghelpers.Profiler;
import com.aspose.imaging.internal.pixelloaders.DefaultSettings;
import com.aspose.imaging.internal.regions.PointSet;
import com.aspose.imaging.internal.regions.PointSetIterator;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.masking.options.AutoMaskingArgs;
import com.aspose.imaging.masking.options.MaskingOptions;
import com.aspose.imaging.progressmanagement.EventType;
import com.aspose.imaging.system.IDisposable;

import java.util.Iterator;

/// <summary>Performs automatic masking using the graph-cut image segmentation algorithm.</summary>
public class GraphCutMasker extends MaskerBase {
    /// <summary>The terminal bias, which balances the regional (terminal) weight of leaves and vertices.</summary>
    private static final float TERMINAL_BIAS = 0.8f;
    /// <summary>The base edge weight, a constant penalty for every connection.</summary>
    private static final float BASE_EDGE_WEIGHT = 5.0f;
    /// <summary>The scaling factor of the intensity-dependent edge weight.</summary>
    private static final float OBJECT_WEIGHT_SCALE = 50.0f;
    /// <summary>The background weight scaling factor.</summary>
    private static final float BACKGROUND_WEIGHT_SCALE = 50.0f;
    /// <summary>The seed weight, i.e. the weight by which seeds attract to the terminals.</summary>
    private static final float SEED_WEIGHT = 0.5f;
    /// <summary>The "infinite" weight, used to represent hard constraints.</summary>
    private static final float HARD_CONSTRAINT_WEIGHT = 100000;
    /// <summary>The intensity normalization factor, used for terminal weight calculation.</summary>
    private static final double intensityScale;
    /// <summary>The backing graph.</summary>
    private MaxFlowGraph graph;
    /// <summary>The mean background intensity.</summary>
    private double meanIntensity;

    static {
        // Intensity of the reference colour; setTerminalCapacities divides an intensity difference
        // by it before clamping and taking logarithms.
        intensityScale = IntensityConverter.toIntensity(DefaultSettings.getReferenceColor());
    }

    /// <summary>Initializes a new instance of the {@link GraphCutMasker} class.</summary>
    /// <param name="image">The image to mask.</param>
    /// <param name="options">The masking options.</param>
    public GraphCutMasker(RasterImage image, MaskingOptions options) {
        // Leaves graph null; only execute with firstIteration true creates it.
        super(image, options, true);
    }

    public GraphCutMasker(RasterImage image, MaskingOptions options, EmfDataReader reader) {
        // Base state is read first, then the graph, then the mean intensity, matching the order
        // write uses.
        super(image, options, true, reader);
        this.graph = new MaxFlowGraph(reader);
        this.meanIntensity = reader.readDouble();
    }

    @Override
    public void write(EmfDataWriter writer) {
        // Must mirror the reader constructor: base state, then graph, then meanIntensity.
        super.write(writer);
        this.graph.write(writer);
        writer.writeDouble(this.meanIntensity);
    }

    @Override
    public void execute(IAsyncTaskState asyncTaskState, boolean firstIteration) {
        // A first iteration reports five events (Initialization, PreProcessing, Processing,
        // RelativeProgress, Finalization); later ones skip PreProcessing and report four.
        if (firstIteration) {
            asyncTaskState.incrementProgressMaxValue(5);
        } else {
            asyncTaskState.incrementProgressMaxValue(4);
        }

        asyncTaskState.indicateProgress(EventType.Initialization);

        AutoMaskingArgs options = this.getArgs();
        Profiler profiler = new Profiler();

        profiler.startStep("creating input points dictionary");
        // Both branches consume this map; orphaned points enter it only when firstIteration is
        // false.
        LongIntMap points = buildObjectSeeds(options, firstIteration);

        if (firstIteration) {
            // The graph is sized from the image before any node or edge weight is set.
            this.initGraph();

            profiler.startStep("set node weights");

            // A null and an empty rectangle array both take the border-mean path.
            if (options.getObjectsRectangles() != null && options.getObjectsRectangles().length > 0) {
                this.setNodeWeights(points, options.getObjectsRectangles());
            } else {
                this.setNodeWeights(points, null);
            }

            asyncTaskState.indicateProgress(EventType.PreProcessing);

            profiler.startStep("set edge weights");
            this.setEdgeWeights();
        } else {
            profiler.startStep("set node weights");
            // Later iterations keep the edge weights and the mean intensity, and touch only the
            // terminals of the points in the map.
            this.setTerminalWeights(points);
        }

        asyncTaskState.indicateProgress(EventType.Processing);

        profiler.startStep("calc maximum flow");
        // The flag is true on later iterations, paired with the markChanged calls made for each
        // updated node.
        this.graph.computeMaxFlow(!firstIteration);

        asyncTaskState.indicateProgress(EventType.RelativeProgress);

        profiler.startStep("set segments");
        // Two segments: assignSegments sets 1 for foreground nodes and 0 for all others.
        initSegments(2);
        this.assignSegments();

        asyncTaskState.indicateProgress(EventType.Finalization);
        profiler.stop();
    }

    /// <summary>
    /// Computes the intensity of the pixel located at (x,y).
    /// </summary>
    /// <param name="x">The pixel x coordinate.</param>
    /// <param name="y">The pixel y coordinate.</param>
    /// <returns>
    /// The intensity of the pixel located at (x,y).
    /// </returns>
    @Override
    protected double computeIntensity(int x, int y) {
        // Uses the same converter that produces intensityScale, so intensities and the scale share
        // one range.
        return IntensityConverter.toIntensity(getPixel(x, y));
    }

    @Override
    protected void releaseManagedResources() {
        // graph stays null when the masker never ran a first iteration and was not restored from a
        // stream.
        if (this.graph != null) {
            this.graph.dispose();
        }

        super.releaseManagedResources();
    }

    /// <summary>Returns the smoothness penalty between two pixels.</summary>
    /// <param name="firstIntensity">The first pixel.</param>
    /// <param name="secondIntensity">The second pixel.</param>
    /// <returns>The smoothness penalty between two pixels.</returns>
    private static double smoothnessPenalty(double firstIntensity, double secondIntensity) {
        // Falls from 55 at equal intensities toward 5 as they differ. For example, delta 10 gives
        // 5 + 50 * e^-1, about 23.4. Squaring delta makes the argument order irrelevant.
        double delta = firstIntensity - secondIntensity;
        return BASE_EDGE_WEIGHT + OBJECT_WEIGHT_SCALE * MathUtils.exp(-(delta * delta) / 100.0);
    }

    private void initGraph() {
        Size dims = this.getImageSize();

        int nodeCount = dims.getWidth() * dims.getHeight();

        // Counts adjacent pixel pairs, 2WH - H - W. For a 4 x 3 image this is 24 - 3 - 4 = 17, the
        // 9 horizontal plus 8 vertical pairs. A zero width or height throws ArithmeticException in
        // the divisions.
        int edgeCount = 2 * nodeCount - nodeCount / dims.getWidth() - nodeCount / dims.getHeight();

        this.graph = new MaxFlowGraph(nodeCount, edgeCount);
    }

    private static LongIntMap buildObjectSeeds(
            AutoMaskingArgs options,
            boolean firstIteration) {
        // Keys are points packed by Point.toLong; values are 0 for the first object group, 1 for
        // later groups and -1 for orphaned points.
        LongIntMap points = new LongIntMap();

        Point[][] objectsPoints = options.getObjectsPoints();
        Point[] orphanesPoints = options.getOrphanedPoints();

        // With neither list the map comes back empty.
        if (objectsPoints == null && orphanesPoints == null) {
            return points;
        }

		if (objectsPoints != null) {
			// Groups beyond the requested number of objects are ignored; for example
			// numberOfObjects 2 with five groups reads only groups 0 and 1.
			int numberOfObjects = MathUtils.min(options.getNumberOfObjects(), objectsPoints.length);
			for (int i = 0; i < numberOfObjects; i++) {
				// Every group after the first collapses to label 1, so the cut separates only the
				// first group from the rest.
				int objectIndex = i > 0 ? 1 : 0;
				Point[] points2 = objectsPoints[i];
				if (points2 != null) {
					for (com.aspose.imaging.Point point : points2) {
						long key = point.toLong();
						// A point listed in several groups keeps the label of the first group that
						// lists it.
						if (!points.containsKey(key)) {
							points.add(key, objectIndex);
						}
					}
				}
			}
		}

        if ((!firstIteration) && (orphanesPoints != null)) {
            for (Point point : orphanesPoints) {
                // set replaces any object label, so an orphaned point overrides a seed at the same
                // position.
                points.set(point.toLong(), -1);
            }
        }

        return points;
    }

    private void setNodeWeights(
            LongIntMap objectPointSeeds,
            Rectangle[] objectsFrames) {
        Size size = this.getImageSize();
        Rectangle imageRectangle = new Rectangle(Point.getEmpty(), size);
        PointSet allPoints = new PointSet(imageRectangle);
        // Reset so that the recursive call, or a new first iteration, does not add to an old sum.
        this.meanIntensity = 0.0;
        int counter = 0;

        if (objectsFrames == null) {
            int width = size.getWidth();
            // Holds the index of the last row. Top and bottom rows are summed per column, then the
            // left and right columns for the rows between, so corners are not counted twice. A 4 x
            // 3 image gives 8 + 2 = 10 samples; a single-row image counts row 0 twice.
            int height = size.getHeight() - 1;
            for (int i = 0; i < width; i++) {
                this.meanIntensity += this.getIntensity(i, 0);
                this.meanIntensity += this.getIntensity(i, height);
                counter += 2;
            }

            for (int i = 1; i < height; i++) {
                this.meanIntensity += this.getIntensity(0, i);
                this.meanIntensity += this.getIntensity(width - 1, i);
                counter += 2;
            }

            if (counter > 0) {
                this.meanIntensity /= counter;
            }

            // With no frames, every pixel of the image goes through seed or background weighting.
            this.applySeedRegion(objectPointSeeds, allPoints);
        } else {
            PointSet objectPoints = new PointSet();

            for (Rectangle frame : objectsFrames) {
                // Each frame is clipped to the image; the clipped area joins the object region and
                // is removed from the background set.
                Rectangle intersection = Rectangle.intersect(frame, imageRectangle);
                objectPoints.add(intersection.Clone());
                allPoints.subtract(intersection.Clone());
            }

            PointSetIterator points = allPoints.createIterator();
            try {
                while (points.hasNext()) {
                    int px = points.getCurrentX();
                    int py = points.getCurrentY();

                    // Pixels outside every frame get the same fixed terminal pair as group-0 seeds
                    // and also feed the mean.
                    this.graph.setTerminalWeights(this.getNodeIndex(px, py), SEED_WEIGHT, HARD_CONSTRAINT_WEIGHT);

                    this.meanIntensity += this.getIntensity(px, py);
                    counter++;
                }
            } finally {
                points.dispose();
            }

            if (counter != 0) {
                this.meanIntensity /= counter;
            } else {
                // When the frames cover the whole image, no background pixel exists, so the mean
                // is taken from the image border as if no frames were given.
                this.setNodeWeights(objectPointSeeds, null);
                return;
            }

            // Only pixels inside the frames then go through seed or background weighting.
            this.applySeedRegion(objectPointSeeds, objectPoints);
        }
    }

    private void setTerminalWeights(
            LongIntMap pointSeeds) {
        // Runs only on later iterations, and only over the points in the seed map.
        Iterator enumerator = pointSeeds.iterator();
        try {
            while (enumerator.hasNext()) {
                LongIntMap.Entry pair = (LongIntMap.Entry) enumerator.next();
                // Same unpacking as in applySeedRegion.
                int x = (int) (pair.getKey() >> 32);
                int y = (int) (pair.getKey() & 0xFFFFFFFFL);

                int nodeIndex = this.getNodeIndex(x, y);

				// Orphaned points (-1) are re-weighted from intensity with forced set; labels 0
				// and 1 get the two fixed weights in opposite order.
				if (pair.getValue() < 0) {
					this.setTerminalCapacities(x, y, true);
				} else {
					if (pair.getValue() == 0) {
						this.graph.setTerminalWeights(this.getNodeIndex(x, y), SEED_WEIGHT, HARD_CONSTRAINT_WEIGHT);
					} else {
						this.graph.setTerminalWeights(this.getNodeIndex(x, y), HARD_CONSTRAINT_WEIGHT, SEED_WEIGHT);
					}
				}

                // Every visited node is flagged for the next flow run, whatever its label.
                this.graph.markChanged(nodeIndex);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable.
            if (TypeHelper.isInstanceOf(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
    }

    private void setEdgeWeights() {
        // The rectangle starts at (1,1) and spans width-1 by height-1, covering pixels with x >= 1
        // and y >= 1. Each is linked to its left and upper neighbour, so no pair is added twice.
        PointSet center = new PointSet(
                new Rectangle(1, 1, this.getImageSize().getWidth() - 1, this.getImageSize().getHeight() - 1));

        PointSetIterator points = center.createIterator();
        try {
            while (points.hasNext()) {
                int thisIndex = this.getNodeIndex(points.getCurrentX(), points.getCurrentY());
                double thisIntensity = this.getIntensity(points.getCurrentX(), points.getCurrentY());

                int leftIndex = this.getNodeIndex(points.getCurrentX() - 1, points.getCurrentY());
                double leftIntensity = this.getIntensity(points.getCurrentX() - 1, points.getCurrentY());
                // The edge capacity is the smoothness penalty narrowed to float.
                this.graph.addEdge(thisIndex, leftIndex, (float) smoothnessPenalty(thisIntensity, leftIntensity));

                int abceiveIndex = this.getNodeIndex(points.getCurrentX(), points.getCurrentY() - 1);
                double abceiveIntensity = this.getIntensity(points.getCurrentX(), points.getCurrentY() - 1);
                this.graph.addEdge(thisIndex, abceiveIndex, (float) smoothnessPenalty(thisIntensity, abceiveIntensity));
            }
        } finally {
            points.dispose();
        }
    }

    private void applySeedRegion(
            LongIntMap points,
            PointSet region) {
        PointSetIterator pointIterator = region.createIterator();
        try {
            // One-element out parameter for tryGetValue, reset per point so a miss does not keep
            // the previous point's label.
            int[] value = new int[1];
            while (pointIterator.hasNext()) {
                value[0] = 0;

                // the key packs x into the high and y into the low 32 bits
                long key = pointIterator.next().toLong();
                int px = (int) (key >> 32);
                int py = (int) (key & 0xFFFFFFFFL);

                // A missing key or a negative label falls to background weighting; labels 0 and 1
                // receive the same fixed pairs as in setTerminalWeights.
                if (points.tryGetValue(key, value) && value[0] >= 0) {
                    if (value[0] == 0) {
                        this.graph.setTerminalWeights(this.getNodeIndex(px, py), SEED_WEIGHT, HARD_CONSTRAINT_WEIGHT);
                    } else {
                        this.graph.setTerminalWeights(this.getNodeIndex(px, py), HARD_CONSTRAINT_WEIGHT, SEED_WEIGHT);
                    }
                } else {
                    this.markBackground(px, py);
                }
            }
        } finally {
            pointIterator.dispose();
        }
    }

	/// <summary>Marks a point as background.</summary>
	/// <param name="x">The pixel x coordinate.</param>
	/// <param name="y">The pixel y coordinate.</param>
	protected final void markBackground(
			int x,
			int y) {
		// forced false separates first-pass background weighting from orphaned points, which pass
		// true.
		this.setTerminalCapacities(x, y, false);
	}

    private void setTerminalCapacities(
            int x,
            int y, boolean forced) {
        // The difference is normalized by the reference intensity and kept strictly between 0 and
        // 1, so neither logarithm below is infinite.
        double diff = MathUtils.abs(this.getIntensity(x, y) - this.meanIntensity) / intensityScale;
        // Clamping to [1e-6, 1 - 1e-6] caps each logarithm term near 13.8 before the bias term is
        // added.
        diff = MathUtils.min(MathUtils.max(diff, 1e-6), 1.0 - 1e-6);

        // Example: diff 0.1 gives weightToSink = 2.303 + 0.223 = 2.526 and weightToSource = 0.105
        // + 1.609 = 1.715. So a pixel near the mean intensity gets the larger sink weight; diff
        // 0.5 gives 0.916 and 2.303.
        float weightToSink = (float) (-MathUtils.log(diff) - MathUtils.log(TERMINAL_BIAS));

        float weightToSource = (float) (-MathUtils.log(1.0 - diff) - MathUtils.log(1.0 - TERMINAL_BIAS));

        // forced is passed to the graph unchanged.
        this.graph.adjustTerminalWeights(this.getNodeIndex(x, y), weightToSource, weightToSink, forced);
    }

    private int getNodeIndex(int x, int y) {
        // Row-major index with no bounds check: (2,1) in a 4-pixel-wide image is node 6.
        return x + y * this.getImageSize().getWidth();
    }

    private void assignSegments() {
        PointSet allPoints = new PointSet(new Rectangle(Point.getEmpty(), this.getImageSize()));

        PointSetIterator points = allPoints.createIterator();
        try {
            while (points.hasNext()) {
                int nodeIndex = this.getNodeIndex(points.getCurrentX(), points.getCurrentY());

                // Any segment other than Foreground becomes 0.
                if (this.graph.getSegment(nodeIndex) == MaxFlowGraph.Segment.Foreground) {
                    this.setSegment(points.getCurrentX(), points.getCurrentY(), 1);
                } else {
                    this.setSegment(points.getCurrentX(), points.getCurrentY(), 0);
                }
            }
        } finally {
            points.dispose();
        }
    }

}
