/*
 * Implements the math operators of a stack-based evaluator. Each operator method returns a new
 * Runnable that, when run, pops one or two doubles from the operand stack reached through
 * OperatorBase, applies a function and pushes the result. Binary operators share applyBinary and
 * unary ones share applyUnary, so operand order and stack handling live in one place. The instance
 * also keeps a precision value and a Register built from it: setPrecision replaces both, and
 * pushPrecision and pushRegister push them. A context must be set on the instance before any
 * returned Runnable runs, because the operand stack is read from that context.
 */
package com.aspose.imaging.internal.psoperators;

import com.aspose.imaging.internal.aR.Functions;
import com.aspose.imaging.internal.ld.Environment;
import com.aspose.imaging.internal.ld.MathUtils;
import com.aspose.imaging.internal.ld.Register;

public class MathOperators extends OperatorBase {
    /**
     * Rebuilt from scratch whenever setPrecision runs, so it always matches the current precision
     * value.
     */
    private Register register;
    /**
     * Field initializers run before the constructor body, so this environment default is already
     * set when the constructor builds the register from it.
     */
    private int precision = defaultPrecision();

    public MathOperators() {
        this.register = createRegister(this.precision);
    }

    /**
     * Each call builds a fresh Runnable that does nothing until run; with 2 pushed before 5,
     * running it leaves 7.0 in place of both operands.
     */
    public final Runnable add() {
        return new Runnable() {
            @Override
            public void run() {
                applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
                    @Override
                    public Double apply(Double a, Double b) {
                        return a + b;
                    }
                });
            }
        };
    }

    public final Runnable subtract() {
        return new Runnable() {
            @Override
            public void run() {
                applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
                    @Override
                    public Double apply(Double a, Double b) {
                        // Operands arrive in push order, so with 10 pushed before 3 the result is
                        // 10 - 3 = 7.0, not -7.0.
                        return a - b;
                    }
                });
            }
        };
    }

    public final Runnable multiply() {
        return new Runnable() {
            @Override
            public void run() {
                applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
                    @Override
                    public Double apply(Double a, Double b) {
                        return a * b;
                    }
                });
            }
        };
    }

    public final Runnable divide() {
        return new Runnable() {
            @Override
            public void run() {
                applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
                    @Override
                    public Double apply(Double a, Double b) {
                        // Double division does not throw on a zero divisor: 1 / 0 pushes Infinity
                        // and 0 / 0 pushes NaN.
                        return a / b;
                    }
                });
            }
        };
    }

    public final Runnable intDivide() {
        return new Runnable() {
            @Override
            public void run() {
                applyBinary(new Functions.BinaryFunction<Double, Double, Integer>() {
                    @Override
                    public Integer apply(Double a, Double b) {
                        // The cast truncates toward zero and the result is pushed as an Integer: 7
                        // and 2 give 3, and -7 and 2 give -3. An infinite quotient clamps to
                        // Integer.MAX_VALUE or MIN_VALUE, and NaN becomes 0.
                        return (int) (a / b);
                    }
                });
            }
        };
    }

    public final Runnable remainder() {
        return new Runnable() {
            @Override
            public void run() {
                applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
                    @Override
                    public Double apply(Double a, Double b) {
                        // The floating remainder keeps the sign of the dividend, so -7 and 3 give
                        // -1.0; a zero divisor gives NaN.
                        return a % b;
                    }
                });
            }
        };
    }

    public final Runnable negate() {
        return new Runnable() {
            @Override
            public void run() {
                applyUnary(new Functions.UnaryFunction<Double, Double>() {
                    @Override
                    public Double apply(Double a) {
                        // Multiplying by -1.0 also flips the sign of zero, so 0.0 becomes -0.0.
                        return a * -1.0;
                    }
                });
            }
        };
    }

    public final Runnable abs() {
        return new Runnable() {
            @Override
            public void run() {
                applyUnary(new Functions.UnaryFunction<Double, Double>() {
                    @Override
                    public Double apply(Double a) {
                        return Math.abs(a);
                    }
                });
            }
        };
    }

    public final Runnable log() {
        return new Runnable() {
            @Override
            public void run() {
                applyUnary(new Functions.UnaryFunction<Double, Double>() {
                    @Override
                    public Double apply(Double a) {
                        // Unlike ln and log10 below, this leaves the choice of logarithm entirely
                        // to MathUtils.log.
                        return MathUtils.log(a);
                    }
                });
            }
        };
    }

    public final Runnable floor() {
        return new Runnable() {
            @Override
            public void run() {
                applyUnary(new Functions.UnaryFunction<Double, Double>() {
                    @Override
                    public Double apply(Double a) {
                        // Rounds toward negative infinity, so -1.5 becomes -2.0 and 1.5 becomes
                        // 1.0.
                        return Math.floor(a);
                    }
                });
            }
        };
    }

    public final Runnable ceiling() {
        return new Runnable() {
            @Override
            public void run() {
                applyUnary(new Functions.UnaryFunction<Double, Double>() {
                    @Override
                    public Double apply(Double a) {
                        return MathUtils.ceiling(a);
                    }
                });
            }
        };
    }

    public final Runnable truncate() {
        return new Runnable() {
            @Override
            public void run() {
                applyUnary(new Functions.UnaryFunction<Double, Double>() {
                    @Override
                    public Double apply(Double a) {
                        return MathUtils.truncate(a);
                    }
                });
            }
        };
    }

    public final Runnable sqrt() {
        return new Runnable() {
            @Override
            public void run() {
                applyUnary(new Functions.UnaryFunction<Double, Double>() {
                    @Override
                    public Double apply(Double a) {
                        // A negative operand yields NaN rather than an exception.
                        return Math.sqrt(a);
                    }
                });
            }
        };
    }

    public final Runnable atan() {
        return new Runnable() {
            @Override
            public void run() {
                applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
                    @Override
                    public Double apply(Double a, Double b) {
                        // The deeper operand is passed first: with 1 pushed before 2, the call is
                        // MathUtils.atan2(1, 2).
                        return MathUtils.atan2(a, b);
                    }
                });
            }
        };
    }

    public final Runnable cos() {
        return new Runnable() {
            @Override
            public void run() {
                applyUnary(new Functions.UnaryFunction<Double, Double>() {
                    @Override
                    public Double apply(Double a) {
                        return Math.cos(a);
                    }
                });
            }
        };
    }

    public final Runnable sin() {
        return new Runnable() {
            @Override
            public void run() {
                applyUnary(new Functions.UnaryFunction<Double, Double>() {
                    @Override
                    public Double apply(Double a) {
                        return Math.sin(a);
                    }
                });
            }
        };
    }

    public final Runnable pow() {
        return new Runnable() {
            @Override
            public void run() {
                applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
                    @Override
                    public Double apply(Double arg1, Double arg2) {
                        // The deeper operand is the base and the top is the exponent, so pushing 2
                        // then 10 gives 1024.0.
                        return Math.pow(arg1, arg2);
                    }
                });
            }
        };
    }

    public final Runnable ln() {
        return new Runnable() {
            @Override
            public void run() {
                applyUnary(new Functions.UnaryFunction<Double, Double>() {
                    @Override
                    public Double apply(Double a) {
                        // Natural logarithm: zero gives negative infinity and a negative operand
                        // gives NaN.
                        return Math.log(a);
                    }
                });
            }
        };
    }

    public final Runnable log10() {
        return new Runnable() {
            @Override
            public void run() {
                applyUnary(new Functions.UnaryFunction<Double, Double>() {
                    @Override
                    public Double apply(Double a) {
                        return MathUtils.logBase(a, 10.0);
                    }
                });
            }
        };
    }

    public final Runnable pushRegister() {
        return new Runnable() {
            @Override
            public void run() {
                // Nothing is popped; the register value is boxed as an Integer, so the stack gains
                // an integer item rather than a double.
                operands().push(Integer.valueOf(register.value()));
            }
        };
    }

    public final Runnable setPrecision() {
        return new Runnable() {
            @Override
            public void run() {
                // Precision is stored before the register is rebuilt so the two stay consistent;
                // the previous register, with whatever it held, is discarded.
                precision = operands().popInt();
                register = createRegister(precision);
            }
        };
    }

    public final Runnable pushPrecision() {
        return new Runnable() {
            @Override
            public void run() {
                operands().push(Integer.valueOf(precision));
            }
        };
    }

    private static int defaultPrecision() {
        // Read once per instance, during field initialization; an existing instance picks up a
        // different precision only through setPrecision.
        return Environment.getInstance().getPrecision();
    }

    private static Register createRegister(int precision) {
        return new Register(precision);
    }

    // The first value popped is the right-hand operand.
    private <T> void applyBinary(Functions.BinaryFunction<Double, Double, T> func) {
        // The top value lands in a and the one beneath it in b. With 2 then 5 pushed, a is 5, b is
        // 2, and func receives (2, 5).
        double a = operands().popDouble();
        double b = operands().popDouble();
        // The result is pushed with its own type T, so intDivide leaves an Integer while the other
        // binary operators leave a Double.
        operands().push(func.apply(b, a));
    }

    private void applyUnary(Functions.UnaryFunction<Double, Double> func) {
        // Exactly one value is consumed and one result pushed, so the stack depth is unchanged.
        double a = operands().popDouble();
        operands().push(func.apply(a));
    }
}
