package com.fui;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.math.BigInteger;

/**
 * A whole number of any size, for gold. Each operation returns a new BigInt. In JSON it is read
 * from a number or a string and written as {"value":"digits"}.
 */
public class BigInt implements Json.Serializable {
    private static final String[] UNITS = {"", "K", "M", "B", "T"};
    private BigInteger value;

    public BigInt() {
        this(BigInteger.ZERO);
    }

    public BigInt(long value) {
        this(BigInteger.valueOf(value));
    }

    private BigInt(BigInteger value) {
        this.value = value;
    }

    public BigInt add(BigInt other) {
        return new BigInt(value.add(other.value));
    }

    public BigInt subtract(BigInt other) {
        return new BigInt(value.subtract(other.value));
    }

    public BigInt mul(int factor) {
        return new BigInt(value.multiply(BigInteger.valueOf(factor)));
    }

    public int compare(BigInt other) {
        return value.compareTo(other.value);
    }

    public boolean isZero() {
        return value.signum() == 0;
    }

    /**
     * Up to two decimals and a unit per three digits: 999, 1.5K, 12.34M, then B, T, aa, ab ...
     */
    public String toUnit() {
        String digits = value.abs().toString();
        int group = (digits.length() - 1) / 3;
        if (group == 0)
            return value.toString();
        int whole = digits.length() - group * 3;
        String number = digits.substring(0, whole) + "." + digits.substring(whole, whole + 2);
        String unit = group < UNITS.length ? UNITS[group]
                : "" + (char) ('a' + (group - UNITS.length) / 26) + (char) ('a' + (group - UNITS.length) % 26);
        return (value.signum() < 0 ? "-" : "") + number.replaceAll("\\.?0+$", "") + unit;
    }

    @Override
    public String toString() {
        return value.toString();
    }

    @Override
    public void write(Json json) {
        json.writeValue("value", value.toString());
    }

    @Override
    public void read(Json json, JsonValue data) {
        value = new BigInteger(data.isObject() ? data.getString("value") : data.asString());
    }
}
