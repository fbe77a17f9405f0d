/*
 * Asks the implementer to load a list for a type, herd, visit and day margin.
 */
package com.cyvevo.accutrim;

import model.Visit;

public interface IHooftrimList {
    void loadList(String listType, int herdId, Visit visit, int marginDays);
}
