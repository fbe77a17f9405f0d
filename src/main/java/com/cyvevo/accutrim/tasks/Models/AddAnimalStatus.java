/*
 * Holds the result of adding an animal: the animal object, its id, a success flag and an error
 * message, each with its own getter and setter.
 */
package com.cyvevo.accutrim.tasks.Models;

import model.Animals;

public class AddAnimalStatus
{
    private Animals animal;
    private String errorMessage;
    private boolean success;
    /**
     * Primitive, so it reads 0 until setAnimalId is called.
     */
    private long animalId;

    public Animals getAnimal()
    {
        return animal;
    }

    public void setAnimal(Animals animal)
    {
        this.animal = animal;
    }

    public long getAnimalId()
    {
        return animalId;
    }

    public void setAnimalId(long animalId)
    {
        this.animalId = animalId;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }
}
