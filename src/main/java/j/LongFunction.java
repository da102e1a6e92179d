/*
 * Declares primitive-specialized accept, apply and applyAsX signatures plus a temporal adjuster
 * method on top of BiFunction, so one implementing class can expose many java.util.function shapes
 * at once.
 */
package j$.util.function;

import j$.time.temporal.Temporal;

public interface LongFunction extends BiFunction {
    void accept(Object obj, double value);

    void accept(Object obj, int value);

    void accept(Object obj, long value);

    /**
     * Implementations that cannot act on temporals may throw here, as the wrapper in this package
     * does.
     */
    Temporal adjustInto(Temporal temporal);

    Object apply(double value);

    Object apply(long value);

    double applyAsDouble(double left, double right);

    int applyAsInt(int left, int right);

    long applyAsLong(double value);

    long applyAsLong(int value);

    long applyAsLong(long value);

    long applyAsLong(long left, long right);
}
