/*
 * Maps a double through piecewise segments built from the two row arrays that SegmentBuilder
 * produces. Each row becomes a TableList of Segment objects (first array) or SecondarySegment
 * objects (second array), taking consecutive values as pairs. contains and evaluate scan the first
 * lists and then the second, in row order. Both stop at the first segment that covers the value.
 */
package com.aspose.imaging.internal.font;

import java.util.Iterator;

class SegmentCollection implements ValueMapping
{

    private TableList first[];
    private TableList second[];

    public SegmentCollection(double primary[][], double secondary[][])
    {
        first = new TableList[com.aspose.imaging.internal.core.ArrayHelper.wrapLevel(primary, 1, true).getLength()];
        second = new TableList[com.aspose.imaging.internal.core.ArrayHelper.wrapLevel(secondary, 1, true).getLength()];
        for(int i = 0; i < com.aspose.imaging.internal.core.ArrayHelper.wrapLevel(primary, 1, true).getLength(); i++)
        {
            first[i] = new TableList();
            // each row holds consecutive value pairs
            for(int j = 0; j < com.aspose.imaging.internal.core.ArrayHelper.wrap(primary[i]).getLength(); j++)
                first[i].add(new Segment(primary[i][j], primary[i][++j]));

        }

        for(int k = 0; k < com.aspose.imaging.internal.core.ArrayHelper.wrapLevel(secondary, 1, true).getLength(); k++)
        {
            second[k] = new TableList();
            for(int l = 0; l < com.aspose.imaging.internal.core.ArrayHelper.wrap(secondary[k]).getLength(); l++)
                second[k].add(new SecondarySegment(secondary[k][l], secondary[k][++l]));

        }

    }

    public TableList[] getFirst()
    {
        return first;
    }

    public TableList[] getSecond()
    {
        return second;
    }

    @Override
    public boolean contains(double d)
    {
        // Reports whether any segment, primary or secondary, covers d, searching in the same order
        // as evaluate.
        TableList lists[] = first;
        TableList listArray[] = lists;
        int i = listArray.length;
        Iterator iterator;
        PathItem item;
        for(int k = 0; k < i; k++)
        {
            TableList list = listArray[k];
            iterator = list.iterator();
            while(iterator.hasNext()) 
                if(((Segment)(item = (PathItem)iterator.next())).covers(d))
                    return true;
        }

        // The second lists are tried only when no segment in the first covers d.
        lists = second;
        listArray = lists;
        int j = listArray.length;
        for(int l = 0; l < j; l++)
        {
            TableList list1 = listArray[l];
            iterator = list1.iterator();
            while(iterator.hasNext()) 
                if(((Segment)(item = (PathItem)iterator.next())).covers(d))
                    return true;
        }

        return false;
    }

    @Override
    public double evaluate(double d)
    {
        // Returns the mapping of the first covering segment, so where segments overlap, the
        // earlier row and the earlier pair win.
        TableList lists[] = first;
        TableList listArray[] = lists;
        int i = listArray.length;
        Iterator iterator;
        PathItem item;
        for(int k = 0; k < i; k++)
        {
            TableList list = listArray[k];
            iterator = list.iterator();
            while(iterator.hasNext()) 
                if(((Segment)(item = (PathItem)iterator.next())).covers(d))
                    return ((Segment)item).map(d);
        }

        lists = second;
        listArray = lists;
        int j = listArray.length;
        for(int l = 0; l < j; l++)
        {
            TableList list1 = listArray[l];
            iterator = list1.iterator();
            while(iterator.hasNext()) 
                if(((Segment)(item = (PathItem)iterator.next())).covers(d))
                    return ((Segment)item).map(d);
        }

        // A value outside every segment passes through unchanged; evaluate(5) returns 5 when
        // nothing covers 5.
        return d;
    }
}
