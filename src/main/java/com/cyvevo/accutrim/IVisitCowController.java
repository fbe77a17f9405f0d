/*
 * The contract covers animal search and selection, adding and editing animals, choosing a visit
 * date and visit cow, and per-limb editing with save-and-advance steps.
 */
package com.cyvevo.accutrim;

import model.Animals;
import model.HoofTrimCow;

import org.joda.time.DateTime;

/**
 * What the child panels of a trim visit ask of the fragment that hosts them.
 */
public interface IVisitCowController {
    IAnimalSelector getAnimalSelector();

    void animalAdded(Animals animal);

    void animalUpdated(Animals animal);

    void addAnimalCancelled();

    void addAnimal();

    void cowEditTextClicked(long type);

    void searchClicked();

    void cowFilterChanged(String filter);

    void searchNumberOnlyChanged(boolean searchNumberOnly);

    boolean getSearchNumberOnly();

    void saveEartagAndReturnToAddAnimal(String eartag);

    void refreshSelectedCow();

    HoofTrimCow getSelectedTrim();

    void setSelectedTrim();

    /**
     * Visit dates here are Joda-Time DateTime values, not the long values used by IVisitController
     * and IVisitSelector.
     */
    void setSelectedVisitDate(DateTime time);

    void setSelectedVisitCow(HoofTrimCow selectedVisitCow, int position);

    DateTime getSelectedVisitDate();

    /**
     * Limbs are plain int values here and in setSelectedLimb and getSelectedLimb; the interface
     * sets no range for them.
     */
    void revertLimb(int limb);

    /**
     * Reports the outcome of the save as a boolean, unlike the void save-and-advance calls below.
     */
    boolean saveCurrentCow();

    void showLesionEditor();

    void cancelEdit();

    void hideLesionEditor();

    void saveAndNextLimb();

    void saveAndNextAnimal();

    void setSelectedLimb(int limb);

    int getSelectedLimb();

    Animals getSelectedAnimal();
}
