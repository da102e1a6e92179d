/*
 * Wraps a single java.util.function object so it can be used through this package's LongFunction
 * and BiFunction interfaces. Every convert overload returns null for null input and otherwise
 * stores the argument unchanged. Each interface method casts the stored object to one specific
 * java.util.function type and delegates to it, so a wrapper only works for the methods whose type
 * the wrapped object really implements. Which method runs is chosen by Java overload resolution on
 * argument types, so the caller's primitive types decide which cast is attempted.
 */
package j$.util.function;

import j$.time.temporal.Temporal;

import java.util.function.BinaryOperator;
import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleFunction;
import java.util.function.DoublePredicate;
import java.util.function.DoubleToIntFunction;
import java.util.function.DoubleToLongFunction;
import java.util.function.DoubleUnaryOperator;
import java.util.function.IntBinaryOperator;
import java.util.function.IntPredicate;
import java.util.function.IntToDoubleFunction;
import java.util.function.IntToLongFunction;
import java.util.function.IntUnaryOperator;
import java.util.function.LongBinaryOperator;
import java.util.function.LongPredicate;
import java.util.function.LongToDoubleFunction;
import java.util.function.LongToIntFunction;
import java.util.function.LongUnaryOperator;
import java.util.function.ObjDoubleConsumer;
import java.util.function.ObjIntConsumer;
import java.util.function.ObjLongConsumer;

public final class IntPredicate$VivifiedWrapper implements LongFunction {
    /**
     * Kept as Object so one class can hold any of the supported functional types; each method
     * casts it to the type it needs.
     */
    final Object wrappedValue;

    public IntPredicate$VivifiedWrapper(Object v) {
        this.wrappedValue = v;
    }

    /**
     * A wrapper built from a DoublePredicate answers test(double), but calling test(int) on it
     * casts to IntPredicate and throws ClassCastException.
     */
    public static IntPredicate$VivifiedWrapper convert(DoublePredicate from) {
        if (from == null) {
            return null;
        }
        return new IntPredicate$VivifiedWrapper(from);
    }

    public static IntPredicate$VivifiedWrapper convert(IntPredicate from) {
        if (from == null) {
            return null;
        }
        return new IntPredicate$VivifiedWrapper(from);
    }

    public static IntPredicate$VivifiedWrapper convert(LongPredicate from) {
        if (from == null) {
            return null;
        }
        return new IntPredicate$VivifiedWrapper(from);
    }

    /**
     * Unlike the predicate overloads, this one is typed as LongFunction, so callers reach the
     * wrapped BinaryOperator through apply(Object, Object).
     */
    public static LongFunction convert(BinaryOperator from) {
        if (from == null) {
            return null;
        }
        return new IntPredicate$VivifiedWrapper(from);
    }

    /**
     * The three accept overloads differ only in the primitive second argument and cast to
     * ObjDoubleConsumer, ObjIntConsumer and ObjLongConsumer respectively.
     */
    @Override // j$.util.function.LongFunction
    public void accept(Object arg0, double arg1) {
        ((ObjDoubleConsumer) this.wrappedValue).accept(arg0, arg1);
    }

    @Override // j$.util.function.LongFunction
    public void accept(Object arg0, int arg1) {
        ((ObjIntConsumer) this.wrappedValue).accept(arg0, arg1);
    }

    @Override // j$.util.function.LongFunction
    public void accept(Object arg0, long arg1) {
        ((ObjLongConsumer) this.wrappedValue).accept(arg0, arg1);
    }

    // None of the wrapped java.util.function types adjusts temporals.
    @Override // j$.util.function.LongFunction
    public Temporal adjustInto(Temporal arg0) {
        throw new UnsupportedOperationException();
    }

    @Override // j$.util.function.LongFunction
    public Object apply(double arg0) {
        return ((DoubleFunction) this.wrappedValue).apply(arg0);
    }

    @Override // j$.util.function.LongFunction
    public Object apply(long arg0) {
        // Written fully qualified because this package declares its own LongFunction, which would
        // otherwise shadow the java.util.function type.
        return ((java.util.function.LongFunction) this.wrappedValue).apply(arg0);
    }

    /**
     * Satisfies BiFunction, which LongFunction extends; this is the method a wrapped
     * BinaryOperator serves.
     */
    @Override // j$.util.function.BiFunction
    public Object apply(Object arg0, Object arg1) {
        return ((BinaryOperator) this.wrappedValue).apply(arg0, arg1);
    }

    public double applyAsDouble(double arg0) {
        return ((DoubleUnaryOperator) this.wrappedValue).applyAsDouble(arg0);
    }

    @Override // j$.util.function.LongFunction
    public double applyAsDouble(double arg0, double arg1) {
        return ((DoubleBinaryOperator) this.wrappedValue).applyAsDouble(arg0, arg1);
    }

    public double applyAsDouble(int arg0) {
        return ((IntToDoubleFunction) this.wrappedValue).applyAsDouble(arg0);
    }

    public double applyAsDouble(long arg0) {
        return ((LongToDoubleFunction) this.wrappedValue).applyAsDouble(arg0);
    }

    public int applyAsInt(double arg0) {
        return ((DoubleToIntFunction) this.wrappedValue).applyAsInt(arg0);
    }

    public int applyAsInt(int arg0) {
        return ((IntUnaryOperator) this.wrappedValue).applyAsInt(arg0);
    }

    /**
     * Both arguments must be int to land here; passing two longs selects applyAsLong(long, long)
     * and a LongBinaryOperator cast instead.
     */
    @Override // j$.util.function.LongFunction
    public int applyAsInt(int arg0, int arg1) {
        return ((IntBinaryOperator) this.wrappedValue).applyAsInt(arg0, arg1);
    }

    public int applyAsInt(long arg0) {
        return ((LongToIntFunction) this.wrappedValue).applyAsInt(arg0);
    }

    @Override // j$.util.function.LongFunction
    public long applyAsLong(double arg0) {
        return ((DoubleToLongFunction) this.wrappedValue).applyAsLong(arg0);
    }

    @Override // j$.util.function.LongFunction
    public long applyAsLong(int arg0) {
        return ((IntToLongFunction) this.wrappedValue).applyAsLong(arg0);
    }

    /**
     * Overload choice follows the argument type: applyAsLong(3) binds to applyAsLong(int) and
     * casts to IntToLongFunction, while applyAsLong(3L) binds here and casts to LongUnaryOperator.
     */
    @Override // j$.util.function.LongFunction
    public long applyAsLong(long arg0) {
        return ((LongUnaryOperator) this.wrappedValue).applyAsLong(arg0);
    }

    @Override // j$.util.function.LongFunction
    public long applyAsLong(long arg0, long arg1) {
        return ((LongBinaryOperator) this.wrappedValue).applyAsLong(arg0, arg1);
    }

    /**
     * Each test overload casts to a different predicate type, so the argument type must match what
     * was wrapped: a LongPredicate wrapper called with the int 5 goes to test(int) and fails its
     * cast.
     */
    public boolean test(double arg0) {
        return ((DoublePredicate) this.wrappedValue).test(arg0);
    }

    public boolean test(int arg0) {
        return ((IntPredicate) this.wrappedValue).test(arg0);
    }

    public boolean test(long arg0) {
        return ((LongPredicate) this.wrappedValue).test(arg0);
    }
}
