/*
 * Reports the currently selected herd, both as an int id and by name.
 */
package com.cyvevo.accutrim;

public interface IGroupHerdSelector {
    int getSelectedHerdId();

    String getSelectedHerdName();
}
