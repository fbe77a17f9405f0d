/*
 * Holds a text filter and a number-only search switch, and takes animal selections and edits.
 */
package com.cyvevo.accutrim;

import model.Animals;

public interface IAnimalSelector {
    void setFilter(String filter);

    String getFilter();

    void searchNumberChanged(boolean numberOnly);

    void setSelectedAnimal(Animals animal);

    void editAnimal(Animals animal);
}
