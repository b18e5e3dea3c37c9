package com.nortatro.db.jdbc.template;

import java.util.ArrayList;
import java.util.List;

/**
 * The holder for generated keys.
 */
public class GeneratedKeyHolder {

    /**
     * Starts as an empty list so addKey works without a prior setKeys.
     */
    private List<Object> keys = new ArrayList<>();

    /**
     * Returns generated keys.
     *
     * @return generated keys
     */
    public List<Object> getKeys() {
        return keys;
    }

    /**
     * Sets supplied generated keys.
     *
     * @param keys generated keys
     */
    public void setKeys(List<Object> keys) {
        // Later addKey calls append to the supplied list, so it must be mutable.
        this.keys = keys;
    }

    /**
     * Adds the given generated key.
     *
     * @param k a new generated key
     */
    public void addKey(Object k) {
        keys.add(k);
    }

    /**
     * Returns generated long value at the given position (counting from 1).
     *
     * @param i 1-based position
     * @return generated long value
     */
    public Long getLong(int i) {
        // Throws ClassCastException if the driver produced another type, such as Integer.
        return (Long) keys.get(i - 1);
    }

    /**
     * Returns generated int value at the given position (counting from 1).
     *
     * @param i 1-based position
     * @return generated int value
     */
    public int getInt(int i) {
        // Throws NullPointerException on a null key.
        return (Integer) keys.get(i - 1);
    }
}
