/*
 * Single callback that receives a chosen visit date as a long.
 */
package com.cyvevo.accutrim;

public interface IVisitListener {
    void visitSelected(long visitDate);
}
