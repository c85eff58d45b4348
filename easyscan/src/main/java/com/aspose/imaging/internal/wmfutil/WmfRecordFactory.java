/*
 * Maps each concrete WMF record class to the class of the handler that processes it, and builds a
 * fresh handler for a given record on demand. A static table, filled once when the class is first
 * initialised, holds 70 record-to-handler pairs. createHandler looks up the record's exact runtime
 * class in that table and builds the matching handler by reflection, through its no-argument
 * constructor. A record whose class has no entry gets an UntypedHandler, so a missing entry never
 * causes a lookup failure. The table is the only shared state, and each call creates a new
 * handler.
 */
package com.aspose.imaging.internal.wmfutil;

import com.aspose.imaging.fileformats.wmf.objects.WmfAnimatePalette;
import com.aspose.imaging.fileformats.wmf.objects.WmfArc;
import com.aspose.imaging.fileformats.wmf.objects.WmfBitBlt;
import com.aspose.imaging.fileformats.wmf.objects.WmfChord;
import com.aspose.imaging.fileformats.wmf.objects.WmfCreateBrushInDirect;
import com.aspose.imaging.fileformats.wmf.objects.WmfCreateFontInDirect;
import com.aspose.imaging.fileformats.wmf.objects.WmfCreatePalette;
import com.aspose.imaging.fileformats.wmf.objects.WmfCreatePatternBrush;
import com.aspose.imaging.fileformats.wmf.objects.WmfCreatePenInDirect;
import com.aspose.imaging.fileformats.wmf.objects.WmfCreateRegion;
import com.aspose.imaging.fileformats.wmf.objects.WmfDeleteObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfDibBitBlt;
import com.aspose.imaging.fileformats.wmf.objects.WmfDibCreatePatternBrush;
import com.aspose.imaging.fileformats.wmf.objects.WmfDibStrechBlt;
import com.aspose.imaging.fileformats.wmf.objects.WmfEllipse;
import com.aspose.imaging.fileformats.wmf.objects.WmfEof;
import com.aspose.imaging.fileformats.wmf.objects.WmfEscape;
import com.aspose.imaging.fileformats.wmf.objects.WmfExcludeClipRect;
import com.aspose.imaging.fileformats.wmf.objects.WmfExtFloodFill;
import com.aspose.imaging.fileformats.wmf.objects.WmfExtTextOut;
import com.aspose.imaging.fileformats.wmf.objects.WmfFillRegion;
import com.aspose.imaging.fileformats.wmf.objects.WmfFloodFill;
import com.aspose.imaging.fileformats.wmf.objects.WmfFrameRegion;
import com.aspose.imaging.fileformats.wmf.objects.WmfIntersectClipRect;
import com.aspose.imaging.fileformats.wmf.objects.WmfInvertRegion;
import com.aspose.imaging.fileformats.wmf.objects.WmfLineTo;
import com.aspose.imaging.fileformats.wmf.objects.WmfMoveTo;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfOffsetClipRgn;
import com.aspose.imaging.fileformats.wmf.objects.WmfOffsetViewPortOrg;
import com.aspose.imaging.fileformats.wmf.objects.WmfOffsetWindowOrg;
import com.aspose.imaging.fileformats.wmf.objects.WmfPaintRegion;
import com.aspose.imaging.fileformats.wmf.objects.WmfPatBlt;
import com.aspose.imaging.fileformats.wmf.objects.WmfPie;
import com.aspose.imaging.fileformats.wmf.objects.WmfPolyLine;
import com.aspose.imaging.fileformats.wmf.objects.WmfPolyPolygon;
import com.aspose.imaging.fileformats.wmf.objects.WmfPolygon;
import com.aspose.imaging.fileformats.wmf.objects.WmfRealizePalette;
import com.aspose.imaging.fileformats.wmf.objects.WmfRectangle;
import com.aspose.imaging.fileformats.wmf.objects.WmfResizePalette;
import com.aspose.imaging.fileformats.wmf.objects.WmfRestoreDc;
import com.aspose.imaging.fileformats.wmf.objects.WmfRoundRect;
import com.aspose.imaging.fileformats.wmf.objects.WmfSaveDc;
import com.aspose.imaging.fileformats.wmf.objects.WmfScaleViewportExt;
import com.aspose.imaging.fileformats.wmf.objects.WmfScaleWindowExt;
import com.aspose.imaging.fileformats.wmf.objects.WmfSelectClipRegion;
import com.aspose.imaging.fileformats.wmf.objects.WmfSelectObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfSelectPalette;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetBkColor;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetBkMode;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetDibToDev;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetLayout;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetMapMode;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetMapperFlags;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetPalentries;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetPixel;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetPolyFillMode;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetRelabs;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetRop2;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetStretchbltMode;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetTextAlign;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetTextCharExtra;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetTextColor;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetTextJustification;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetViewportExt;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetViewportOrg;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetWindowExt;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetWindowOrg;
import com.aspose.imaging.fileformats.wmf.objects.WmfStretchBlt;
import com.aspose.imaging.fileformats.wmf.objects.WmfStretchDib;
import com.aspose.imaging.fileformats.wmf.objects.WmfTextOut;
import com.aspose.imaging.internal.Exceptions.Reflection.TargetInvocationException;
import com.aspose.imaging.internal.wmfrecords.IntersectClipRectHandler;
import com.aspose.imaging.internal.wmfrecords.InvertRegionHandler;
import com.aspose.imaging.internal.wmfrecords.LineToHandler;
import com.aspose.imaging.internal.wmfrecords.MoveToHandler;
import com.aspose.imaging.internal.wmfrecords.WmfRecordHandler;
import com.aspose.imaging.internal.wmfrecords.OffsetClipRgnHandler;
import com.aspose.imaging.internal.wmfrecords.OffsetViewPortOrgHandler;
import com.aspose.imaging.internal.wmfrecords.OffsetWindowOrgHandler;
import com.aspose.imaging.internal.wmfrecords.PaintRegionHandler;
import com.aspose.imaging.internal.wmfrecords.PatBltHandler;
import com.aspose.imaging.internal.wmfrecords.PieHandler;
import com.aspose.imaging.internal.wmfrecords.PolyLineHandler;
import com.aspose.imaging.internal.wmfrecords.PolyPolygonHandler;
import com.aspose.imaging.internal.wmfrecords.PolygonHandler;
import com.aspose.imaging.internal.wmfrecords.RealizePaletteHandler;
import com.aspose.imaging.internal.wmfrecords.RectangleHandler;
import com.aspose.imaging.internal.wmfrecords.RestoreDcHandler;
import com.aspose.imaging.internal.wmfrecords.RoundRectHandler;
import com.aspose.imaging.internal.wmfrecords.SaveDcHandler;
import com.aspose.imaging.internal.wmfrecords.ResizePaletteHandler;
import com.aspose.imaging.internal.wmfrecords.ScaleViewportExtHandler;
import com.aspose.imaging.internal.wmfrecords.ScaleWindowExtHandler;
import com.aspose.imaging.internal.wmfrecords.SelectClipRegionHandler;
import com.aspose.imaging.internal.wmfrecords.SelectObjectHandler;
import com.aspose.imaging.internal.wmfrecords.SelectPaletteHandler;
import com.aspose.imaging.internal.wmfrecords.SetBkColorHandler;
import com.aspose.imaging.internal.wmfrecords.SetBkModeCodec;
import com.aspose.imaging.internal.wmfrecords.SetDibToDevHandler;
import com.aspose.imaging.internal.wmfrecords.SetLayoutHandler;
import com.aspose.imaging.internal.wmfrecords.SetMapModeCodec;
import com.aspose.imaging.internal.wmfrecords.SetMapperFlagsHandler;
import com.aspose.imaging.internal.wmfrecords.SetPalEntriesHandler;
import com.aspose.imaging.internal.wmfrecords.WmfSetPixelCodec;
import com.aspose.imaging.internal.wmfrecords.WmfSetPolyFillModeCodec;
import com.aspose.imaging.internal.wmfrecords.WmfSetRelabsCodec;
import com.aspose.imaging.internal.wmfrecords.WmfSetRop2Codec;
import com.aspose.imaging.internal.wmfrecords.WmfSetStretchbltModeCodec;
import com.aspose.imaging.internal.wmfrecords.WmfSetTextAlignCodec;
import com.aspose.imaging.internal.wmfrecords.WmfSetTextCharExtraCodec;
import com.aspose.imaging.internal.wmfrecords.WmfSetTextColorCodec;
import com.aspose.imaging.internal.wmfrecords.WmfSetTextJustificationCodec;
import com.aspose.imaging.internal.wmfrecords.WmfSetViewportExtCodec;
import com.aspose.imaging.internal.wmfrecords.WmfSetViewportOrgCodec;
import com.aspose.imaging.internal.wmfrecords.WmfSetWindowExtCodec;
import com.aspose.imaging.internal.wmfrecords.WmfSetWindowOrgCodec;
import com.aspose.imaging.internal.wmfrecords.WmfStretchBltCodec;
import com.aspose.imaging.internal.wmfrecords.WmfStretchDibCodec;
import com.aspose.imaging.internal.wmfrecords.TextOutHandler;
import com.aspose.imaging.internal.wmfrecords.UntypedHandler;
import com.aspose.imaging.internal.wmfrecords.AnimatePaletteHandler;
import com.aspose.imaging.internal.wmfrecords.ArcHandler;
import com.aspose.imaging.internal.wmfrecords.BitBltHandler;
import com.aspose.imaging.internal.wmfrecords.ChordHandler;
import com.aspose.imaging.internal.wmfrecords.BrushHandler;
import com.aspose.imaging.internal.wmfrecords.FontHandler;
import com.aspose.imaging.internal.wmfrecords.PaletteHandler;
import com.aspose.imaging.internal.wmfrecords.PatternBrushHandler;
import com.aspose.imaging.internal.wmfrecords.PenHandler;
import com.aspose.imaging.internal.wmfrecords.RegionHandler;
import com.aspose.imaging.internal.wmfrecords.WmfDeleteObjectHandler;
import com.aspose.imaging.internal.wmfrecords.WmfDibBitBltHandler;
import com.aspose.imaging.internal.wmfrecords.WmfDibPatternBrushHandler;
import com.aspose.imaging.internal.wmfrecords.WmfDibStretchBltHandler;
import com.aspose.imaging.internal.wmfrecords.WmfEllipseHandler;
import com.aspose.imaging.internal.wmfrecords.WmfEofHandler;
import com.aspose.imaging.internal.wmfrecords.WmfEscapeHandler;
import com.aspose.imaging.internal.wmfrecords.WmfExcludeClipRectHandler;
import com.aspose.imaging.internal.wmfrecords.WmfExtFloodFillHandler;
import com.aspose.imaging.internal.wmfrecords.WmfExtTextOutHandler;
import com.aspose.imaging.internal.wmfrecords.WmfFillRegionHandler;
import com.aspose.imaging.internal.wmfrecords.WmfFloodFillHandler;
import com.aspose.imaging.internal.wmfrecords.WmfFrameRegionHandler;
import com.aspose.imaging.system.collections.Generic.Dictionary;

/**
 * Holds only static members, so the table and the factory method are used without an instance.
 */
public final class WmfRecordFactory {
    /**
     * Private so that the class cannot be instantiated, since everything it offers is static.
     */
    private WmfRecordFactory() {
    }

    /**
     * Keys are record classes and values are handler classes, not handler instances, so each
     * lookup can produce a new, unshared handler. Each value must be a concrete class that
     * implements WmfRecordHandler and has an accessible no-argument constructor. Otherwise
     * createHandler fails with TargetInvocationException or ClassCastException. Only the reference
     * is final, and the field is public, so whatever entries it holds when createHandler runs
     * decide the dispatch.
     */
    public static final Dictionary<Class, Class> handlerClasses;

    static {
        // Runs once, during class initialisation, before any caller can reach handlerClasses or
        // createHandler, so lookups never see a partly built table.
        handlerClasses = new Dictionary<Class, Class>();
        // Each key appears exactly once among these 70 entries. Insertion order has no effect,
        // because createHandler looks up by key and never iterates the table. A new record class
        // needs its own line here, or its records fall through to UntypedHandler without any
        // error.
        handlerClasses.addItem(WmfExtTextOut.class, WmfExtTextOutHandler.class);
        // Values whose names end in Codec and in Handler are treated the same way: createHandler
        // casts every value to WmfRecordHandler, so classes of both naming styles must implement
        // that type.
        handlerClasses.addItem(WmfSetWindowExt.class, WmfSetWindowExtCodec.class);
        handlerClasses.addItem(WmfSetWindowOrg.class, WmfSetWindowOrgCodec.class);
        handlerClasses.addItem(WmfSetMapMode.class, SetMapModeCodec.class);
        handlerClasses.addItem(WmfSetBkMode.class, SetBkModeCodec.class);
        handlerClasses.addItem(WmfSetPolyFillMode.class, WmfSetPolyFillModeCodec.class);
        handlerClasses.addItem(WmfSetTextAlign.class, WmfSetTextAlignCodec.class);
        handlerClasses.addItem(WmfSetTextColor.class, WmfSetTextColorCodec.class);
        handlerClasses.addItem(WmfSetRop2.class, WmfSetRop2Codec.class);
        handlerClasses.addItem(WmfEscape.class, WmfEscapeHandler.class);
        // The pen, brush and font creation records map to separate handler classes, so a change to
        // one of these handlers affects only records of that exact class.
        handlerClasses.addItem(WmfCreatePenInDirect.class, PenHandler.class);
        handlerClasses.addItem(WmfCreateBrushInDirect.class, BrushHandler.class);
        handlerClasses.addItem(WmfCreateFontInDirect.class, FontHandler.class);
        handlerClasses.addItem(WmfPolygon.class, PolygonHandler.class);
        handlerClasses.addItem(WmfPolyPolygon.class, PolyPolygonHandler.class);
        handlerClasses.addItem(WmfPolyLine.class, PolyLineHandler.class);
        handlerClasses.addItem(WmfMoveTo.class, MoveToHandler.class);
        handlerClasses.addItem(WmfLineTo.class, LineToHandler.class);
        // Save and restore records map to separate handler classes. Each createHandler call
        // returns a new object, so two records never share a handler instance from this factory.
        handlerClasses.addItem(WmfSaveDc.class, SaveDcHandler.class);
        handlerClasses.addItem(WmfRestoreDc.class, RestoreDcHandler.class);
        handlerClasses.addItem(WmfIntersectClipRect.class, IntersectClipRectHandler.class);
        handlerClasses.addItem(WmfSelectObject.class, SelectObjectHandler.class);
        handlerClasses.addItem(WmfDeleteObject.class, WmfDeleteObjectHandler.class);
        // Palette records (create, select, realize, set entries, and further down resize and
        // animate) are registered one by one. There is no grouping or fallback by record family,
        // only matches on the exact class.
        handlerClasses.addItem(WmfCreatePalette.class, PaletteHandler.class);
        handlerClasses.addItem(WmfSelectPalette.class, SelectPaletteHandler.class);
        handlerClasses.addItem(WmfRealizePalette.class, RealizePaletteHandler.class);
        handlerClasses.addItem(WmfSetPalentries.class, SetPalEntriesHandler.class);
        handlerClasses.addItem(WmfSetTextJustification.class, WmfSetTextJustificationCodec.class);
        handlerClasses.addItem(WmfSetBkColor.class, SetBkColorHandler.class);
        handlerClasses.addItem(WmfSetStretchbltMode.class, WmfSetStretchbltModeCodec.class);
        handlerClasses.addItem(WmfRectangle.class, RectangleHandler.class);
        handlerClasses.addItem(WmfEllipse.class, WmfEllipseHandler.class);
        handlerClasses.addItem(WmfDibStrechBlt.class, WmfDibStretchBltHandler.class);
        handlerClasses.addItem(WmfSelectClipRegion.class, SelectClipRegionHandler.class);
        handlerClasses.addItem(WmfSetTextCharExtra.class, WmfSetTextCharExtraCodec.class);
        handlerClasses.addItem(WmfResizePalette.class, ResizePaletteHandler.class);
        handlerClasses.addItem(WmfDibCreatePatternBrush.class, WmfDibPatternBrushHandler.class);
        handlerClasses.addItem(WmfSetLayout.class, SetLayoutHandler.class);
        handlerClasses.addItem(WmfOffsetViewPortOrg.class, OffsetViewPortOrgHandler.class);
        handlerClasses.addItem(WmfOffsetClipRgn.class, OffsetClipRgnHandler.class);
        handlerClasses.addItem(WmfFillRegion.class, WmfFillRegionHandler.class);
        handlerClasses.addItem(WmfSetMapperFlags.class, SetMapperFlagsHandler.class);
        handlerClasses.addItem(WmfSetViewportOrg.class, WmfSetViewportOrgCodec.class);
        handlerClasses.addItem(WmfSetViewportExt.class, WmfSetViewportExtCodec.class);
        handlerClasses.addItem(WmfOffsetWindowOrg.class, OffsetWindowOrgHandler.class);
        handlerClasses.addItem(WmfScaleWindowExt.class, ScaleWindowExtHandler.class);
        handlerClasses.addItem(WmfScaleViewportExt.class, ScaleViewportExtHandler.class);
        handlerClasses.addItem(WmfExcludeClipRect.class, WmfExcludeClipRectHandler.class);
        handlerClasses.addItem(WmfFloodFill.class, WmfFloodFillHandler.class);
        handlerClasses.addItem(WmfFrameRegion.class, WmfFrameRegionHandler.class);
        handlerClasses.addItem(WmfAnimatePalette.class, AnimatePaletteHandler.class);
        handlerClasses.addItem(WmfTextOut.class, TextOutHandler.class);
        handlerClasses.addItem(WmfExtFloodFill.class, WmfExtFloodFillHandler.class);
        handlerClasses.addItem(WmfSetPixel.class, WmfSetPixelCodec.class);
        handlerClasses.addItem(WmfRoundRect.class, RoundRectHandler.class);
        handlerClasses.addItem(WmfPatBlt.class, PatBltHandler.class);
        handlerClasses.addItem(WmfPie.class, PieHandler.class);
        handlerClasses.addItem(WmfStretchBlt.class, WmfStretchBltCodec.class);
        handlerClasses.addItem(WmfInvertRegion.class, InvertRegionHandler.class);
        handlerClasses.addItem(WmfPaintRegion.class, PaintRegionHandler.class);
        handlerClasses.addItem(WmfArc.class, ArcHandler.class);
        handlerClasses.addItem(WmfChord.class, ChordHandler.class);
        handlerClasses.addItem(WmfBitBlt.class, BitBltHandler.class);
        handlerClasses.addItem(WmfSetDibToDev.class, SetDibToDevHandler.class);
        handlerClasses.addItem(WmfDibBitBlt.class, WmfDibBitBltHandler.class);
        handlerClasses.addItem(WmfStretchDib.class, WmfStretchDibCodec.class);
        handlerClasses.addItem(WmfCreatePatternBrush.class, PatternBrushHandler.class);
        handlerClasses.addItem(WmfCreateRegion.class, RegionHandler.class);
        handlerClasses.addItem(WmfSetRelabs.class, WmfSetRelabsCodec.class);
        // The end-of-file record is registered like any other, and its position last in the table
        // means nothing for lookup.
        handlerClasses.addItem(WmfEof.class, WmfEofHandler.class);
    }

    /**
     * Create instance of record parser.
     *
     * @param obj Record derived from <see cref="WmfObject"/>.
     * @return Parser.
     */
    public static WmfRecordHandler createHandler(WmfObject obj) {
        // Uses the exact runtime class, and Class objects match by identity. A subclass of a
        // registered record class is therefore not found and gets an UntypedHandler. A null obj
        // throws NullPointerException here, before any lookup.
        Class type = obj.getClass();
        // Example: for a WmfMoveTo record, type is WmfMoveTo.class, the key is present, and the
        // method returns a new MoveToHandler. For a record class with no entry, the else branch
        // returns a new UntypedHandler.
        if (handlerClasses.containsKey(type)) {
            // The value found is a Class object, not a handler, and is instantiated in the try
            // block that follows.
            Class handlerClass = handlerClasses.get_Item(type);
            try {
                // Class.newInstance calls the no-argument constructor and creates a new handler on
                // every call. An exception thrown by that constructor itself propagates unwrapped,
                // whether checked or not, and does not reach the catch blocks below. The cast
                // throws ClassCastException if the registered class does not implement
                // WmfRecordHandler.
                return (WmfRecordHandler) handlerClass.newInstance();
            } catch (InstantiationException ex) {
                // Raised when the handler class is abstract or an interface, or has no no-argument
                // constructor. It is rethrown as TargetInvocationException with the same message
                // and the original exception as cause. That type must be unchecked, because
                // createHandler declares no throws clause.
                throw new TargetInvocationException(ex.getMessage(), ex);
            } catch (IllegalAccessException ex) {
                // Raised when the class or its no-argument constructor is not accessible from
                // here, for example a private constructor. It is wrapped the same way as the
                // InstantiationException case above, keeping the message and cause.
                throw new TargetInvocationException(ex.getMessage(), ex);
            }
        } else
            return new UntypedHandler();
    }
}
