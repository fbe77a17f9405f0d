package model;

/**
 * Id and name of a herd for the selector spinner. Equal when the ids match; shown by its name.
 */
public class HerdViewModel {
    private long id;
    private String name;

    public HerdViewModel() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof HerdViewModel) && ((HerdViewModel) obj).id == id;
    }

    @Override
    public String toString() {
        return name;
    }
}
