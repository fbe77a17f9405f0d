/*
 * Single-method contract asking the implementer to clear its data.
 */
package com.cyvevo.accutrim;

public interface IAddAnimal {
    void clearData();
}
