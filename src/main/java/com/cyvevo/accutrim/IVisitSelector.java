/*
 * Takes herd changes as an int id and reports the selected visit's date and id.
 */
package com.cyvevo.accutrim;

public interface IVisitSelector {
    void selectedHerdIdChanged(int selectedHerdId);

    long getSelectedVisitDate();

    int getSelectedVisitId();
}
