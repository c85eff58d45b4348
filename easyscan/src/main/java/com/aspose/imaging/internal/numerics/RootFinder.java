/*
 * Finds x where a function equals a target value, inside a bracket [a, b] whose ends must give
 * values of opposite sign. Each step keeps the best estimate b0 and a contrapoint c of opposite
 * sign. It then tries linear or inverse quadratic interpolation and falls back to bisection when
 * the interpolated step is poor. The search stops when half the bracket is within the tolerance,
 * when it hits an exact zero, or after 50 steps.
 */
package com.aspose.imaging.internal.numerics;

import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.internal.runtime.StringFormatter;

public final class RootFinder {
    private static final int MAX_ITERATIONS = 50;
    private static final double DEFAULT_TOLERANCE = 1E-6;

    private RootFinder() {
    }

    public static double findRoot(final UnivariateFunction function, final double a, final double b) {
        return findRoot(function, a, b, 0);
    }

    public static double findRoot(final UnivariateFunction function, final double a, final double b,
                                  final double f) {
        return findRoot(function, a, b, f, DEFAULT_TOLERANCE);
    }

    public static double findRoot(final UnivariateFunction function, final double a, final double b,
                                  final double f, final double t) {
        if (t <= 0) {
            throw new ArgumentOutOfRangeException(StringFormatter.format("Tolerance must be positive. Recieved {0}.", new Object[]{t}));
        }

        final UnivariateFunction g;
        // A nonzero target f is handled by shifting the function down by f. For example, x*x with
        // f = 4 on [0, 3] converges near 2.
        if (f == 0) {
            g = function;
        } else {
            g = new UnivariateFunction() {
                @Override
                public double evaluate(double x) {
                    return function.evaluate(x) - f;
                }
            };
        }

        double d = 0;
        double e = 0;
        double m = 0;
        double p = 0;
        double q = 0;
        double r = 0;
        double s = 0;
        double c = 0;
        double fc = 0;
        double a0 = a;
        double b0 = b;
        int count = 0;
        double fa = g.evaluate(a0);
        double fb = g.evaluate(b0);

        // assume fa and fb have the opposite sign
        if (fa * fb > 0) {
            return Double.NaN;
        }

        boolean first = true;
        while (true) {
            // Resets the contrapoint to the previous estimate, which restores a bracket with a
            // sign change, and sets the step history to the full width.
            if (first) {
                c = a0;
                fc = fa;
                d = b0 - a0;
                e = d;
            }
            // Swaps so that b0 is always the end with the smaller absolute value.
            if (MathUtils.abs(fc) < MathUtils.abs(fb)) {
                a0 = b0;
                b0 = c;
                c = a0;
                fa = fb;
                fb = fc;
                fc = fa;
            }

            // convergence check
            m = 0.5 * (c - b0);
            // Written as a negation so that a NaN half-width also stops the loop.
            if (!(MathUtils.abs(m) > t) || fb == 0) {
                break;
            }

            // The step falls back to bisection when the step before last was already below
            // tolerance or when b0 did not improve on a0.
            if (MathUtils.abs(e) < t || MathUtils.abs(fa) <= MathUtils.abs(fb)) {
                d = m;
                e = d;
            } else {
                s = fb / fa;
                if (a0 == c) {
                    // linear interpolation
                    p = 2 * m * s;
                    q = 1 - s;
                } else {
                    // inverse quadratic interpolation
                    q = fa / fc;
                    r = fb / fc;
                    p = s * (2 * m * q * (q - r) - (b0 - a0) * (r - 1));
                    q = (q - 1) * (r - 1) * (s - 1);
                }

                if (p > 0) {
                    q = -q;
                } else {
                    p = -p;
                }

                s = e;
                e = d;
                // The interpolated step is accepted only if it stays within three quarters of the
                // way to c and is smaller than half of the step before last.
                if (2 * p < 3 * m * q - MathUtils.abs(t * q) && p < MathUtils.abs(0.5 * s * q)) {
                    // accept next iterate
                    d = p / q;
                } else {
                    // bisection procedure
                    d = m;
                    e = d;
                }
            }

            a0 = b0;
            fa = fb;

            // Steps smaller than the tolerance are raised to the tolerance, moved toward c, so
            // that b0 always changes.
            if (MathUtils.abs(d) > t) {
                b0 += d;
            } else if (m > 0) {
                b0 += t;
            } else {
                b0 -= t;
            }

            ++count;
            // After 50 steps the current estimate is returned even if it has not converged.
            if (count == MAX_ITERATIONS) {
                break;
            }

            fb = g.evaluate(b0);

            // If the new value has the same sign as fc, the bracket is lost and the next pass
            // rebuilds it from the previous estimate.
            if (fb > 0 &&
                    fc > 0 ||
                    fb <= 0 &&
                            fc <= 0) {
                first = true;
            } else {
                first = false;
            }
        }

        return b0;
    }

    public interface UnivariateFunction {
        double evaluate(double value);
    }
}
