/*
 * Callbacks that receive an Animals object when one is selected, added or edited.
 */
package com.cyvevo.accutrim;

import model.Animals;

public interface IAnimalListener {
    void selectedAnimalChanged(Animals animal);

    void animalAdded(Animals animal);

    void editAnimal(Animals animal);
}
