/*
 * Pairs a value of type A with an int state; nothing here limits the state values or ties them to
 * the value.
 */
package com.cyvevo.accutrim.webservices;

public class WebLoaderWrapper<A> {
    private int state;
    private A object;

    public A getObject() {
        return object;
    }

    public int getState() {
        return state;
    }

    public void setObject(A object) {
        this.object = object;
    }

    public void setState(int state) {
        this.state = state;
    }
}
