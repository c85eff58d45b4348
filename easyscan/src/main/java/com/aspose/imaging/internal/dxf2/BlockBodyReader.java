/*
 * Fills a block's CadEntityData from a stream of DXF tags, starting at the tag given to the
 * constructor. visit reads header group codes into the block until it meets a tag whose text is
 * ENDBLK. Along the way, each group 0 tag is turned into a nested entity by readEntity and
 * attached by addEntity. After ENDBLK it reads the end-of-block properties. The cursor field is
 * shared by these methods: each step either consumes the current tag and lets the loop advance, or
 * leaves the cursor on the following tag itself, and getCursor reports where reading stopped.
 */
package com.aspose.imaging.internal.dxf2;

import com.aspose.imaging.internal.attributes.AttributeDefinition;
import com.aspose.imaging.internal.cadregistry.CadObjectRegistry;
import com.aspose.imaging.internal.cadregistry.FormatFactory;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf3.CadEntityData;
import com.aspose.imaging.internal.dxf3.DxfEntity;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.polyline.PolylineBase;

/// <summary>
/// Reads an entity or a block entity from a dxf stream
/// </summary>
public class BlockBodyReader extends ObjectVisitor
{
	private DxfTagReader stream;
	/**
	 * The tag being examined; visit and readEntity move it forward, and it is left on the tag
	 * where reading stopped.
	 */
	private TypedValue cursor;


	public BlockBodyReader(DxfTagReader stream, TypedValue startCursor)
	{

		this.stream = stream;
		this.cursor = startCursor;
	}

	public final TypedValue getCursor()
	{
		return this.cursor;
	}

	/**
	 * unwrap is passed to readEntity and, when true, also sends each read entity through
	 * DxfEntityTypes.unwrap before it is attached.
	 */
	@Override public void visit(CadEntityData h, boolean unwrap)
	{
		boolean next = true;
		// The test looks only at the tag text, so any tag whose text is ENDBLK ends the header
		// part, whatever its group code.
		while (!"ENDBLK".equals(cursor.getText()))
		{
			next = true;

			switch (cursor.getNumber())
			{
				case 1:
					h.getXrefPath().setValue(((cursor.getStringValue())));
					break;

				case 2:
					h.setBlockName(((cursor.getStringValue())));
					break;

				case 10:
					h.getBasePoint().setX(((cursor.toDouble())));
					break;

				case 20:
					h.getBasePoint().setY(((cursor.toDouble())));
					break;

				case 30:
					h.getBasePoint().setZ(((cursor.toDouble())));
					break;

				case 330:
					h.getOwnerHandle().readFrom(cursor);
					break;

				case 67:
					h.setPaperSpace(((cursor.toBoolean())));
					break;

				// readEntity leaves the cursor on the first tag after the entity, so the loop must
				// not advance again.
				case 0:
					next = false;
					DxfEntity ent = readEntity(unwrap);

					if (unwrap)
					{
						ent = DxfEntityTypes.unwrap(ent);
					}

					addEntity(h, ent);
					break;

				case 420:
					h.getTrueColor().readFrom(cursor);
					break;

				case 62:
					h.getColorValue().readFrom(cursor);
					break;

				case 70:
					h.setFlags(((cursor.toShort())));
					break;

				case 71:
					h.getAdditionalFlags().readFrom(cursor);
					break;

				case 48:
					h.getLineTypeScale().readFrom(cursor);
					break;

				case 8:
					h.setLayerName(((cursor.getStringValue())));
					break;

				case 6:
					h.getLineTypeName().readFrom(cursor);
					break;

				case 5:
					h.setHandle(((cursor.getStringValue())));
					break;

				// The cursor is advanced here, so the loop must not advance again and the tag
				// right after group 370 is still interpreted.
				case 370:
					h.getLineWeight().readFrom(cursor);
					// move to the tag after the lineweight
					cursor = stream.next();
					next = false;
					break;

				case 4:
					h.getDescription().readFrom(cursor);
					break;

				default:
					// extended data tags
					if (cursor.getNumber() >= 1000 && cursor.getNumber() <= 1071)
					{
						// The extended-data reader consumes the whole run of tags and returns the
						// tag after it, which becomes the cursor.
						cursor = h.getExtendedData().read(stream, cursor);
						next = false;
					}

					break;
			}

			if (next)
			{
				cursor = stream.next();
			}
		}

		// Skip the ENDBLK tag itself before reading the end-of-block properties.
		cursor = stream.next();

		// Stops on group 0, which starts the next object, or on a tag with text AcDbBlockEnd,
		// leaving the cursor on that tag; codes not listed below are skipped.
		while (!"AcDbBlockEnd".equals(cursor.getText()) && cursor.getNumber() != 0)
		{
			switch (cursor.getNumber())
			{
				case 5:
					h.setEndHandle(cursor.getStringValue());
					break;

				case 6:
					h.getEndLineTypeName().readFrom(cursor);
					break;

				case 8:
					h.getEndLayer().readFrom(cursor);
					break;

				case 48:
					h.getEndLineTypeScale().readFrom(cursor);
					break;

				case 62:
					h.getEndColorValue().readFrom(cursor);
					break;

				case 67:
					h.setEndPaperSpace(cursor.toBoolean());
					break;

				case 370:
					h.getEndLineWeight().readFrom(cursor);
					break;

				case 420:
					h.getEndTrueColor().readFrom(cursor);
					break;
			}

			cursor = stream.next();
		}
	}

	/**
	 * Creates the entity named by the current group 0 tag and reads its tags, returning null for a
	 * name the factory does not know; the value placed in the out array is not read here.
	 */
	private DxfEntity readEntity( boolean unwrap)
	{
		int[] out = { 0 };
		DxfEntity ent = FormatFactory.createEntity(cursor.getStringValue(), unwrap, out);
		// Unknown entity: skip its tags up to the next group 0 so the caller resumes at the
		// following entity.
		if (ent == null)
		{
			do
			{
				cursor = stream.next();
			} while (!(cursor.getNumberValue() == 0));

			return null;
		}

		// The first pass reads the common tags with an empty section key and stops on the first
		// tag it does not consume, which becomes the cursor.
		DxfEntityReader reader = new DxfEntityReader(stream, StringFormatter.EMPTY, 0);
		if (unwrap)
		{
			ent.acceptUnwrapped(reader);
		}
		else
		{
			ent.accept(reader);
		}

		cursor = reader.getCurrentToken();
		// Only a group 100 subclass marker can switch to a more specific entity; any other tag
		// ends the entity here.
		if (cursor.getNumberValue() != 100)
		{
			return ent;
		}

		String key = cursor.getText();
		// When the marker names a registered type, that entity takes a copy of what was read so
		// far, and reading continues with a reader keyed by the marker text.
		DxfEntity parent = CadObjectRegistry.getEntityByDxfName(key);
		if (parent == null)
		{
			return ent;
		}

		parent.copyFrom(ent);
		DxfEntityReader r = new DxfEntityReader(stream, key, 0);
		if (unwrap)
		{
			parent.acceptUnwrapped(r);
		}
		else
		{
			parent.accept(r);
		}

		cursor = r.getCurrentToken();
		// Only an AcDbAlignedDimension marker gets the extra step below; every other marker
		// returns the specific entity here.
		if (!"AcDbAlignedDimension".equals(key))
		{
			return parent;
		}

		// Without a following AcDbRotatedDimension marker, the data is copied into the entity the
		// registry returns for AcDbAlignedDimension, and that entity is returned.
		if (!"AcDbRotatedDimension".equals(cursor.getText()))
		{
			DxfEntity realEntity = CadObjectRegistry.getEntityByDxfName("AcDbAlignedDimension");
			realEntity.copyFrom(parent);
			return realEntity;
		}

		// With an AcDbRotatedDimension marker, the same entity is read again with the same reader,
		// so the rotated-dimension tags are consumed and the cursor moves past them.
		if (unwrap)
		{
			parent.acceptUnwrapped(r);
		}
		else
		{
			parent.accept(r);
		}

		cursor = r.getCurrentToken();
		return parent;
	}

	/**
	 * Attaches a read entity to the block; a null entity, from an unknown name, is ignored.
	 */
	private void addEntity(CadEntityData h, DxfEntity entity)
	{
		if (entity == null)
		{
			return;
		}

		// An entity whose getTotal is 46 or 34 is appended to the vertices of the last sub-object
		// when that sub-object is a PolylineBase, and is then not added as a sub-object. If there
		// are no sub-objects, or the last one is not a polyline, it falls through and is added
		// like any other entity.
		if (entity.getTotal() == 46 || entity.getTotal() == 34)
		{
			if (h.subObjects.size() > 0)
			{
				PolylineBase poly = TypeHelper.asType(h.subObjects.get_Item(h.subObjects.size() - 1), PolylineBase.class);
				if (poly != null)
				{
					poly.getVertices().addItem(entity);
					return;
				}
			}
		}
		else if (entity.getTotal() == 5)
		{
			// Only the first attribute definition with a given getTag2 key is kept in the
			// extension data; later ones with the same key are skipped there but are still added
			// as sub-objects below.
			AttributeDefinition att5 = ( AttributeDefinition)entity;
			if (!h.getExtensionData().containsKey(att5.getTag2()))
			{
				h.getExtensionData().addItem(att5.getTag2(), att5);
			}
		}

		h.addSubObject(entity);
	}
}
