/*
 * Single callback that is handed the id of a selected herd.
 */
package com.cyvevo.accutrim;

public interface IGroupHerdListener {
    void herdSelected(int herdId);
}
