/*
 * Holds a circle's center and radius; restore resets all three to zero.
 */
package com.quavinor.kan.widgets.loadingview.model;

public class Circle {
    public float x;
    public float y;
    public float radius;

    public void restore(){
        this.x = 0.0f;
        this.y = 0.0f;
        this.radius = 0.0f;
    }
}
