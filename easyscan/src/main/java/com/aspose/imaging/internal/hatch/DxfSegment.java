/*
 * Reads one hatch boundary loop from a DXF tag stream. readFrom receives the already-read
 * path-flags tag and chooses polyline or edge parsing by bit value 2. It adds the parsed path to a
 * fresh boundaryPaths list, then takes an optional source-object count (97) and the source handles
 * (330). Each reading method returns the first tag it has not used, so the caller continues from
 * there. The path flags, vertex count and source-object count live in params created by
 * ParamFactory under codes 92, 93 and 97.
 */
package com.aspose.imaging.internal.hatch;

import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf3.ArcEntity;
import com.aspose.imaging.internal.dxf3.CadEllipse;
import com.aspose.imaging.internal.dxf3.DxfLine;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.dxf3.DxfSpline;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.vertex.PolylineVertex3d;
import com.aspose.imaging.system.collections.Generic.List;

public class DxfSegment implements DimStyleTable
{
	private List<BoundaryPath> boundaryPaths;
	private List<AbstractParam> parameters;
	/**
	 * Can be set in two places: readFrom's own 97 tag, or readEdges when a spline's 97 tag is not
	 * followed by code 11.
	 */
	private final IntParam sourceObjectCount;
	private List<String> sourceHandles;
	private final IntParam vertexCount;
	private final IntParam pathFlags = (IntParam)ParamFactory.createParam(92);

	public final List<AbstractParam> getParameters()
	{
		return parameters;
	}

	public final void setParameters(List<AbstractParam> value)
	{
		parameters = value;
	}

	@Override
	public final List<BoundaryPath> getBoundaryPaths()
	{
		return boundaryPaths;
	}

	@Override
	public final void setBoundaryPaths(List<BoundaryPath> value)
	{
		boundaryPaths = value;
	}

	@Override
	public final int getSourceObjectCount()
	{
		return sourceObjectCount.getValue().intValue();
	}

	/**
	 * Also reserves the same capacity in sourceHandles.
	 */
	@Override
	public final void setSourceObjectCount(int value)
	{
		sourceObjectCount.setValue(Integer.valueOf(value));
		sourceHandles.setCapacity(value);
	}

	@Override
	public final List<String> getSourceHandles()
	{
		return sourceHandles;
	}

	@Override
	public final void setSourceHandles(List<String> value)
	{
		sourceHandles = value;
	}

	public final int getVertexCount()
	{
		return vertexCount.getValue().intValue();
	}

	public final void setVertexCount(int value)
	{
		vertexCount.setValue(Integer.valueOf(value));
	}

	@Override
	public final int getPathFlags()
	{
		return pathFlags.getValue().intValue();
	}

	@Override
	public final void setPathFlags(int value)
	{
		pathFlags.setValue(Integer.valueOf(value));
	}

	public DxfSegment()
	{
		parameters = new List<AbstractParam>();
		vertexCount = (IntParam)ParamFactory.createParam(93);
		sourceObjectCount = (IntParam)ParamFactory.createParam(97);
		sourceHandles = new List<String>();
	}

	/**
	 * Precondition: tv is the path-flags tag, which is stored before anything else is read.
	 * boundaryPaths is replaced on every call, so only the loop parsed by this call is kept.
	 */
	public final TypedValue readFrom(DxfTagReader reader, TypedValue tv)
	{
		pathFlags.setValue(Integer.valueOf(tv.toInt()));
		int value = pathFlags.getValue().intValue();
		boundaryPaths = new List<BoundaryPath>();
		// bit 2 of the path flags marks a polyline boundary
		if ((value & 2) == 2)
		{
			tv = readPolylinePath(reader);
		}
		else
		{
			// The tag right after the flags is taken as the edge count without checking its code.
			int numEdges = reader.next().toInt();
			tv = readEdges(numEdges, reader);
		}
		// If no 97 tag follows, sourceObjectCount keeps whatever readEdges may have stored.
		if (tv.getTypeCode() == 97)
		{
			sourceObjectCount.setValue(Integer.valueOf(tv.toInt()));
			tv = reader.next();
		}
		// Handles are added in stream order; the first non-330 tag ends the loop and is returned.
		while (tv.getTypeCode() == 330)
		{
			sourceHandles.addItem(tv.getStringValue());
			tv = reader.next();
		}
		return tv;
	}

	/**
	 * Builds one EdgeBoundaryPath and reads edges until it holds numEdges of them. Each edge must
	 * open with a 72 type tag; type 1 is a line, 2 an arc, 3 an ellipse and 4 a spline. Any other
	 * type throws ArgumentOutOfRangeException. Within an edge, each field is optional and checked
	 * in fixed order; an absent code leaves the tag unused for the next check. With numEdges 0,
	 * the tag after the count is returned unchanged.
	 */
	private TypedValue readEdges(int numEdges, DxfTagReader reader)
	{
		EdgeBoundaryPath boundaryPath = new EdgeBoundaryPath();
		boundaryPath.setEdgeCount(numEdges);
		TypedValue tv = reader.next();

		while (boundaryPath.getEdges().size() < numEdges)
		{
			if (tv.getTypeCode() != 72)
			{
				throw new com.aspose.imaging.internal.Exceptions.Exception(
						"Code of value isn't 72 - cannot get boundary type.");
			}

			short boundaryType = tv.toShort();
			// One ShortParam per edge is kept in typeParams, in the same order as the edges.
			ShortParam param = new ShortParam(72);
			param.setValue(Short.valueOf(boundaryType));
			boundaryPath.getTypeParams().addItem(param);
			tv = reader.next();

			switch (boundaryType)
			{
			case 1:
			{
				// A line uses 10/20 for the start and 11/21 for the end.
				DxfLine line = new DxfLine();
				if (tv.getTypeCode() == 10)
				{
					line.getStart().setX(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 20)
				{
					line.getStart().setY(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 11)
				{
					line.getEnd().setX(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 21)
				{
					line.getEnd().setY(tv.toDouble());
					tv = reader.next();
				}
				boundaryPath.getEdges().addItem(line);
			}
			break;
			case 2:
			{
				// An arc reads center 10/20, radius 40, then 50 and 51 into setX and setY, and 73
				// into setMode2.
				ArcEntity arc = new ArcEntity();
				if (tv.getTypeCode() == 10)
				{
					arc.getCenter().setX(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 20)
				{
					arc.getCenter().setY(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 40)
				{
					arc.setRadius(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 50)
				{
					arc.setX(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 51)
				{
					arc.setY(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 73)
				{
					arc.setMode2(tv.toShort());
					tv = reader.next();
				}
				boundaryPath.getEdges().addItem(arc);
			}
			break;
			case 3:
			{
				// An ellipse reads center 10/20, major axis end 11/21, ratio 40, parameters 50 and
				// 51, then flags 73.
				CadEllipse ellipse = new CadEllipse();
				if (tv.getTypeCode() == 10)
				{
					ellipse.getCenter().setX(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 20)
				{
					ellipse.getCenter().setY(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 11)
				{
					ellipse.getMajorAxisEndPoint().setX(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 21)
				{
					ellipse.getMajorAxisEndPoint().setY(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 40)
				{
					ellipse.setAxisRatio(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 50)
				{
					ellipse.setStartParameter(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 51)
				{
					ellipse.setEndParameter(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 73)
				{
					short flags = tv.toShort();
					ellipse.getFlags().readFrom(tv);
					// a set flag mirrors the start and end angles
					if (flags != 0)
					{
						// For example, start 30 and end 90 with a nonzero 73 become 330 and 270.
						ellipse.setStartParameter(360 - ellipse.getStartParameter());
						ellipse.setEndParameter(360 - ellipse.getEndParameter());
					}
					tv = reader.next();
				}
				boundaryPath.getEdges().addItem(ellipse);
			}
			break;
			case 4:
			{
				// A spline reads 94, 73, 74, 95 and 96, each optional, into segment count,
				// pattern, fill mode, color index and style.
				DxfSpline spline = new DxfSpline();
				if (tv.getTypeCode() == 94)
				{
					spline.setSegmentCount(tv.toInt());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 73)
				{
					spline.setPattern(tv.toShort());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 74)
				{
					spline.setFillMode(tv.toShort());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 95)
				{
					spline.setColorIndex(tv.toShort());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 96)
				{
					spline.setStyle(tv.toShort());
					tv = reader.next();
				}
				// The color index acts as a tag count here. Each step uses one tag, but only 40
				// tags are added as weights. For example, a value of 3 uses three tags even if one
				// is not a 40.
				for (int i = 0; i < spline.getColorIndex(); ++i)
				{
					if (tv.getTypeCode() == 40)
					{
						spline.getWeights().append(tv.toDouble());
					}
					tv = reader.next();
				}
				// The vertex count is bounded by the style value. A pass that finds neither 10 nor
				// 20 still adds a default vertex, so that bound ends the loop. A 72 or 97 tag
				// stops it early.
				while (tv.getTypeCode() != 72 && tv.getTypeCode() != 97
						&& spline.getVertices().size() < spline.getStyle())
				{
					DxfPoint3D vertex = new DxfPoint3D();
					if (tv.getTypeCode() == 10)
					{
						vertex.setX(tv.toDouble());
						tv = reader.next();
					}
					if (tv.getTypeCode() == 20)
					{
						vertex.setY(tv.toDouble());
						tv = reader.next();
					}
					spline.getVertices().addItem(vertex);
					if (tv.getTypeCode() == 42)
					{
						spline.getPatternData().append(tv.toDouble());
						tv = reader.next();
					}
				}
				// A 72 here opens the next edge, so the spline is stored with no fit data and the
				// loop goes on.
				if (tv.getTypeCode() == 72)
				{
					boundaryPath.getEdges().addItem(spline);
					continue;
				}
				if (tv.getTypeCode() == 97)
				{
					// a positive count not followed by code 11 is the source object count
					int numFitData = tv.toInt();
					tv = reader.next();
					// The 97 tag is used in both branches, so readFrom will not see it afterward.
					// For example, 97 = 4 followed by 11 sets layer index 4 and reads four fit
					// points. 97 = 2 followed by 330 stores 2 as the source-object count and
					// leaves the layer index unchanged.
					if (numFitData > 0)
					{
						if (tv.getTypeCode() == 11)
						{
							spline.setLayerIndex((short)numFitData);
						}
						else
						{
							sourceObjectCount.setValueObject(Integer.valueOf(numFitData));
						}
					}
					else
					{
						spline.setLayerIndex((short)numFitData);
					}
				}
				// The layer index is the fit-point count; each point reads 11/21 if present.
				for (int i = 0; i < spline.getLayerIndex(); ++i)
				{
					DxfPoint3D fitDatum = new DxfPoint3D();
					if (tv.getTypeCode() == 11)
					{
						fitDatum.setX(tv.toDouble());
						tv = reader.next();
					}
					if (tv.getTypeCode() == 21)
					{
						fitDatum.setY(tv.toDouble());
						tv = reader.next();
					}
					spline.getPoints().addItem(fitDatum);
				}
				// With no fit points there are no 12/22 or 13/23 tags to read, so the spline is
				// stored right away.
				if (spline.getLayerIndex() == 0)
				{
					boundaryPath.getEdges().addItem(spline);
					continue;
				}
				// 12/22 fill the anchor and 13/23 the pivot.
				if (tv.getTypeCode() == 12)
				{
					spline.getAnchor().setX(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 22)
				{
					spline.getAnchor().setY(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 13)
				{
					spline.getPivot().setX(tv.toDouble());
					tv = reader.next();
				}
				if (tv.getTypeCode() == 23)
				{
					spline.getPivot().setY(tv.toDouble());
					tv = reader.next();
				}

				boundaryPath.getEdges().addItem(spline);
			}
			break;
			default:
			{
				throw new ArgumentOutOfRangeException();
			}
			}
		}
		// The edge path is added only after every edge is read; an exception leaves boundaryPaths
		// without it.
		boundaryPaths.addItem(boundaryPath);
		return tv;
	}

	/**
	 * Reads tags 72 (bulge flag), 73 (closed) and 93 (vertices) in any order until the first other
	 * code, which is returned. A nonzero 72 or 73 sets its flag; zero leaves it as it was.
	 */
	private TypedValue readPolylinePath(DxfTagReader reader)
	{
		boolean read = true;
		PolylineBoundaryPath boundaryPath = new PolylineBoundaryPath();
		TypedValue tv = reader.next();

		while (read)
		{
			switch (tv.getTypeCode())
			{
			case 72:
				if (tv.toShort() != 0)
				{
					boundaryPath.setBulgeFlag(true);
				}
				tv = reader.next();
				break;
			case 73:
				if (tv.toShort() != 0)
				{
					boundaryPath.setClosed(true);
				}
				tv = reader.next();
				break;
			case 93:
			{
				int numVertices = tv.toInt();
				for (int i = 0; i < numVertices; ++i)
				{
					double x = 0;
					double y = 0;
					double bulge = 0;

					// The next two tags are always used, even if their codes are not 10 and 20; a
					// missing coordinate stays 0.
					tv = reader.next();
					if (tv.getTypeCode() == 10)
					{
						x = tv.toDouble();
					}

					tv = reader.next();
					if (tv.getTypeCode() == 20)
					{
						y = tv.toDouble();
					}

					PolylineVertex3d vertex = new PolylineVertex3d();
					vertex.getPoint().setX(x);
					vertex.getPoint().setY(y);
					// A bulge tag is read per vertex only if 72 came before 93; otherwise any 42
					// tags are left in the stream.
					if (boundaryPath.hasBulge())
					{
						tv = reader.next();
						if (tv.getTypeCode() == 42)
						{
							bulge = tv.toDouble();
						}
						vertex.getBulge().setValue(Double.valueOf(bulge));
					}
					boundaryPath.getVertices().addItem(vertex);
				}
				// The count is set to the vertices actually read, which also resets the list
				// capacity.
				boundaryPath.setVertexCount(boundaryPath.getVertices().size());
				tv = reader.next();
			}
			break;
			default:
				read = false;
				break;
			}
		}
		boundaryPaths.addItem(boundaryPath);
		return tv;
	}
}
