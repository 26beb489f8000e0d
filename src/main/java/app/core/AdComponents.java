/*
 * Holds a manager, two providers built by wrapping each constructor argument, and a map of entries
 * that starts empty.
 */
package app.core;

import R3.f_2;

import java.util.HashMap;
import java.util.Map;

import r4.b_2;
import r4.d_2;

import s4.a_2;

public class AdComponents {
    public final Map entries = new HashMap<>();
    public final f_2 manager;

    public final a_2 firstProvider;
    public final a_2 secondProvider;

    public AdComponents(f_2 manager, C4.a_2 first, C4.a_2 second) {
        this.manager = manager;
        this.firstProvider = new d_2(first);
        this.secondProvider = new b_2(second);
    }
}
