/*
 * Marker classes used as event messages; only EditAnimal carries data, the Animals instance being
 * edited.
 */
package com.cyvevo.accutrim.events;

import model.Animals;

public class GeneralEvents {

    public static class SelectedAnimalChanged {
    }

    public static class SyncStarted {
    }

    public static class SyncStopped {
    }


    public static class EditAnimal {
        public Animals animal;
    }


    public static class PostTrimDataToTheAPI {
    }

    public static class UploadAnimal {
    }
}
