/*
 * Record entity with flags 28 that holds a primary and a secondary list of parameters and, when
 * read, passes itself to the ObjectVisitor overload for this type.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.system.collections.Generic.List;

public class EntryListObject extends DxfRecordEntity {
	private List<AbstractParam> secondaryEntries;
	private List<AbstractParam> primaryEntries;

	public EntryListObject() {
		setFlags(28);
		
		// Both lists start empty rather than null; the setters store whatever list they are given,
		// and the getters return that same instance.
		primaryEntries = new List<AbstractParam>();
		secondaryEntries = new List<AbstractParam>();
	}

	public final List<AbstractParam> getPrimaryEntries() {
		return primaryEntries;
	}
	
	public final void setPrimaryEntries(List<AbstractParam> value) {
		primaryEntries = value;
	}

	public final List<AbstractParam> getSecondaryEntries() {
		return secondaryEntries;
	}
	
	public final void setSecondaryEntries(List<AbstractParam> value) {
		secondaryEntries = value;
	}

	@Override
	public void acceptReader(ObjectVisitor visitor) {
		visitor.visit(this);
	}
}
