/*
 * Applies a rectangular per-channel minimum or maximum filter to ARGB pixels, choosing the extreme
 * of alpha, red, green and blue separately over a (2*radiusX+1) by (2*radiusY+1) neighbourhood
 * clipped at the image edges. configure stores the radii and direction, and applyFilter then runs
 * two passes: a horizontal pass from the source buffer into the destination, then a vertical pass
 * that reads and rewrites the destination in place. A rectangular min or max equals the
 * column-wise extreme of the row-wise extremes, so the vertical pass must run after the horizontal
 * pass has filled the destination. Each pass keeps a window of channel values and the index of the
 * current extreme, and rescans only when that index leaves the window. Narrow images fall back to
 * filterRows or filterColumns, and isBetter decides every comparison.
 */
package com.aspose.imaging.internal.kg;

import com.aspose.imaging.internal.ld.ByteConverter;
import com.aspose.imaging.internal.cache2.DefaultValues;
import com.aspose.imaging.internal.cache2.PixelBuffer;
import com.aspose.imaging.internal.cache2.Raster;
import com.aspose.imaging.internal.cache2.Rectangle;

public class MinMaxFilter
{

  /**
   * Half-sizes of the neighbourhood in pixels; zero until configure receives two positive radii.
   */
  private int radiusX, radiusY;
  /**
   * True selects the maximum of each channel, false the minimum; it is passed to every isBetter
   * call.
   */
  private boolean maximize;
  /**
   * Number of samples one full window holds, 2 * radius + 1; for example radiusX 2 gives 5.
   * applyFilter also uses these as ring-buffer sizes.
   */
  private int windowWidth, windowHeight;

  // Rescans c from i + 2 up to sLen for a value better than uRef[0].
  private void scanExtremum(int i, int sLen, int[] u, int[] c, int[] uRef, int[] iRef)
  {
    // Starts at i + 2 because callers seed uRef with element i + 1 and iRef with its index. u is
    // only scratch, and afterwards it holds the last element scanned. Because ties count as
    // better, iRef ends on the rightmost of equal extremes.
    for (int j = i + 2; j < sLen; j++)
    {
      u[0] = c[j];
      if (isBetter(u[0], uRef[0], maximize))
      {
        uRef[0] = u[0];
        iRef[0] = j;
      }

    }
  }

  // Walks count - 1 entries of the circular window c[0], starting at nRef[0],
  // keeping the best value in uRef and its position in iRef.
  private void slideExtremum(int count, int[] u, int[][] c, int[] nRef, int[] uRef, int[] iRef, int w)
  {
    // Walks count - 1 slots. Callers seed uRef with the newest sample, so the seed plus the walked
    // slots cover count entries, which is the whole shrinking window.
    for (int j = 1; j < count; j++)
    {
      u[0] = c[0][nRef[0]];
      if (isBetter(u[0], uRef[0], maximize))
      {
        uRef[0] = u[0];
        iRef[0] = nRef[0];
      }

      // Wraps around the ring of w slots, so the walk can cross the end of the array back to slot
      // 0.
      nRef[0] = (nRef[0] + 1) % w;
    }
  }

  /**
   * Non-positive radii leave every field as it was. A filter that was never configured keeps zero
   * windows, and applyFilter then falls back to the image size.
   */
  public void configure(int radiusX, int radiusY, boolean maximize)
  {
    if (radiusX > 0 && radiusY > 0)
    {
      this.radiusX = radiusX;
      this.radiusY = radiusY;
      this.windowWidth = 2 * radiusX + 1;
      this.windowHeight = 2 * radiusY + 1;
      this.maximize = maximize;
    }
  }

  public static Rectangle getBounds(PixelBuffer source)
  {
    // Covers the whole buffer starting at the origin.
    return new Rectangle(0, 0, source.getWidth(), source.getHeight());
  }

  public static Rectangle getBounds(Raster source)
  {
    return new Rectangle(0, 0, source.getWidth(), source.getHeight());
  }

  // Ties count as better; otherwise larger wins when maximizing, smaller when not.
  static boolean isBetter(int current, int next, boolean maximize)
  {
    // Since equal values count as better, a tracked index moves to the newest of several equal
    // extremes. It therefore leaves a sliding window as late as possible, and fewer rescans are
    // needed.
    if (current > next)
    {
      return maximize;
    }

    if (current < next)
    {
      return !maximize;
    }

    return true;
  }

  /**
   * Horizontal pass for rows no wider than 2 * radiusX, so the window never slides fully inside
   * the row. applyFilter only calls it then, and the counts of the phases below add up to exactly
   * width outputs per row only under that bound.
   */
  private void filterRows(PixelBuffer source, PixelBuffer destination)
  {
    int width = source.getWidth();
    int height = source.getHeight();

    int a0 = 0, r0 = 0, g0 = 0, b0 = 0;
    int a1 = 0, r1 = 0, g1 = 0, b1 = 0;
    // Here every window covers the whole row, so one extreme per channel is computed and written
    // to every pixel of that row.
    if (width <= radiusX)
    {
      for (int y = 0; y < height; y++)
      {
        int index = y * source.getWidth();
        int destIndex = y * destination.getWidth();
        int rgbCur = PixelAccess.toArgb(PixelAccess.getPixel(source, index++));
        // Alpha comes through ByteConverter.toLong shifted right by 24. Red, green and blue are
        // masked but left at their bit positions, so comparisons within one channel still order
        // correctly. The shifts back (r >> 16, g >> 8) happen only when a pixel is written.
        a0 = (int) (ByteConverter.toLong(Integer.valueOf(rgbCur)) >> 24);
        r0 = rgbCur & 0xFF0000;
        g0 = rgbCur & 0xFF00;
        b0 = rgbCur & 0xFF;
        for (int x = 1; x < width; x++)
        {
          rgbCur = PixelAccess.toArgb(PixelAccess.getPixel(source, index++));

          a1 = (int) (ByteConverter.toLong(Integer.valueOf(rgbCur)) >> 24);
          r1 = rgbCur & 0xFF0000;
          g1 = rgbCur & 0xFF00;
          b1 = rgbCur & 0xFF;

          if (isBetter(a1, a0, maximize))
          {
            a0 = a1;
          }

          if (isBetter(r1, r0, maximize))
          {
            r0 = r1;
          }

          if (isBetter(g1, g0, maximize))
          {
            g0 = g1;
          }

          if (isBetter(b1, b0, maximize))
          {
            b0 = b1;
          }
        }

        for (int x = 0; x < width; x++)
        {
          // Every destination pixel of the row receives the same row-wide extreme.
          PixelAccess.setPixel(destination, destIndex++,
              DefaultValues.fromArgb((byte) a0 & 0xFF, (byte) (r0 >> 16) & 0xFF,
                  (byte) (g0 >> 8) & 0xFF, (byte) b0 & 0xFF));
        }
      }
    }
    else
    {
      int index;
      int destIndex;
      int rgbCur;

      // Indexed by absolute column within the current row, so each array needs width entries and
      // is reused row after row.
      int[] a = new int[width];
      int[] r = new int[width];
      int[] g = new int[width];
      int[] b = new int[width];

      PixelBuffer[] p = new PixelBuffer[] { null };
      int[] uRef = new int[] { 0 };
      int[] iRef = new int[] { 0 };
      int[] nRef = new int[] { 0 };

      for (int y = 0; y < height; y++)
      {
        index = y * source.getWidth();
        destIndex = y * destination.getWidth();
        // ik, lk, k and bk are the column of the current extreme for alpha, red, green and blue.
        // first is the leftmost column still inside the window.
        int first = 0, ik = 0, lk = 0, k = 0, bk = 0;

        rgbCur = PixelAccess.toArgb(PixelAccess.getPixel(source, index++));
        a0 = (int) (ByteConverter.toLong(Integer.valueOf(rgbCur)) >> 24);
        r0 = rgbCur & 0xFF0000;
        g0 = rgbCur & 0xFF00;
        b0 = rgbCur & 0xFF;

        a[0] = a0;
        r[0] = r0;
        g[0] = g0;
        b[0] = b0;

        // Primes the window for output column 0, which covers columns 0..radiusX. The else branch
        // guarantees width > radiusX, so every read stays inside the row.
        for (int x = 1; x <= radiusX; x++)
        {
          rgbCur = PixelAccess.toArgb(PixelAccess.getPixel(source, index++));
          a[x] = a1 = (int) (ByteConverter.toLong(Integer.valueOf(rgbCur)) >> 24);
          r[x] = r1 = rgbCur & 0xFF0000;
          g[x] = g1 = rgbCur & 0xFF00;
          b[x] = b1 = rgbCur & 0xFF;

          if (isBetter(a1, a0, maximize))
          {
            a0 = a1;
            ik = x;
          }

          if (isBetter(r1, r0, maximize))
          {
            r0 = r1;
            lk = x;
          }

          if (isBetter(g1, g0, maximize))
          {
            g0 = g1;
            k = x;
          }

          if (isBetter(b1, b0, maximize))
          {
            b0 = b1;
            bk = x;
          }
        }

        p[0] = destination;
        PixelAccess.setPixel(destination, destIndex++,
            DefaultValues.fromArgb((byte) a0 & 0xFF, (byte) (r0 >> 16) & 0xFF, (byte) (g0 >> 8) & 0xFF,
                (byte) b0 & 0xFF));
        destination = p[0];

        // Growing phase: output column x adds column x + radiusX to the window and compares only
        // that new sample against the stored extreme. Column 0 is not dropped here.
        for (int x = 1; x <= width - radiusX - 1; x++)
        {
          rgbCur = PixelAccess.toArgb(PixelAccess.getPixel(source, index++));
          int aw = a[ik];
          a[x + radiusX] = a1 = (int) (ByteConverter.toLong(Integer.valueOf(rgbCur)) >> 24);
          if (isBetter(a1, aw, maximize))
          {
            aw = a1;
            ik = x + radiusX;
          }

          int rw = r[lk];
          r[x + radiusX] = r1 = rgbCur & 0xFF0000;
          if (isBetter(r1, rw, maximize))
          {
            rw = r1;
            lk = x + radiusX;
          }

          int gw = g[k];
          g[x + radiusX] = g1 = rgbCur & 0xFF00;
          if (isBetter(g1, gw, maximize))
          {
            gw = g1;
            k = x + radiusX;
          }

          int bw = b[bk];
          b[x + radiusX] = b1 = rgbCur & 0xFF;
          if (isBetter(b1, bw, maximize))
          {
            bw = b1;
            bk = x + radiusX;
          }
          p[0] = destination;
          PixelAccess.setPixel(destination, destIndex++,
              DefaultValues.fromArgb((byte) aw & 0xFF, (byte) (rw >> 16) & 0xFF, (byte) (gw >> 8) & 0xFF,
                  (byte) bw & 0xFF));
          destination = p[0];
        }

        // Runs only when width <= 2 * radiusX. Output columns whose window already spans the whole
        // row copy the previous output pixel. Example: width 5, radiusX 3 writes outputs 0 and 1,
        // copies two pixels for columns 2 and 3, then the last loop writes column 4, which gives 5
        // in total.
        for (int x = width - radiusX; x <= radiusX; x++)
        {
          PixelAccess.setPixel(destination, destIndex,
              PixelAccess.getPixel(destination, destIndex - 1L));
          destIndex++;
        }

        // Shrinking phase: no new samples remain, and output column x covers x - radiusX..width -
        // 1, so column first leaves before each output.
        for (int x = radiusX + 1; x < width; x++)
        {
          int aw, rw, gw, bw;

          // Only when the extreme sat in the leaving column is a rescan needed. Otherwise a[ik] is
          // still the extreme of the smaller window.
          if (ik == first)
          {
            int aNext = a[first + 1];
            uRef[0] = a1;
            iRef[0] = aNext;
            nRef[0] = first + 1;
            // Argument order matters. uRef is the scratch slot, iRef carries the running best
            // value seeded with a[first + 1], and nRef its index seeded with first + 1. They are
            // read back in that order below.
            scanExtremum(first, width, uRef, a, iRef, nRef);
            a1 = uRef[0];
            aw = iRef[0];
            ik = nRef[0];
          }
          else
          {
            aw = a[ik];
          }

          if (lk == first)
          {
            int rNext = r[first + 1];
            uRef[0] = r1;
            iRef[0] = rNext;
            nRef[0] = first + 1;
            scanExtremum(first, width, uRef, r, iRef, nRef);
            r1 = uRef[0];
            rw = iRef[0];
            lk = nRef[0];
          }
          else
          {
            rw = r[lk];
          }

          if (k == first)
          {
            int gNext = g[first + 1];
            uRef[0] = g1;
            iRef[0] = gNext;
            nRef[0] = first + 1;
            scanExtremum(first, width, uRef, g, iRef, nRef);
            g1 = uRef[0];
            gw = iRef[0];
            k = nRef[0];
          }
          else
          {
            gw = g[k];
          }

          if (bk == first)
          {
            int bNext = b[first + 1];
            uRef[0] = b1;
            iRef[0] = bNext;
            nRef[0] = first + 1;
            scanExtremum(first, width, uRef, b, iRef, nRef);
            b1 = uRef[0];
            bw = iRef[0];
            bk = nRef[0];
          }
          else
          {
            bw = b[bk];
          }
          // Advancing first drops the leftmost column for the next output.
          first++;

          PixelAccess.setPixel(destination, destIndex++,
              DefaultValues.fromArgb((byte) aw & 0xFF, (byte) (rw >> 16) & 0xFF, (byte) (gw >> 8) & 0xFF,
                  (byte) bw & 0xFF));
        }
      }
    }
  }

  /**
   * Vertical pass for columns no taller than 2 * radiusY. It works in place on destination,
   * reading each column with stride count. source only supplies the width and height.
   */
  private void filterColumns(PixelBuffer source, PixelBuffer destination)
  {
    int width = source.getWidth();
    int height = source.getHeight();
    int a0, r0, g0, b0;
    int a1 = 0, r1 = 0, g1 = 0, b1 = 0;


    int index, col;
    int first, ik, lk, k, bk;
    int vi;
    int destIndex = 0;
    int count = destination.getWidth();

    int rgbCur;
    // Every window covers the whole column, so one extreme per channel is written to every row of
    // that column.
    if (height <= radiusY)
    {
      for (int x = 0; x < width; x++)
      {
        index = destIndex + x;
        col = destIndex + x;

        rgbCur = PixelAccess.toArgb(PixelAccess.getPixel(destination, col));
        // vi is the read cursor, always at least one row ahead of the write cursor index. Rows are
        // therefore read before they are overwritten.
        vi = col + count;
        a0 = (int) (ByteConverter.toLong(Integer.valueOf(rgbCur)) >> 24);
        r0 = rgbCur & 0xFF0000;
        g0 = rgbCur & 0xFF00;
        b0 = rgbCur & 0xFF;

        for (int y = 1; y < height; y++)
        {
          rgbCur = PixelAccess.toArgb(PixelAccess.getPixel(destination, vi));
          vi += count;

          a1 = (int) (ByteConverter.toLong(Integer.valueOf(rgbCur)) >> 24);
          r1 = rgbCur & 0xFF0000;
          g1 = rgbCur & 0xFF00;
          b1 = rgbCur & 0xFF;

          if (isBetter(a1, a0, maximize))
          {
            a0 = a1;
          }

          if (isBetter(r1, r0, maximize))
          {
            r0 = r1;
          }

          if (isBetter(g1, g0, maximize))
          {
            g0 = g1;
          }

          if (isBetter(b1, b0, maximize))
          {
            b0 = b1;
          }
        }

        for (int y = 0; y < height; y++)
        {
          PixelAccess.setPixel(destination, index,
              DefaultValues.fromArgb((byte) a0 & 0xFF, (byte) (r0 >> 16) & 0xFF, (byte) (g0 >> 8) & 0xFF,
                  (byte) b0 & 0xFF));
          // Steps down one row of the destination buffer.
          index += destination.getWidth();
        }

      }
    }
    else
    {
      int aw, rw, gw, bw;

      // Buffered column values, indexed by absolute row. Because values are copied here before
      // rows are overwritten, the in-place writes never corrupt samples still needed.
      int[] a = new int[height];
      int[] r = new int[height];
      int[] g = new int[height];
      int[] b = new int[height];

      int[] uRef = new int[] { 0 };
      int[] iRef = new int[] { 0 };
      int[] nRef = new int[] { 0 };

      for (int x = 0; x < width; x++)
      {
        index = destIndex + x;
        col = destIndex + x;
        // Each column starts with an empty window: first is the topmost row still inside it, and
        // the four indices track each channel's extreme.
        first = ik = lk = k = bk = 0;

        rgbCur = PixelAccess.toArgb(PixelAccess.getPixel(destination, col));
        vi = col + count;
        a0 = (int) (ByteConverter.toLong(Integer.valueOf(rgbCur)) >> 24);
        r0 = rgbCur & 0xFF0000;
        g0 = rgbCur & 0xFF00;
        b0 = rgbCur & 0xFF;

        a[0] = a0;
        r[0] = r0;
        g[0] = g0;
        b[0] = b0;

        // Primes the window for output row 0, which covers rows 0..radiusY.
        for (int y = 1; y <= radiusY; y++)
        {
          rgbCur = PixelAccess.toArgb(PixelAccess.getPixel(destination, vi));
          vi += count;

          a[y] = a1 = (int) (ByteConverter.toLong(Integer.valueOf(rgbCur)) >> 24);
          r[y] = r1 = rgbCur & 0xFF0000;
          g[y] = g1 = rgbCur & 0xFF00;
          b[y] = b1 = rgbCur & 0xFF;

          if (isBetter(a1, a0, maximize))
          {
            a0 = a1;
            ik = y;
          }

          if (isBetter(r1, r0, maximize))
          {
            r0 = r1;
            lk = y;
          }

          if (isBetter(g1, g0, maximize))
          {
            g0 = g1;
            k = y;
          }

          if (isBetter(b1, b0, maximize))
          {
            b0 = b1;
            bk = y;
          }
        }

        // Row 0 is written only after rows 0..radiusY were read, so its overwrite loses nothing.
        PixelAccess.setPixel(destination, index,
            DefaultValues.fromArgb((byte) a0 & 0xFF, (byte) (r0 >> 16) & 0xFF, (byte) (g0 >> 8) & 0xFF,
                (byte) b0 & 0xFF));
        index += count;

        // Growing phase: output row y reads row y + radiusY, which is still unmodified because vi
        // leads index by radiusY rows.
        for (int y = 1; y <= height - radiusY - 1; y++)
        {
          rgbCur = PixelAccess.toArgb(PixelAccess.getPixel(destination, vi));
          vi += count;

          aw = a[ik];
          a[y + radiusY] = a1 = (int) (ByteConverter.toLong(Integer.valueOf(rgbCur)) >> 24);
          if (isBetter(a1, aw, maximize))
          {
            aw = a1;
            ik = y + radiusY;
          }

          rw = r[lk];
          r[y + radiusY] = r1 = rgbCur & 0xFF0000;
          if (isBetter(r1, rw, maximize))
          {
            rw = r1;
            lk = y + radiusY;
          }

          gw = g[k];
          g[y + radiusY] = g1 = rgbCur & 0xFF00;
          if (isBetter(g1, gw, maximize))
          {
            gw = g1;
            k = y + radiusY;
          }

          bw = b[bk];
          b[y + radiusY] = b1 = rgbCur & 0xFF;
          if (isBetter(b1, bw, maximize))
          {
            bw = b1;
            bk = y + radiusY;
          }

          PixelAccess.setPixel(destination, index,
              DefaultValues.fromArgb((byte) aw & 0xFF, (byte) (rw >> 16) & 0xFF, (byte) (gw >> 8) & 0xFF,
                  (byte) bw & 0xFF));
          index += count;
        }

        // Runs only when height <= 2 * radiusY. Each row whose window spans the whole column
        // copies the output row directly above it.
        for (int y = height - radiusY; y <= radiusY; y++)
        {
          PixelAccess.setPixel(destination, index,
              PixelAccess.getPixel(destination, (long) index - destination.getWidth()));
          index += count;
        }

        // Shrinking phase: nothing more is read, and row first leaves the window before each
        // output. A rescan through scanExtremum happens only when the extreme sat in that row.
        for (int y = radiusY + 1; y < height; y++)
        {
          if (ik == first)
          {
            int aNext = a[first + 1];
            uRef[0] = a1;
            iRef[0] = aNext;
            nRef[0] = first + 1;
            scanExtremum(first, height, uRef, a, iRef, nRef);
            a1 = uRef[0];
            aw = iRef[0];
            ik = nRef[0];
          }
          else
          {
            aw = a[ik];
          }

          if (lk == first)
          {
            int rNext = r[first + 1];
            uRef[0] = r1;
            iRef[0] = rNext;
            nRef[0] = first + 1;
            scanExtremum(first, height, uRef, r, iRef, nRef);
            r1 = uRef[0];
            rw = iRef[0];
            lk = nRef[0];
          }
          else
          {
            rw = r[lk];
          }

          if (k == first)
          {
            int gNext = g[first + 1];
            uRef[0] = g1;
            iRef[0] = gNext;
            nRef[0] = first + 1;
            scanExtremum(first, height, uRef, g, iRef, nRef);
            g1 = uRef[0];
            gw = iRef[0];
            k = nRef[0];
          }
          else
          {
            gw = g[k];
          }

          if (bk == first)
          {
            int bNext = b[first + 1];
            uRef[0] = b1;
            iRef[0] = bNext;
            nRef[0] = first + 1;
            scanExtremum(first, height, uRef, b, iRef, nRef);
            b1 = uRef[0];
            bw = iRef[0];
            bk = nRef[0];
          }
          else
          {
            bw = b[bk];
          }
          // Drops the topmost row for the next output.
          first++;

          PixelAccess.setPixel(destination, index,
              DefaultValues.fromArgb((byte) aw & 0xFF, (byte) (rw >> 16) & 0xFF, (byte) (gw >> 8) & 0xFF,
                  (byte) bw & 0xFF));
          index += destination.getWidth();
        }
      }
    }
  }

  /**
   * Horizontal pass from s into d, then vertical pass in place on d, then returns d. Row and
   * column strides come from each buffer's own width, so d may be wider than s.
   */
  public PixelBuffer applyFilter(PixelBuffer s, PixelBuffer d)
  {
    int si = 0, di = 0;
    int width = s.getWidth();
    int height = s.getHeight();
    int as = s.getWidth();
    int da = d.getWidth();

    // With no configured window, the source dimensions are used instead. These values stay in the
    // fields for later calls.
    if (windowWidth == 0)
    {
      windowWidth = s.getWidth();
    }

    if (windowHeight == 0)
    {
      windowHeight = s.getHeight();
    }

    int a0 = 0, r0 = 0, g0 = 0, b0 = 0;
    int a1 = 0, r1 = 0, g1 = 0, b1 = 0;
    int[] uRef = new int[] { 0 };
    // Holds a channel array so it can be passed through slideExtremum's int[][] parameter.
    // slideExtremum does not reassign it, so the reassignments below put back the same array.
    int[][] iRef = new int[][] { null };
    int[] nRef = new int[] { 0 };
    int[] kRef = new int[] { 0 };
    int[] lkRef = new int[] { 0 };

    // Rows no wider than 2 * radiusX never hold a full window and take the simpler row routine.
    if (width <= 2 * radiusX)
    {
      filterRows(s, d);
    }
    else
    {
      // Ring buffers of windowWidth slots. Slot first always holds the oldest sample, the one that
      // leaves next.
      int[] a = new int[windowWidth];
      int[] r = new int[windowWidth];
      int[] g = new int[windowWidth];
      int[] b = new int[windowWidth];

      for (int y = 0; y < height; y++)
      {
        int sourceIndex = si + y * as;
        int destIndex = di + y * da;
        int first = 0, ik = 0, lk = 0, k = 0, bk = 0;

        int rgb = PixelAccess.toArgb(PixelAccess.getPixel(s, sourceIndex++));
        a0 = (int) (ByteConverter.toLong(Integer.valueOf(rgb)) >> 24);
        r0 = rgb & 0xFF0000;
        g0 = rgb & 0xFF00;
        b0 = rgb & 0xFF;

        a[0] = a0;
        r[0] = r0;
        g[0] = g0;
        b[0] = b0;

        // Primes slots 0..radiusX for output column 0.
        for (int x = 1; x <= radiusX; x++)
        {
          rgb = PixelAccess.toArgb(PixelAccess.getPixel(s, sourceIndex++));
          a[x] = a1 = (int) (ByteConverter.toLong(Integer.valueOf(rgb)) >> 24);
          r[x] = r1 = rgb & 0xFF0000;
          g[x] = g1 = rgb & 0xFF00;
          b[x] = b1 = rgb & 0xFF;

          if (isBetter(a1, a0, maximize))
          {
            a0 = a1;
            ik = x;
          }

          if (isBetter(r1, r0, maximize))
          {
            r0 = r1;
            lk = x;
          }

          if (isBetter(g1, g0, maximize))
          {
            g0 = g1;
            k = x;
          }

          if (isBetter(b1, b0, maximize))
          {
            b0 = b1;
            bk = x;
          }
        }

        PixelAccess.setPixel(d, destIndex++,
            DefaultValues.fromArgb((byte) a0 & 0xFF, (byte) (r0 >> 16) & 0xFF, (byte) (g0 >> 8) & 0xFF,
                (byte) b0 & 0xFF));

        // Fills slots radiusX + 1..2 * radiusX while writing outputs 1..radiusX. After this loop
        // the ring holds a full window of samples 0..2 * radiusX.
        for (int x = 1; x <= radiusX; x++)
        {
          rgb = PixelAccess.toArgb(PixelAccess.getPixel(s, sourceIndex++));
          a0 = a[ik];
          a[x + radiusX] = a1 = (int) (ByteConverter.toLong(Integer.valueOf(rgb)) >> 24);
          if (isBetter(a1, a0, maximize))
          {
            a0 = a1;
            ik = x + radiusX;
          }

          r0 = r[lk];
          r[x + radiusX] = r1 = rgb & 0xFF0000;
          if (isBetter(r1, r0, maximize))
          {
            r0 = r1;
            lk = x + radiusX;
          }

          g0 = g[k];
          g[x + radiusX] = g1 = rgb & 0xFF00;
          if (isBetter(g1, g0, maximize))
          {
            g0 = g1;
            k = x + radiusX;
          }

          b0 = b[bk];
          b[x + radiusX] = b1 = rgb & 0xFF;
          if (isBetter(b1, b0, maximize))
          {
            b0 = b1;
            bk = x + radiusX;
          }
          PixelAccess.setPixel(d, destIndex++,
              DefaultValues.fromArgb((byte) a0 & 0xFF, (byte) (r0 >> 16) & 0xFF, (byte) (g0 >> 8) & 0xFF,
                  (byte) b0 & 0xFF));
        }

        // Steady phase: sample x + radiusX overwrites slot first, which held sample x - radiusX -
        // 1, the one leaving the window. Example: radiusX 2 at x = 3 puts sample 5 into slot 0 in
        // place of sample 0.
        for (int x = 1 + radiusX; x <= width - 1 - radiusX; x++)
        {
          rgb = PixelAccess.toArgb(PixelAccess.getPixel(s, sourceIndex++));

          a1 = (int) (ByteConverter.toLong(Integer.valueOf(rgb)) >> 24);
          r1 = rgb & 0xFF0000;
          g1 = rgb & 0xFF00;
          b1 = rgb & 0xFF;
          a[first] = a1;
          r[first] = r1;
          g[first] = g1;
          b[first] = b1;

          // The overwritten slot held the extreme, so the whole ring, including the new sample, is
          // rescanned from slot 0.
          if (ik == first)
          {
            a0 = a[0];
            ik = 0;
            for (int i = 1; i < windowWidth; i++)
            {
              a1 = a[i];
              if (isBetter(a1, a0, maximize))
              {
                a0 = a1;
                ik = i;
              }
            }
          }
          else
          {
            // The extreme is still present, so only the new sample has to be compared against it.
            a0 = a[ik];
            if (isBetter(a1, a0, maximize))
            {
              a0 = a1;
              ik = first;
            }
          }

          if (lk == first)
          {
            r0 = r[0];
            lk = 0;
            for (int i = 1; i < windowWidth; i++)
            {
              r1 = r[i];
              if (isBetter(r1, r0, maximize))
              {
                r0 = r1;
                lk = i;
              }
            }
          }
          else
          {
            r0 = r[lk];
            if (isBetter(r1, r0, maximize))
            {
              r0 = r1;
              lk = first;
            }
          }

          if (k == first)
          {
            g0 = g[0];
            k = 0;
            for (int i = 1; i < windowWidth; i++)
            {
              g1 = g[i];
              if (isBetter(g1, g0, maximize))
              {
                g0 = g1;
                k = i;
              }
            }
          }
          else
          {
            g0 = g[k];
            if (isBetter(g1, g0, maximize))
            {
              g0 = g1;
              k = first;
            }
          }

          if (bk == first)
          {
            b0 = b[0];
            bk = 0;
            for (int i = 1; i < windowWidth; i++)
            {
              b1 = b[i];
              if (isBetter(b1, b0, maximize))
              {
                b0 = b1;
                bk = i;
              }
            }
          }
          else
          {
            b0 = b[bk];
            if (isBetter(b1, b0, maximize))
            {
              b0 = b1;
              bk = first;
            }
          }

          // Without the byte cast the mask still keeps the same low eight bits.
          PixelAccess.setPixel(d, destIndex++,
              DefaultValues.fromArgb(a0 & 0xFF, r0 >> 16 & 0xFF, g0 >> 8 & 0xFF,
                  b0 & 0xFF));
          first = (first + 1) % windowWidth;
        }

        // aNext is the slot of the newest sample, which stays in the window until the row ends.
        // rNext is the number of entries the window will hold after the first drop.
        int aNext = first == 0 ? windowWidth - 1 : first - 1;
        int rNext = windowWidth - 1;

        // Tail: no samples remain, and each output drops slot first. Example: radiusX 2, ring 5,
        // first step with rNext 4 seeds from slot first - 1 and walks slots first + 1..first + 3,
        // covering the 4 remaining entries.
        for (int x = width - radiusX; x < width; x++)
        {
          int ii = (first + 1) % windowWidth;
          // slideExtremum arguments map as follows: uRef is scratch, iRef carries the array, nRef
          // is the slot where the walk starts, kRef is the best value seeded with the newest
          // sample, and lkRef is its index.
          if (ik == first)
          {
            int aw = a[aNext];
            uRef[0] = a1;
            iRef[0] = a;
            nRef[0] = ii;
            kRef[0] = aw;
            lkRef[0] = ik;
            slideExtremum(rNext, uRef, iRef, nRef, kRef, lkRef, windowWidth);
            a1 = uRef[0];
            a = iRef[0];
            a0 = kRef[0];
            ik = lkRef[0];
          }
          if (lk == first)
          {
            int rw = r[aNext];
            uRef[0] = r1;
            iRef[0] = r;
            nRef[0] = ii;
            kRef[0] = rw;
            lkRef[0] = lk;
            slideExtremum(rNext, uRef, iRef, nRef, kRef, lkRef, windowWidth);
            r1 = uRef[0];
            r = iRef[0];
            r0 = kRef[0];
            lk = lkRef[0];
          }
          if (k == first)
          {
            int gw = g[aNext];
            uRef[0] = g1;
            iRef[0] = g;
            nRef[0] = ii;
            kRef[0] = gw;
            lkRef[0] = k;
            slideExtremum(rNext, uRef, iRef, nRef, kRef, lkRef, windowWidth);
            g1 = uRef[0];
            g = iRef[0];
            g0 = kRef[0];
            k = lkRef[0];
          }
          if (bk == first)
          {
            int bw = b[aNext];
            uRef[0] = b1;
            iRef[0] = b;
            nRef[0] = ii;
            kRef[0] = bw;
            lkRef[0] = bk;
            slideExtremum(rNext, uRef, iRef, nRef, kRef, lkRef, windowWidth);
            b1 = uRef[0];
            b = iRef[0];
            b0 = kRef[0];
            bk = lkRef[0];
          }
          PixelAccess.setPixel(d, destIndex++,
              DefaultValues.fromArgb((byte) a0 & 0xFF, (byte) (r0 >> 16) & 0xFF, (byte) (g0 >> 8) & 0xFF,
                  (byte) b0 & 0xFF));
          first = (first + 1) % windowWidth;
          // The window loses one entry per output, so the next walk covers one slot fewer.
          rNext--;
        }
      }
    }

    // The vertical pass reads d, so it must follow the horizontal pass that filled d. Short
    // columns take filterColumns.
    if (height <= 2 * radiusY)
    {
      filterColumns(s, d);
    }
    else
    {
      int aw, rw, gw, bw;
      int[] a = new int[windowHeight];
      int[] r = new int[windowHeight];
      int[] g = new int[windowHeight];
      int[] b = new int[windowHeight];

      for (int x = 0; x < width; x++)
      {
        // dsr reads and dsd writes the same column of d. dsr stays radiusY rows ahead, so each
        // value is buffered before its row is overwritten.
        int dsr = di + x;
        int dsd = di + x;
        int first = 0, ik = 0, lk = 0, k = 0, bk = 0;

        int rgb = PixelAccess.toArgb(PixelAccess.getPixel(d, dsr));

        dsr += da;

        aw = (int) (ByteConverter.toLong(Integer.valueOf(rgb)) >> 24);
        rw = rgb & 0xFF0000;
        gw = rgb & 0xFF00;
        bw = rgb & 0xFF;

        a[0] = aw;
        r[0] = rw;
        g[0] = gw;
        b[0] = bw;

        // Primes ring slots 0..radiusY for output row 0.
        for (int y = 1; y <= radiusY; y++)
        {
          rgb = PixelAccess.toArgb(PixelAccess.getPixel(d, dsr));
          dsr += da;

          a[y] = a1 = (int) (ByteConverter.toLong(Integer.valueOf(rgb)) >> 24);
          r[y] = r1 = rgb & 0xFF0000;
          g[y] = g1 = rgb & 0xFF00;
          b[y] = b1 = rgb & 0xFF;

          if (isBetter(a1, aw, maximize))
          {
            aw = a1;
            ik = y;
          }

          if (isBetter(r1, rw, maximize))
          {
            rw = r1;
            lk = y;
          }

          if (isBetter(g1, gw, maximize))
          {
            gw = g1;
            k = y;
          }

          if (isBetter(b1, bw, maximize))
          {
            bw = b1;
            bk = y;
          }
        }

        PixelAccess.setPixel(d, dsd,
            DefaultValues.fromArgb((byte) aw & 0xFF, (byte) (rw >> 16) & 0xFF, (byte) (gw >> 8) & 0xFF,
                (byte) bw & 0xFF));

        dsd += d.getWidth();

        // Fills slots radiusY + 1..2 * radiusY while writing rows 1..radiusY, completing the first
        // full window.
        for (int y = 1; y <= radiusY; y++)
        {
          int iy = y + radiusY;

          rgb = PixelAccess.toArgb(PixelAccess.getPixel(d, dsr));
          dsr += da;

          aw = a[ik];
          a[iy] = a1 = (int) (ByteConverter.toLong(Integer.valueOf(rgb)) >> 24);
          if (isBetter(a1, aw, maximize))
          {
            aw = a1;
            ik = iy;
          }

          rw = r[lk];
          r[iy] = r1 = rgb & 0xFF0000;
          if (isBetter(r1, rw, maximize))
          {
            rw = r1;
            lk = iy;
          }

          gw = g[k];
          g[iy] = g1 = rgb & 0xFF00;
          if (isBetter(g1, gw, maximize))
          {
            gw = g1;
            k = iy;
          }

          bw = b[bk];
          b[iy] = b1 = rgb & 0xFF;
          if (isBetter(b1, bw, maximize))
          {
            bw = b1;
            bk = iy;
          }
          PixelAccess.setPixel(d, dsd,
              DefaultValues.fromArgb((byte) aw & 0xFF, (byte) (rw >> 16) & 0xFF, (byte) (gw >> 8) & 0xFF,
                  (byte) bw & 0xFF));
          dsd += da;
        }

        // Steady phase: row y + radiusY replaces slot first, which held row y - radiusY - 1.
        for (int y = 1 + radiusY; y <= height - 1 - radiusY; y++)
        {
          rgb = PixelAccess.toArgb(PixelAccess.getPixel(d, dsr));
          dsr += da;

          a1 = (int) (ByteConverter.toLong(Integer.valueOf(rgb)) >> 24);
          r1 = rgb & 0xFF0000;
          g1 = rgb & 0xFF00;
          b1 = rgb & 0xFF;
          a[first] = a1;
          r[first] = r1;
          g[first] = g1;
          b[first] = b1;

          if (ik == first)
          {
            aw = a[0];
            ik = 0;
            // Scans ring slots 0..2 * radiusY, the same count as windowHeight after configure.
            for (int i = 1; i <= 2 * radiusY; i++)
            {
              a1 = a[i];
              if (isBetter(a1, aw, maximize))
              {
                aw = a1;
                ik = i;
              }
            }
          }
          else
          {
            aw = a[ik];
            if (isBetter(a1, aw, maximize))
            {
              aw = a1;
              ik = first;
            }
          }

          if (lk == first)
          {
            rw = r[0];
            lk = 0;
            for (int i = 1; i <= 2 * radiusY; i++)
            {
              r1 = r[i];
              if (isBetter(r1, rw, maximize))
              {
                rw = r1;
                lk = i;
              }
            }
          }
          else
          {
            rw = r[lk];
            if (isBetter(r1, rw, maximize))
            {
              rw = r1;
              lk = first;
            }
          }

          if (k == first)
          {
            gw = g[0];
            k = 0;
            for (int i = 1; i <= 2 * radiusY; i++)
            {
              g1 = g[i];
              if (isBetter(g1, gw, maximize))
              {
                gw = g1;
                k = i;
              }
            }
          }
          else
          {
            gw = g[k];
            if (isBetter(g1, gw, maximize))
            {
              gw = g1;
              k = first;
            }
          }

          if (bk == first)
          {
            bw = b[0];
            bk = 0;
            for (int i = 1; i <= 2 * radiusY; i++)
            {
              b1 = b[i];
              if (isBetter(b1, bw, maximize))
              {
                bw = b1;
                bk = i;
              }
            }
          }
          else
          {
            bw = b[bk];
            if (isBetter(b1, bw, maximize))
            {
              bw = b1;
              bk = first;
            }
          }

          PixelAccess.setPixel(d, dsd,
              DefaultValues.fromArgb((byte) aw & 0xFF, (byte) (rw >> 16) & 0xFF, (byte) (gw >> 8) & 0xFF,
                  (byte) bw & 0xFF));
          dsd += da;
          first = (first + 1) % windowHeight;
        }

        // Slot of the newest row. 2 * radiusY is the last ring slot when windowHeight equals 2 *
        // radiusY + 1.
        int aNext = first == 0 ? 2 * radiusY : first - 1;
        int rNext = windowHeight - 1;

        // The bottom-edge loop covers the whole radiusY-row tail, up to height - 1.
        for (int y = height - radiusY; y < height; y++)
        {
          // The walk starts just after the leaving slot. As in the horizontal tail, it runs only
          // for channels whose extreme sat in slot first.
          int ii = (first + 1) % windowHeight;
          if (ik == first)
          {
            aw = a[aNext];
            uRef[0] = a1;
            iRef[0] = a;
            nRef[0] = ii;
            kRef[0] = aw;
            lkRef[0] = ik;
            slideExtremum(rNext, uRef, iRef, nRef, kRef, lkRef, windowHeight);
            a1 = uRef[0];
            a = iRef[0];
            aw = kRef[0];
            ik = lkRef[0];
          }
          if (lk == first)
          {
            rw = r[aNext];
            uRef[0] = r1;
            iRef[0] = r;
            nRef[0] = ii;
            kRef[0] = rw;
            lkRef[0] = lk;
            slideExtremum(rNext, uRef, iRef, nRef, kRef, lkRef, windowHeight);
            r1 = uRef[0];
            r = iRef[0];
            rw = kRef[0];
            lk = lkRef[0];
          }
          if (k == first)
          {
            gw = g[aNext];
            uRef[0] = g1;
            iRef[0] = g;
            nRef[0] = ii;
            kRef[0] = gw;
            lkRef[0] = k;
            slideExtremum(rNext, uRef, iRef, nRef, kRef, lkRef, windowHeight);
            g1 = uRef[0];
            g = iRef[0];
            gw = kRef[0];
            k = lkRef[0];
          }
          if (bk == first)
          {
            bw = b[aNext];
            uRef[0] = b1;
            iRef[0] = b;
            nRef[0] = ii;
            kRef[0] = bw;
            lkRef[0] = bk;
            slideExtremum(rNext, uRef, iRef, nRef, kRef, lkRef, windowHeight);
            b1 = uRef[0];
            b = iRef[0];
            bw = kRef[0];
            bk = lkRef[0];
          }
          PixelAccess.setPixel(d, dsd,
              DefaultValues.fromArgb((byte) aw & 0xFF, (byte) (rw >> 16) & 0xFF, (byte) (gw >> 8) & 0xFF,
                  (byte) bw & 0xFF));
          dsd += da;
          first = (first + 1) % windowHeight;
          // The column window shrinks by one row per output.
          rNext--;
        }
      }
    }

    // Returns the same destination object that was passed in, now holding both passes.
    return d;
  }
}
