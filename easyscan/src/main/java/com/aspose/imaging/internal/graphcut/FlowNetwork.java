/*
 * Holds the state of a flow network in buffers taken from BufferFactory. There are two groups of
 * arrays: per-node arrays of length width (first edge, parent, label, excess, distance and three
 * flags) and per-edge arrays of length height * 2 (head, tail, next and two capacities). The
 * constructor fills the index arrays with -1, counts and capacities with 0, and two of the flag
 * arrays with false. Callers then read and change single entries through the paired get/set
 * accessors, which do no range checks of their own. write and read move the whole state as width,
 * height and then thirteen length-prefixed arrays in one fixed order. releaseManagedResources
 * hands every buffer back to BufferFactory.
 */
package com.aspose.imaging.internal.graphcut;

import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.internal.buffer.BitStorage;
import com.aspose.imaging.internal.buffer.FloatStorage;
import com.aspose.imaging.internal.buffer.IntStorage;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.emf.EmfDataReader;
import com.aspose.imaging.internal.emf.EmfDataWriter;
import com.aspose.imaging.internal.pixelloaders.BufferFactory;

/// <summary>
/// Represents a flow network.
/// </summary>
public class FlowNetwork extends DisposableObject {
	/**
	 * An unexpected number of elements error format.
	 */
    private static final String BUFFER_SIZE_ERROR_FORMAT = "An unexpected number of buffer elements were read. Expected: {0}, but was: {1}";
    /// <summary>Linked to the source (i.e. part of it belongs to the S set).</summary>
    public static final int SOURCE_TERMINAL = -1;
    /// <summary>Linked to the sink (i.e. part of it belongs to the T set).</summary>
    public static final int SINK_TERMINAL = -2;
    /// <summary>Not linked to any terminal.</summary>
    public static final int NO_TERMINAL = -3;
    /**
     * Node count: the length of every node-indexed buffer, so valid nodeID values run from 0 to
     * width - 1.
     */
    private final int width;
    /**
     * Half the edge-slot count: the edge-indexed buffers hold height * 2 entries, so valid edgeID
     * values run from 0 to height * 2 - 1.
     */
    private final int height;
    /**
     * Holds an edge index per node and starts at -1 for every node.
     */
    private final IntStorage nodeFirstEdge;
    private final IntStorage nodeParent;
    private final IntStorage nodeLabel;
    private final IntStorage nodeExcess;
    private final IntStorage nodeDistance;
    /**
     * One bit per node, sized like the node int buffers; write and read move these as booleans.
     */
    private final BitStorage sourceSide;
    private final BitStorage nodeActive;
    private final BitStorage nodeVisited;
    /**
     * Forward and backward capacities are separate float buffers over the same edge index, so both
     * directions of a slot are reached with one edgeID.
     */
    private final FloatStorage forwardCapacity;
    private final IntStorage edgeHead;
    private final IntStorage edgeTail;
    private final IntStorage edgeNext;
    private final FloatStorage backwardCapacity;

    /**
	 * Initializes a new instance of the {@link FlowNetwork} class.
	 */
    public FlowNetwork(int width, int height) {
        this.width = width;
        this.height = height;
        this.nodeFirstEdge = BufferFactory.createIntStorage(width);
        this.nodeParent = BufferFactory.createIntStorage(width);
        this.nodeLabel = BufferFactory.createIntStorage(width);
        this.nodeExcess = BufferFactory.createIntStorage(width);
        this.nodeDistance = BufferFactory.createIntStorage(width);
        this.sourceSide = BufferFactory.createBitStorage(width);
        this.nodeActive = BufferFactory.createBitStorage(width);
        this.nodeVisited = BufferFactory.createBitStorage(width);
        // Two slots per unit of height; for example height 3 gives 6 edge slots. height must not
        // exceed Integer.MAX_VALUE / 2, or the product overflows int.
        int edgeCount = (height * 2);
        this.forwardCapacity = BufferFactory.createFloatStorage(edgeCount);
        this.edgeHead = BufferFactory.createIntStorage(edgeCount);
        this.edgeTail = BufferFactory.createIntStorage(edgeCount);
        this.edgeNext = BufferFactory.createIntStorage(edgeCount);
        this.backwardCapacity = BufferFactory.createFloatStorage(edgeCount);
        // Index-like node fields start at -1; excess, distance and the sourceSide and nodeActive
        // flags start at 0 or false.
        for (int i = 0; i < width; i++) {
            this.nodeFirstEdge.set(i, -1);
            this.nodeParent.set(i, -1);
            this.nodeLabel.set(i, -1);
            this.nodeExcess.set(i, 0);
            this.nodeDistance.set(i, 0);
            this.sourceSide.set(i, false);
            this.nodeActive.set(i, false);
        }
        // Edge slots start with head, tail and next at -1 and zero capacity in both directions.
        for (int edge = 0; edge < edgeCount; edge++) {
            this.edgeHead.set(edge, -1);
            this.edgeTail.set(edge, -1);
            this.edgeNext.set(edge, -1);
            this.forwardCapacity.set(edge, 0.0f);
            this.backwardCapacity.set(edge, 0.0f);
        }
    }

    /**
     * Equals the length of each node buffer, so it bounds loops over nodeID.
     */
    public final int getWidth() {
        return this.width;
    }

    /**
     * Doubling this value gives the length of each edge buffer.
     */
    public final int getHeight() {
        return this.height;
    }

    /**
	 * Reads a flow network from the specified reader.
	 */
    public static FlowNetwork read(final EmfDataReader reader) {
        // The two header ints must come first, because the constructor needs them to size every
        // buffer that the array reads then fill.
        int width = reader.readInt();
        int height = reader.readInt();
        // The constructor's initial values are overwritten below, since each read replaces every
        // element of its buffer.
        FlowNetwork result = new FlowNetwork(width, height);
        // The order of these calls must match write exactly. Each array is checked only by its
        // length, so swapping two node arrays would load silently into the wrong fields. A
        // node/edge mix-up throws unless width equals height * 2.
        readIntArray(result.nodeFirstEdge, reader);
        readIntArray(result.nodeParent, reader);
        readIntArray(result.nodeLabel, reader);
        readIntArray(result.nodeExcess, reader);
        readIntArray(result.nodeDistance, reader);
        readBooleanArray(result.sourceSide, reader);
        readBooleanArray(result.nodeActive, reader);
        readBooleanArray(result.nodeVisited, reader);
        readFloatArray(result.forwardCapacity, reader);
        readIntArray(result.edgeHead, reader);
        readIntArray(result.edgeTail, reader);
        readIntArray(result.edgeNext, reader);
        readFloatArray(result.backwardCapacity, reader);
        return result;
    }

    /**
     * Emits width, height and then the thirteen buffers, each as a length followed by its values,
     * in the order read expects.
     */
    public final void write(EmfDataWriter writer) {
        writer.writeInt(this.width);
        writer.writeInt(this.height);
        writeIntArray(this.nodeFirstEdge, writer);
        writeIntArray(this.nodeParent, writer);
        writeIntArray(this.nodeLabel, writer);
        writeIntArray(this.nodeExcess, writer);
        writeIntArray(this.nodeDistance, writer);
        writeBooleanArray(this.sourceSide, writer);
        writeBooleanArray(this.nodeActive, writer);
        writeBooleanArray(this.nodeVisited, writer);
        writeFloatArray(this.forwardCapacity, writer);
        writeIntArray(this.edgeHead, writer);
        writeIntArray(this.edgeTail, writer);
        writeIntArray(this.edgeNext, writer);
        writeFloatArray(this.backwardCapacity, writer);
    }

    /**
	 * Reads or writes forward capacity.
	 */
    public final float getForwardCapacity(int edgeID) {
        // edgeID must lie in 0 to height * 2 - 1; no check is made here, so keeping it in range is
        // up to the caller.
        return this.forwardCapacity.get(edgeID);
    }

    public final void setForwardCapacity(int edgeID, float value) {
        this.forwardCapacity.set(edgeID, value);
    }

    /**
	 * Reads or writes backward capacity.
	 */
    public final float getBackwardCapacity(int edgeID) {
        return this.backwardCapacity.get(edgeID);
    }

    public final void setBackwardCapacity(int edgeID, float value) {
        this.backwardCapacity.set(edgeID, value);
    }

    /**
	 * Reads or writes node parent.
	 */
    public final int getNodeParent(int nodeID) {
        // nodeID must lie in 0 to width - 1, as for every node accessor below.
        return this.nodeParent.get(nodeID);
    }

    public final void setNodeParent(int nodeID, int value) {
        this.nodeParent.set(nodeID, value);
    }

    /**
	 * Reads or write edge next.
	 */
    public final int getEdgeNext(int edgeID) {
        // Holds an edge index; the constructor starts every slot at -1.
        return this.edgeNext.get(edgeID);
    }

    public final void setEdgeNext(int edgeID, int value) {
        this.edgeNext.set(edgeID, value);
    }

    /**
	 * Reads or writes node label.
	 */
    public final int getNodeLabel(int nodeID) {
        return this.nodeLabel.get(nodeID);
    }

    public final void setNodeLabel(int nodeID, int label) {
        this.nodeLabel.set(nodeID, label);
    }

    /**
	 * Reads or writes edge tail.
	 */
    public final int getEdgeTail(int edgeID) {
        return this.edgeTail.get(edgeID);
    }

    public final void setEdgeTail(int edgeID, int value) {
        this.edgeTail.set(edgeID, value);
    }

    /**
	 * Reads or writes node first edge index.
	 */
    public final int getNodeFirstEdge(int nodeID) {
        return this.nodeFirstEdge.get(nodeID);
    }

    public final void setNodeFirstEdge(int nodeID, int value) {
        this.nodeFirstEdge.set(nodeID, value);
    }

    /**
	 * Reads or writes edge head.
	 */
    public final int getEdgeHead(int edgeID) {
        return this.edgeHead.get(edgeID);
    }

    public final void setEdgeHead(int edgeID, int value) {
        this.edgeHead.set(edgeID, value);
    }

    /**
	 * Reads or writes source side.
	 */
    public final boolean isSourceSide(int nodeID) {
        return this.sourceSide.get(nodeID);
    }

    public final void setSourceSide(int nodeID, boolean value) {
        this.sourceSide.set(nodeID, value);
    }

    /**
	 * Reads or writes node excess.
	 */
    public final int getNodeExcess(int nodeID) {
        // Excess is stored as an int, while the capacities it relates to are floats.
        return this.nodeExcess.get(nodeID);
    }

    public final void setNodeExcess(int nodeID, int value) {
        this.nodeExcess.set(nodeID, value);
    }

    /**
	 * Reads or writes node distance.
	 */
    public final int getNodeDistance(int nodeID) {
        return this.nodeDistance.get(nodeID);
    }

    public final void setNodeDistance(int nodeID, int value) {
        this.nodeDistance.set(nodeID, value);
    }

    /**
	 * Reads or writes node visited.
	 */
    public final boolean isNodeVisited(int nodeID) {
        return this.nodeVisited.get(nodeID);
    }

    public final void setNodeVisited(int nodeID, boolean value) {
        this.nodeVisited.set(nodeID, value);
    }

    /**
	 * Reads or writes node active.
	 */
    public final boolean isNodeActive(int nodeID) {
        return this.nodeActive.get(nodeID);
    }

    public final void setNodeActive(int nodeID, boolean value) {
        this.nodeActive.set(nodeID, value);
    }

    @Override
	protected void releaseManagedResources() {
        // Each of the thirteen buffers goes back to BufferFactory, which allocated it in the
        // constructor.
        BufferFactory.release(this.nodeFirstEdge);
        BufferFactory.release(this.nodeParent);
        BufferFactory.release(this.nodeLabel);
        BufferFactory.release(this.nodeExcess);
        BufferFactory.release(this.nodeDistance);
        BufferFactory.release(this.sourceSide);
        BufferFactory.release(this.nodeActive);
        BufferFactory.release(this.nodeVisited);
        BufferFactory.release(this.forwardCapacity);
        BufferFactory.release(this.edgeHead);
        BufferFactory.release(this.edgeTail);
        BufferFactory.release(this.edgeNext);
        BufferFactory.release(this.backwardCapacity);
        // Base-class cleanup runs only after this class's buffers are released.
        super.releaseManagedResources();
    }

    /**
     * Reads the length prefix and rejects it unless it equals the preallocated buffer length, so a
     * stream written for another width or height fails before any element is read.
     */
    private static void readIntArray(IntStorage array, EmfDataReader reader) {
        int length = reader.readInt();
        if (length != array.getLength()) {
            // Example: a node buffer of 4 elements met with a prefix of 5 gives "Expected: 4, but
            // was: 5"; the buffer length fills {0} and the read length fills {1}.
            throw new com.aspose.imaging.internal.Exceptions.Exception(StringFormatter.format(BUFFER_SIZE_ERROR_FORMAT, new Object[] {
                    array.getLength(), length}));
        }

        for (int i = 0; i < length; i++) {
            array.set(i, reader.readInt());
        }
    }

    /**
     * Same length check as readIntArray, then one float per element.
     */
    private static void readFloatArray(FloatStorage array, EmfDataReader reader) {
        int length = reader.readInt();
        if (length != array.getLength()) {
            throw new com.aspose.imaging.internal.Exceptions.Exception(StringFormatter.format(BUFFER_SIZE_ERROR_FORMAT, new Object[] {
                    array.getLength(), length}));
        }

        for (int i = 0; i < length; i++) {
            array.set(i, reader.readFloat());
        }
    }

    /**
     * Same length check, then one boolean per bit.
     */
    private static void readBooleanArray(BitStorage array, EmfDataReader reader) {
        int length = reader.readInt();
        if (length != array.getLength()) {
            throw new com.aspose.imaging.internal.Exceptions.Exception(StringFormatter.format(BUFFER_SIZE_ERROR_FORMAT, new Object[] {
                    array.getLength(), length}));
        }

        for (int i = 0; i < length; i++) {
            array.set(i, reader.readBoolean());
        }
    }

    /**
     * Writes the element count before the values so that readIntArray can check it against its
     * preallocated buffer.
     */
    private static void writeIntArray(IntStorage array, EmfDataWriter writer) {
        int length = array.getLength();
        writer.writeInt(length);
        for (int i = 0; i < length; i++) {
            writer.writeInt(array.get(i));
        }
    }

    /**
     * Length prefix then one float per element, the layout readFloatArray expects.
     */
    private static void writeFloatArray(FloatStorage array, EmfDataWriter writer) {
        int length = array.getLength();
        writer.writeInt(length);
        for (int i = 0; i < length; i++) {
            writer.writeFloat(array.get(i));
        }
    }

    /**
     * Length prefix then one boolean per bit, the layout readBooleanArray expects.
     */
    private static void writeBooleanArray(BitStorage array, EmfDataWriter writer) {
        int length = array.getLength();
        writer.writeInt(length);
        for (int i = 0; i < length; i++) {
            writer.writeBoolean(array.get(i));
        }
    }
}
