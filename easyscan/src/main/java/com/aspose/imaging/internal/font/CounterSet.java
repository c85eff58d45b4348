/*
 * Keeps three independent int totals that callers raise by one or by any amount and clear one at a
 * time or together. Additions wrap on int overflow.
 */
package com.aspose.imaging.internal.font;

/**
 * Set of three counters. Provides increment, add, and reset
 * operations on countA, countB, and countC.
 */
class CounterSet {
    private int countA;
    private int countB;
    private int countC;

    public int getCountA() {
        return this.countA;
    }

    public int getCountB() {
        return this.countB;
    }

    public int getCountC() {
        return this.countC;
    }

    public void resetAll() {
        this.countC = 0;
        this.countB = 0;
        this.countA = 0;
    }

    public void incrementA() {
        // Each increment delegates to the matching add method with 1, so changes to how values are
        // added belong in the add methods alone.
        addToA(1);
    }

    public void addToA(int value) {
        this.countA += value;
    }

    public void incrementB() {
        addToB(1);
    }

    public void addToB(int value) {
        this.countB += value;
    }

    public void incrementC() {
        addToC(1);
    }

    public void addToC(int value) {
        this.countC += value;
    }

    public void resetA() {
        this.countA = 0;
    }

    public void resetB() {
        this.countB = 0;
    }

    public void resetC() {
        this.countC = 0;
    }
}
