/*
 * Supplies the herd id as a nullable Long, plus the date, visit and default trimmer.
 */
package com.cyvevo.accutrim;

import model.Visit;

public interface IVisitController {
    Long getSelectedHerdId();

    String getDefaultTrimmer();

    long getSelectedDate();

    Visit getVisit();
}
