/*
 * Single no-argument notice that the selected cow has changed.
 */
package com.cyvevo.accutrim;

public interface IVisitCowListener {
    void selectedCowChanged();
}
